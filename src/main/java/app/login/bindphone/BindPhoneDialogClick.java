package app.login.bindphone;

import android.content.DialogInterface;

import com.app.user.login.view.activity.bindphone.BindPhoneAct;

/**
 * Clears the invalid-token dialog (BindPhoneAct.loadingDialog5) on click so SendCodeCallback can show it again later.
 */
public class BindPhoneDialogClick implements DialogInterface.OnClickListener {
    public final BindPhoneAct activity;

    public BindPhoneDialogClick(final BindPhoneAct bindPhoneAct) {
    super();
        this.activity = bindPhoneAct;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	                    this.activity.loadingDialog5 = null;
	            }


}
