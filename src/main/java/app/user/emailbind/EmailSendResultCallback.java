/*
 * Receives the result of sending a verification email and updates the bind page on the fragment's
 * handler. Result 1 stores the address on the activity and moves to the verify-code page. Any
 * other result shows the wrong-email styling and reports E_NOT_SEND. Both paths act only while
 * fragment.isActivityReady() is true, and both dismiss the loading dialog.
 */
package app.user.emailbind;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindInputemailFrg;

import app.api.ResultCallback;

public class EmailSendResultCallback implements ResultCallback {
    public final EmailBindInputemailFrg fragment;
    public final String email;
    public EmailSendResultCallback(EmailBindInputemailFrg emailBindInputemailFrg, String emailStr) {
        this.fragment = emailBindInputemailFrg;
        this.email = emailStr;
    }
    @Override
    public void onResult(final int result, Object object) {
        // The result may arrive on any thread, so all view and activity work is queued on the
        // fragment's handler.
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1) {
                    // If the activity is not ready, nothing runs, and the loading dialog is left
                    // for the activity to handle.
                    if (fragment.isActivityReady()) {
                        ((EmailBindActivity) fragment.getActivity()).dismissLoadingDialog();
                        ((EmailBindActivity) fragment.getActivity()).currentInput = email;
                        ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_OPENVERIFI_PAGE);
                    }
                } else {
                    // Every result other than 1 is treated as a failed send.
                    if (fragment.isActivityReady()) {
                        ((EmailBindActivity) fragment.getActivity()).dismissLoadingDialog();
                        // Posted rather than run directly, so the error styling is applied after
                        // the E_NOT_SEND status call below completes.
                        fragment.mBaseHandler.post(new EmailWrongStateRunnable(fragment));
                        ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_NOT_SEND);
                    }
                }
            }
        });
    }
}
