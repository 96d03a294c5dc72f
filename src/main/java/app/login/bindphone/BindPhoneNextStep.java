/*
 * Runnable that closes the bind-phone screen and picks the next step by whether the account's
 * login type needs a password.
 */
package app.login.bindphone;

import android.content.Intent;

import com.app.live.activity.BaseActivity;
import com.app.user.login.view.activity.bindphone.BindPhoneAct;
import com.app.user.login.view.activity.bindphone.SetPwdAct;

public class BindPhoneNextStep implements Runnable {
    public final BindPhoneAct activity;

    public BindPhoneNextStep(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void run() {
	                if (this.activity.accountInfo.loginType.needPassword) {
            // loginParamType 1 maps to 1 and every other value to 2; the result is passed to
            // SetPwdAct as LOGIN_PARAM_TYPE.
            int type = this.activity.loginParamType == 1 ? 1 : 2;
            final Intent intent = BaseActivity.newIntent(this.activity, SetPwdAct.class);
            // Only type 2 gets the extra launch flag.
            if (type == 2) {
                intent.addFlags(33554432);
            }
            intent.putExtra("LOGIN_PARAM_TYPE", type);
            this.activity.startActivity(intent);
            this.activity.finish();
	        } else {
	            // No password step: hand result -1 back to the caller and close.
	            this.activity.setResult(-1);
	            this.activity.finish();
	        }
	    }


}
