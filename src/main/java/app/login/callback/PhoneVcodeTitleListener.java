/*
 * Handles the phone code screen's title bar: the back button delegates to the activity's
 * onBackPressed, and the right button does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneVcodeAct;
import com.app.user.login.view.ui.TitleLayout;

/**
 * 标题栏回调
 *
 */
public class PhoneVcodeTitleListener implements TitleLayout.TitleClickListener {

    public final PhoneVcodeAct activity;

    public PhoneVcodeTitleListener(PhoneVcodeAct activity) {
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
