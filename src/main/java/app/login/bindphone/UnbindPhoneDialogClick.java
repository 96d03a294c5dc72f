/*
 * Button click handler that nulls UnbindPhoneAct.alertDialog, so the field no longer refers to a
 * dialog the user has answered.
 */
package app.login.bindphone;

import android.content.DialogInterface;

import com.app.user.login.view.activity.bindphone.UnbindPhoneAct;

public class UnbindPhoneDialogClick implements DialogInterface.OnClickListener {
    public final UnbindPhoneAct activity;

    public UnbindPhoneDialogClick(final UnbindPhoneAct unbindPhoneAct) {
    super();
        this.activity = unbindPhoneAct;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
            this.activity.alertDialog = null;
    }



}
