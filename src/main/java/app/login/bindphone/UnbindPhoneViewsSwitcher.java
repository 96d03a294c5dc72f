package app.login.bindphone;

import android.view.View;

import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;

/**
 * Runnable that hides the resend view and shows the unbind-success layout. VerifyCodeCallback posts
 * it 500 ms after a successful unbind.
 */
public class UnbindPhoneViewsSwitcher implements Runnable {
    public final UnbindPhoneAct activity;

    public UnbindPhoneViewsSwitcher(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void run() {
	                this.activity.resendText.setVisibility(View.GONE);
                        this.activity.unbindSuccessLayout.setVisibility(View.VISIBLE);
	        }


}
