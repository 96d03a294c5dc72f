/*
 * Guide dialog that reports a stat when created and offers a go button. If the
 * notification-manager flag is not yet set and the activity is still alive, go sets the flag,
 * turns user messages on for the current account, reports a stat and calls removeEntry on the
 * message presenter. Every click dismisses the dialog.
 */
package com.app.letter.view.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.jsbridge.StatReporter;

import com.app.livesdk.R;

import app.notification.listener.ConverseMessageApi;
import com.app.user.account.AccountManager2;
import app.util2.PrefsStore;
import app.context.AppState;
import app.letter.chat2.MsgPresenter;
import app.callback.DensityUtil;
import app.dialog3.MemoryDialog;

public class IMMessageGuideDialog extends MemoryDialog implements View.OnClickListener {
    public Activity activity;

    public IMMessageGuideDialog(Activity activity) {
        super(activity, R.style.christmasResultDialog);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int v_id = v.getId();
        if (v_id == R.id.close_btn) {
            dismiss();
        } else if (v_id == R.id.btn_go) {
            // The flag is persisted, so the go action runs at most once; later taps only close the
            // dialog.
            if (!PrefsStore.getInstance(AppState.getContext()).isNotifiManagerOpened() && MemoryDialog.isActivityAlive(this.activity)) {
                PrefsStore.getInstance(AppState.getContext()).setNotifiManagerOpened(true);
                ConverseMessageApi.setUserMessageOn(AccountManager2.INSTANCE.getUserId(), 1, null, null);
                StatReporter.reportActivity(1403);
                MsgPresenter.InstanceHolder.instance.removeEntry((String) null, true, false);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_im_guide);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DensityUtil.dp2px(303.0f);
        // A height of -2 is WRAP_CONTENT, so the height follows the content while the width stays
        // 303dp.
        lp.height = -2;
        window.setAttributes(lp);
        findViewById(R.id.btn_go).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
        // This stat is sent each time the dialog is created, before any click.
        StatReporter.reportActivity(1402);
    }

    @Override
    public void show() {
        super.show();
    }
}
