/*
 * Dialog whose get button and close icon both just dismiss it; onCreate binds and wires both views
 * from the dialog_sey_hi layout.
 */
package com.app.homepage.diaglog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog3.MemoryDialog;
import com.app.livesdk.R;
import ui.click.ClickDispatcher;

public class SeyHiDialog extends MemoryDialog implements View.OnClickListener {

	public TextView getButton;
	public ImageView closeButton;

	public SeyHiDialog(Context context) {
		super(context, R.style.christmasResultDialog);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view are ignored; before onCreate both fields are null and never
		// match a real view.
		if (getButton == v || closeButton == v) {
			dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_sey_hi);
		getButton = (TextView) this.findViewById(R.id.tv_get);
		closeButton = (ImageView) this.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new ClickDispatcher(this, 7));
		getButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
}
