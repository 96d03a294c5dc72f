/*
 * Handles the reset-password title bar: the back button delegates to the activity's onBackPressed,
 * and the right button does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailResetPwdAct;
import com.app.user.login.view.ui.TitleLayout;

/**
 * 标题栏回调
 */
public class EmailResetPwdTitleListener implements TitleLayout.TitleClickListener {

    public final EmailResetPwdAct activity;

    public EmailResetPwdTitleListener(EmailResetPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {

    }
}
