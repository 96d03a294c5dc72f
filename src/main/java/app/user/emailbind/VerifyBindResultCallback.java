/*
 * Handles the first stage of binding, the check of the verification code. On result 1 it starts
 * the second stage by sending the email and code through EmailBindAction, with
 * VerifyCodeBindResultCallback receiving that outcome. The loading dialog is not dismissed on this
 * path; VerifyCodeBindResultCallback closes it. Any other result dismisses the dialog through the
 * activity given to the constructor, shows the verify error and reports E_VERIFICODE_ERROR.
 */
package app.user.emailbind;

import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.social.view.BO.SnsAccountBO;
import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;

import account.sns.SocialBinder;
import app.account.email.EmailBindAction;
import app.api.ResultCallback;

public class VerifyBindResultCallback implements ResultCallback {
    public final EmailBindVerifiCodeFrg fragment;
    public final BaseActivity activity;
    public VerifyBindResultCallback(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg, BaseActivity baseActivity) {
        fragment = emailBindVerifiCodeFrg;
        activity = baseActivity;
    }
    @Override
    public void onResult(final int result, Object object) {
        fragment.mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 1) {
                    // The second stage runs only while the fragment's activity is live and a
                    // listener is set; otherwise the verified code is not used.
                    if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.listener != null) {
                        // code verified, now bind the email to the current account
                        BaseActivity bindActivity = (BaseActivity) fragment.getActivity();
                        SocialBinder binder = new EmailBindAction(new VerifyCodeBindResultCallback(fragment, bindActivity));
                        String email = fragment.email;
                        String verifyCode = fragment.code;
                        // The bind targets the uid of whichever account is current when this
                        // result arrives.
                        AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                        SnsAccountBO bo = new SnsAccountBO();
                        // Labels this as an email binding in the request sent to the binder.
                        bo.platform = "Email";
                        bo.verifyCode = verifyCode;
                        // The address fills both the account field and the email field.
                        bo.account = email;
                        bo.email = email;
                        bo.userId = info.uid;
                        // The code is sent both inside the request and as the last argument; the
                        // other two arguments are null.
                        binder.bindSnsAccount(bo, null, null, verifyCode);
                    }
                } else {
                    // Uses the constructor's activity, with no liveness check, unlike the success
                    // branch.
                    activity.dismissLoadingDialog();
                    EmailBindVerifiCodeFrg.postVerifyError(fragment);
                    ((EmailBindActivity.BindStatusListener) fragment.listener).onStatusChanged(EmailBindActivity.BindStatus.E_VERIFICODE_ERROR);
                }
            }
        });
    }
}
