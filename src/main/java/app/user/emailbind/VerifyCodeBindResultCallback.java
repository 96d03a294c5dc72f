/*
 * Handles the second stage of binding, whose outcome comes from EmailBindAction through
 * VerifyBindResultCallback. Result 1 reports E_ALL_SUCCESS, result 2 reports E_BIND_ERROR, and
 * both dismiss the loading dialog. Any other result, or a missing, finishing or listener-less
 * page, leaves the dialog open and reports nothing.
 */
package app.user.emailbind;

import com.app.live.activity.BaseActivity;
import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;

import app.api.ResultCallback;

public class VerifyCodeBindResultCallback implements ResultCallback {
    public final EmailBindVerifiCodeFrg fragment;
    public final BaseActivity activity;
    public VerifyCodeBindResultCallback(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg, BaseActivity baseActivity) {
        fragment = emailBindVerifiCodeFrg;
        activity = baseActivity;
    }
    @Override
    public void onResult(final int result, Object object) {
        // The bind result may arrive off the UI thread, so the status change is queued on the
        // fragment's handler.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1) {
                    // Checks the activity that VerifyBindResultCallback passed in, which was the
                    // fragment's activity when the bind started.
                    if (activity != null && !activity.isFinishing()) {
                        if (fragment.listener != null) {
                            activity.dismissLoadingDialog();
                            ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_ALL_SUCCESS);
                        }
                    }
                } else if (result == 2) {
                    if (activity != null && !activity.isFinishing()) {
                        if (fragment.listener != null) {
                            activity.dismissLoadingDialog();
                            ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_BIND_ERROR);
                        }
                    }
                }
            }
        });
    }
}
