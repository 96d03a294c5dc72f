/*
 * Routes title-bar clicks on EmailAct: back uses the activity's normal back handling, and the
 * right-side click does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailAct;
import com.app.user.login.view.ui.TitleLayout;

public class EmailTitleListener implements TitleLayout.TitleClickListener {
    public final EmailAct act;

    public EmailTitleListener(EmailAct act) {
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
