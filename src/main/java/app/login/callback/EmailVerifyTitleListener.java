/*
 * Handles the email verify title bar: the back button delegates to the activity's onBackPressed,
 * and the right button does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailVerifyAct;
import com.app.user.login.view.ui.TitleLayout;

/**
 * 标题栏回调
 *
 */
public class EmailVerifyTitleListener implements TitleLayout.TitleClickListener {

    public final EmailVerifyAct activity;

    public EmailVerifyTitleListener(EmailVerifyAct activity) {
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
