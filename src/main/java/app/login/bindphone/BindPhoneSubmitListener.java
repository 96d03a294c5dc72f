/*
 * Starts the phone-binding request once the user has typed the complete verification code. It
 * shows the loading dialog, hides the keyboard, copies the country code, number and code into the
 * activity's account info, and runs a BindMobileTask on the shared login executor. The result goes
 * to a BindPhoneResultCallback, which posts back to the main thread. Clearing the input does
 * nothing.
 */
package app.login.bindphone;

import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.ui.IdentifyingCodeView;
import login.BaseLogin;
import app.login.task.BindMobileTask;

import java.util.concurrent.Executor;

public class BindPhoneSubmitListener implements IdentifyingCodeView.InputCompleteListener {

    public final BindPhoneAct activity;

    public BindPhoneSubmitListener(BindPhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onInputComplete() {
        activity.showLoadingDialog();
        activity.hideSoftKeyboard();

        // These fields go onto the same AccountInfo that the callback later reads for reporting
        // and binding.
        activity.accountInfo.countryCode = activity.accountLayout.getCountryCode();
        activity.accountInfo.mobile = activity.accountLayout.getAccount();
        activity.accountInfo.loginOrRegisterCode = activity.codeView.getTextContent();
        AccountInfo info = activity.accountInfo;
        BindPhoneResultCallback callback = new BindPhoneResultCallback(activity);
        if (info != null) {
            Executor executor = BaseLogin.executor;
            // Runs off the main thread on BaseLogin's executor, so no UI work is done here after
            // the dialog is shown.
            executor.execute(new BindMobileTask(info, callback));
        }
    }

    @Override
    public void onInputCleared() {

    }
}
