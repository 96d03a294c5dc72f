/*
 * An untitled, centred alert dialog that touches outside cannot dismiss. Its cancel, OK and close
 * views all forward taps to the single clickListener, which the caller sets and which tells the
 * buttons apart by view id.
 */
package com.app.user.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import app.dialog3.MemoryDialog;

import com.app.livesdk.R;

public class WatchAlertDialog extends MemoryDialog
        implements android.view.View.OnClickListener {

    public View.OnClickListener clickListener;

    public WatchAlertDialog(Context context) {
        super(context);
        clickListener = null;
        requestWindowFeature(1);
        setContentView(R.layout.watch_alert_dialog);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(17);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_alert);
        findViewById(R.id.txt_cancel).setOnClickListener(this);
        findViewById(R.id.txt_ok).setOnClickListener(this);
        findViewById(R.id.img_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // clickListener starts null, so it must be assigned before any button is tapped.
        clickListener.onClick(v);
    }

    @Override
    public void show() {
        super.show();
    }
}
