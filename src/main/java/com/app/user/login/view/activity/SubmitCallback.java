/*
 * Handles the reply to an appeal submission by posting the work to the fragment's mBaseHandler. If
 * the activity is gone it does nothing; otherwise it hides the progress bar and then either shows
 * a failure toast or hands the listener an Intent with the appeal id and the forbid reason.
 */
package com.app.user.login.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountHttp;

/**
 * 提交后的回调
 */
public class SubmitCallback implements ResultCallback {
    private final UserAppealFragment fragment;

    public SubmitCallback(UserAppealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final int code, final Object data) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!fragment.isActivityAlive()) {
                    return;
                }
                fragment.progressBar.setVisibility(View.GONE);
                // Only code 1 with a non-null result counts as success, and data is then cast to
                // AccountHttp.AppealResult.
                if (code != 1 || data == null) {
                    ToastUtils.showResource(
                            AppState.application, R.string.toast_review_failed,
                            Toast.LENGTH_SHORT);
                    return;
                }

                AccountHttp.AppealResult appealRes = (AccountHttp.AppealResult) data;
                Intent intent = new Intent();
                intent.putExtra("appeal_id", appealRes.appealId);
                intent.putExtra("forbid_reason", fragment.forbidData.reason);
                if (fragment.listener != null) {
                    fragment.listener.onAppealSubmitted(intent);
                }
            }
        });
    }

}
