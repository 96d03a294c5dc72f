/*
 * Routes title-bar clicks on PhoneAct: a back click calls the activity's onBackPressed, and a
 * right click does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.PhoneAct;
import com.app.user.login.view.ui.TitleLayout;

/**
 * 手机登录页面标题栏点击监听器
 * <p>
 * 处理标题栏的返回点击事件。
 * onRightClick() 为空实现，不触发任何操作。
 * </p>
 */
public class PhoneTitleListener implements TitleLayout.TitleClickListener {

    public final PhoneAct activity;

    public PhoneTitleListener(PhoneAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // Delegating to onBackPressed keeps any back handling the activity overrides.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() {
    }
}
