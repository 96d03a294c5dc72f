/*
 * Routes title-bar clicks on EmailLoginAct: back uses the activity's normal back handling, and the
 * right-side click does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.EmailLoginAct;
import com.app.user.login.view.ui.TitleLayout;

public class EmailLoginTitleListener implements TitleLayout.TitleClickListener {
    public final EmailLoginAct act;

    public EmailLoginTitleListener(EmailLoginAct act) {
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
