/*
 * Centered 303dp-wide confirmation dialog: close and cancel only dismiss, while OK dismisses and
 * then calls onConfirm on the listener if one is set. messageView and cancelButton are kept as
 * public fields and stay null until onCreate has run.
 */
package com.app.letter.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.livesdk.R;

import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

public class KindomUpdateDialog extends MemoryDialog implements View.OnClickListener {
    public UpdateListener listener;
    public TextView messageView;
    public TextView cancelButton;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_close || id == R.id.cancel_btn) {
            dismiss();
        } else if (id == R.id.ok_btn) {
            // Dismiss comes before onConfirm, so the listener runs with the dialog already
            // closing.
            dismiss();
            UpdateListener l = listener;
            if (l != null) {
                l.onConfirm();
            }
        }
    }

    public interface UpdateListener {
        void onConfirm();
    }

    public KindomUpdateDialog(Context context) {
        super(context, R.style.christmasResultDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_kindom_update_dialog);
        messageView = (TextView) findViewById(R.id.tv_message_kindom);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);

        findViewById(R.id.btn_close).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        findViewById(R.id.ok_btn).setOnClickListener(this);

        Window w = getWindow();
        // When the dialog has no window, the layout step is skipped.
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            w.setGravity(Gravity.CENTER);
            // Zero x and y offsets keep the dialog exactly at the centre set by the gravity.
            lp.x = 0;
            lp.y = 0;
            lp.width = DensityUtil.dp2px(303f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }

        // Outside taps and back both cancel the dialog, which dismisses it without calling the
        // listener.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }
}
