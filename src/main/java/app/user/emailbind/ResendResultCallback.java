/*
 * Handles the result of resending the verification code, with the work posted to the verify-code
 * fragment's handler. Both outcomes dismiss the loading dialog. Any result other than 1 also
 * applies the verify-error state and reports E_NOT_SEND.
 */
package app.user.emailbind;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;

import app.api.ResultCallback;

public class ResendResultCallback implements ResultCallback {
    public final EmailBindVerifiCodeFrg fragment;
    public ResendResultCallback(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        fragment = emailBindVerifiCodeFrg;
    }
    @Override
    public void onResult(final int result, Object object) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                // If the fragment is no longer added, the result is dropped and the dialog is not
                // dismissed here.
                if (fragment.isAdded()) {
                    if (result == 1) {
                        ((EmailBindActivity) fragment.getActivity()).dismissLoadingDialog();
                    } else {
                        ((EmailBindActivity) fragment.getActivity()).dismissLoadingDialog();
                        // Uses the same error routine that VerifyCodeTextWatcher calls for a code
                        // shorter than six characters.
                        EmailBindVerifiCodeFrg.postVerifyError(fragment);
                        ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_NOT_SEND);
                    }
                }
            }
        });
    }
}
