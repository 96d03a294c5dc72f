/*
 * Title-bar listener for SetPwdAct. The back and right buttons both call handleBack, so they
 * behave the same.
 */
package app.login.bindphone;

import com.app.user.login.view.activity.bindphone.SetPwdAct;
import com.app.user.login.view.ui.TitleLayout;

public class SetPwdTitleListener implements TitleLayout.TitleClickListener {

    public final SetPwdAct activity;

    public SetPwdTitleListener(SetPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.handleBack();
    }

    @Override
    public void onRightClick() {
        activity.handleBack();
    }
}
