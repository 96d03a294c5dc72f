package app.login.callback;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.error.ErrorReporter;
import app.startup.LoginRouter;
import app.util2.PrefsStore;
import com.app.BloodEyeApplication;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.europe.live.R;

import account.AccountStore;

/**
 * The result of a login with a phone verification code on the code page: success stores the
 * account and the last login phone and goes on as any finished login; failure resets the code
 * input and shows the server error and the tip dialog.
 */
public class LoginDialogListener implements ResultCallback {

    public final PhoneVcodeAct activity;
    public final String countryName;
    public final String countryCode;
    public final String phoneNum;

    public LoginDialogListener(PhoneVcodeAct activity, String countryName, String countryCode, String phoneNum) {
        this.activity = activity;
        this.countryName = countryName;
        this.countryCode = countryCode;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onResult(final int code, final Object obj) {
        // Views are touched only on the UI thread.
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 1) {
                    activity.dismissLoadingDialog();
                    if (obj instanceof AccountInfo) {
                        activity.vcodeView.setStatus(true);
                        AppHelper.hideKeyboard(activity);
                        AccountStore.onLoginComplete((AccountInfo) obj);
                        PrefsStore.getInstance(BloodEyeApplication.instance).setLastLoginPhone(countryName + "-" + countryCode + "-" + phoneNum);
                        LoginRouter.handleLoginSuccess(activity, activity.loginFrom);
                        activity.closeActivity();
                    }
                } else if (code == 2) {
                    activity.dismissLoadingDialog();
                    activity.vcodeView.setStatus(false);
                    activity.vcodeView.clearText();
                    ErrorReporter.getInstance().showError(R.string.login_server_error, new ErrorReporter.ErrorInfo(code));
                    activity.showTipDialog(201, 5);
                }
            }
        });
    }
}
