package app.login.bindphone;

import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.app.user.login.view.ui.PhoneAccPwdLayout;

/**
 * Next-button listener for the phone and password layout; it holds only the SetPwdAct it was
 * created for.
 */
public class SetPwdLayoutListener implements PhoneAccPwdLayout.NextBtnListener {

    public final SetPwdAct activity;

    public SetPwdLayoutListener(SetPwdAct activity) {
        this.activity = activity;
    }
}
