/*
 * Handles the reset-password result on SetPwdAct, posted to the main handler. On status 1 the next
 * step depends on paramType: 2 posts a SocialBindRecord event and closes with RESULT_OK, 1 opens
 * FillInfoAct with loginFrom, and 4 logs in again with the new password. Any other paramType does
 * nothing. Every status other than 1 dismisses loading and reports reset_password_failure.
 */
package app.login.bindphone;

import android.app.Activity;

import app.api.ResultCallback;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.europe.live.R;
import app.events.EventDispatcher;
import login.BaseLogin;
import app.error.ErrorReporter;
import loginkit.LoginRunnerFactory;
import account.sns.SocialAccountManager;

public class ResetPasswordCallback implements ResultCallback {

    public final SetPwdAct activity;

    public ResetPasswordCallback(SetPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final int status, final Object result) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 1) {
                    if (activity.paramType == 2) {
                        EventDispatcher.getDefault().post(new SocialAccountManager.SocialBindRecord());
                        activity.setResult(Activity.RESULT_OK);
                        activity.closeActivity();
                    } else if (activity.paramType == 1) {
                        FillInfoAct.launch(activity, activity.loginFrom);
                    } else if (activity.paramType == 4) {
                        // The login uses a clone of the current account, filled with the screen's
                        // country name, country code, phone number and the password just typed.
                        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
                        accountInfo.countryName = activity.countryName;
                        accountInfo.countryCode = activity.countryCode;
                        accountInfo.mobile = activity.phone;
                        accountInfo.password = activity.accountLayout.getPassword();

                        // A login runner of type 104 is used, and the result goes to
                        // SetPwdResultHandler together with the same cloned account.
                        BaseLogin loginRunner = LoginRunnerFactory.create(104);
                        loginRunner.startLogin(activity, accountInfo, new SetPwdResultHandler(activity, accountInfo), false);
                    }
                } else {
                    activity.dismissLoadingDialog();
                    ErrorReporter reporter = ErrorReporter.getInstance();
                    reporter.report(R.string.reset_password_failure, new ErrorReporter.ErrorInfo(status));
                }
            }
        });
    }
}
