/*
 * Starts the unbind once the verification code field is complete. It shows progress, copies the
 * entered phone and code into the activity's account, and runs UnbindMobileTask on a cached thread
 * pool. VerifyCodeCallback handles the reply; clearing the input does nothing.
 */
package app.login.bindphone;

import com.app.user.account.AccountInfo;
import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;
import com.app.user.login.view.ui.IdentifyingCodeView;

import app.login.task.UnbindMobileTask;
import app.logging.ThreadPools;

import java.util.concurrent.Executor;

public class UnbindPhoneVerifyListener implements IdentifyingCodeView.InputCompleteListener {
    public final UnbindPhoneAct activity;

    public UnbindPhoneVerifyListener(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onInputComplete() {
	  	            this.activity.showLoadingDialog();
	  	            this.activity.hideSoftKeyboard();
	  	            // All three fields are written before the task is queued, so the task is
	  	            // handed an account holding the current input.
	  	            this.activity.accountInfo.countryCode = this.activity.countryCode;
	  	            this.activity.accountInfo.mobile = this.activity.phoneNumber;
	  	            this.activity.accountInfo.loginOrRegisterCode = this.activity.codeView.getTextContent();
	  	            AccountInfo info = this.activity.accountInfo;
	  	            VerifyCodeCallback callback = new VerifyCodeCallback(this.activity);
	  	            if (info != null) {
	  	                Executor executor = ThreadPools.cachedPool;
	  	                executor.execute(new UnbindMobileTask(info, callback));
	  	            }
	  	        }

    @Override
    public void onInputCleared() {
	  	        }
    

}
