/*
 * Routes title-bar clicks on EmailRegisterAct: back uses the activity's normal back handling, and
 * the right-side click does nothing at all.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailRegisterAct;
import com.app.user.login.view.ui.TitleLayout;

public class EmailRegisterTitleListener implements TitleLayout.TitleClickListener {
    public final EmailRegisterAct act;

    public EmailRegisterTitleListener(EmailRegisterAct act) {
        this.act = act;
    }

    @Override
    public void onBackClick() {
        act.onBackPressed();
    }

    @Override
    public void onRightClick() {

    }
}
