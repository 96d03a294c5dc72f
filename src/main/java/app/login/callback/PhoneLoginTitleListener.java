/*
 * Routes title-bar clicks on PhoneLoginAct: back uses the activity's normal back handling, and the
 * right-side click does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneLoginAct;
import com.app.user.login.view.ui.TitleLayout;

public class PhoneLoginTitleListener implements TitleLayout.TitleClickListener {
    public final PhoneLoginAct act;

    public PhoneLoginTitleListener(PhoneLoginAct act) {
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
