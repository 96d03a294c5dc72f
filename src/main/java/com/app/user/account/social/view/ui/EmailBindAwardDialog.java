package com.app.user.account.social.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.dialog3.MemoryDialog;

import com.europe.live.R;

/**
 * The type Email bind award dialog.
 */
public class EmailBindAwardDialog extends MemoryDialog {

    /**
     * Instantiates a new Email bind award dialog.
     *
     * @param context the context
     */
    public EmailBindAwardDialog(Context context) {
        // Dialog with a single button that only dismisses it.
        super(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Does not call super.onCreate before setting the content view.
        setContentView(R.layout.dialog_email_bind_award);
        TextView btn = (TextView) findViewById(R.id.button);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
