/*
 * Submits the typed verification code as soon as the code view reports complete input. It stamps
 * activity.timestamp, shows the loading dialog, and fills a clone of the current account with
 * country, country code, phone number and code. activity.loginType then selects the path. Type 2
 * checks the code on BaseLogin's executor and reports to PhoneVcodeSetPwdCallback. Type 1 starts
 * login runner 107 with a LoginDialogListener. Type 3 starts the same runner, marked as
 * code-verified, with PhoneVcodeBindCallback. Any other loginType starts no request.
 */
package app.login.callback;

import app.login.task.CheckCodeExistTask;
import app.logging.ThreadPools;
import com.app.live.login.phone.PhoneLoginRunner;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.ui.IdentifyingCodeView;
import loginkit.LoginRunnerFactory;
import login.BaseLogin;

import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * 验证码输入完成后按页面类型提交验证
 */
public class PhoneVcodeIdentifyListener implements IdentifyingCodeView.InputCompleteListener {

    public final PhoneVcodeAct activity;

    public PhoneVcodeIdentifyListener(PhoneVcodeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete() {
        // The result callbacks subtract this timestamp from the current time.
        activity.timestamp = System.currentTimeMillis();
        activity.showLoadingDialog();
        String countryName = activity.phoneAccountLayout.getCountryName();
        String countryCode = activity.phoneAccountLayout.getCountryCode();
        String phoneNum = activity.phoneAccountLayout.getAccount();
        String vcode = activity.vcodeView.getTextContent();
        // The fields set below go onto the clone rather than onto the object returned by
        // getCurrentAccount.
        AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount().clone();
        accountInfo.country = countryName;
        accountInfo.countryCode = countryCode;
        accountInfo.mobile = phoneNum;
        accountInfo.loginOrRegisterCode = vcode;
        if(activity.loginType == 2) {
            PhoneVcodeSetPwdCallback callback = new PhoneVcodeSetPwdCallback(activity, countryName, countryCode, phoneNum);
            // The cast requires BaseLogin.executor to be a ThreadPools.BackgroundExecutor; any
            // other type throws ClassCastException.
            Executor executor = BaseLogin.executor;
            ((ThreadPools.BackgroundExecutor) executor).execute(new CheckCodeExistTask(accountInfo, 5, callback));
        } else if(activity.loginType == 1) {
            BaseLogin phoneLogin = LoginRunnerFactory.getLogin(107);
            // Throws NullPointerException if getLogin(107) returns null, before startLogin is
            // reached.
            Objects.requireNonNull(phoneLogin);
            phoneLogin.startLogin(activity, accountInfo,
                    new LoginDialogListener(activity, countryName, countryCode, phoneNum), false);
        } else if(activity.loginType == 3) {
            BaseLogin phoneLogin = LoginRunnerFactory.getLogin(107);
            // The instanceof check makes a null runner skip the flag, so a null runner then fails
            // only at requireNonNull below.
            if (phoneLogin instanceof PhoneLoginRunner) {
                ((PhoneLoginRunner) phoneLogin).codeVerified = true;
            }
            Objects.requireNonNull(phoneLogin);
            phoneLogin.startLogin(activity, accountInfo, new PhoneVcodeBindCallback(activity, countryName), false);
        }
    }

    @Override
    public void onInputCleared() {
    }
}
