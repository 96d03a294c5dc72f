/*
 * Small confirmation dialog that shows a tip text and closes when its confirm button is tapped.
 * tipText is bound in onCreate for callers to fill. Any verifyTask assigned from outside is
 * cancelled and cleared when the dialog is destroyed, so its countdown cannot outlive the dialog.
 */
package com.torrovex.video.chat.livedetails;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class VerifyTimeDialog extends LMDialogProxy {
    /**
     * Set by callers; cancelled and set to null in onDestroy so a second destroy does nothing.
     */
    public CountDownTimer2 verifyTask;
    /**
     * Bound in onCreate, so it is null before the dialog is created.
     */
    public TextView tipText;

    public VerifyTimeDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "VerifyTime";
        // -1 and -2 match Android's MATCH_PARENT and WRAP_CONTENT values: full width, height
        // fitting the content.
        builder.setContentLayoutSized(R.layout.verify_time_dialog, -1, -2);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tipText = findViewById(R.id.tv_verify_tip_content);
        findViewById(R.id.tv_verify_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VerifyTimeDialog.this.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyTask != null) {
            verifyTask.cancel();
            verifyTask = null;
        }
    }
}
