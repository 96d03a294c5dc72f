/*
 * Dismiss listener that nulls UnbindPhoneAct.alertDialog whenever the dialog closes, by button or
 * otherwise, so the field stops referring to a closed dialog.
 */
package app.login.bindphone;

import android.content.DialogInterface;

import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;

public class UnbindPhoneDismissListener implements DialogInterface.OnDismissListener {
    public final UnbindPhoneAct activity;

    public UnbindPhoneDismissListener(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
  	            this.activity.alertDialog = null;
  	        }


}
