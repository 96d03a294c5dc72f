package app.login.bindphone;

import android.content.DialogInterface;

import com.app.user.login.view.activity.bindphone.BindPhoneAct;

/**
 * Clears the invalid-token dialog (BindPhoneAct.loadingDialog5) on any dismiss, so the null check in SendCodeCallback allows a new
 * dialog.
 */
public class BindPhoneDismissListener implements DialogInterface.OnDismissListener {
    public final BindPhoneAct activity;

    public BindPhoneDismissListener(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
  	            this.activity.loadingDialog5 = null;
  	        }


}
