/*
 * Routes title-bar clicks on ForgetEmailPwdAct: a back click calls the activity's onBackPressed,
 * and a right click does nothing.
 */
package app.login.callback;

import com.app.user.login.view.activity.ForgetEmailPwdAct;
import com.app.user.login.view.ui.TitleLayout;

/**
 * 邮箱忘记密码页面标题栏点击监听器
 * <p>
 * 处理标题栏的返回点击事件。
 * 右侧点击为空实现，不触发任何操作。
 * </p>
 */
public class ForgetEmailPwdTitleListener implements TitleLayout.TitleClickListener {

    public final ForgetEmailPwdAct activity;

    public ForgetEmailPwdTitleListener(ForgetEmailPwdAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        // Goes through onBackPressed, so any back handling the activity overrides still applies.
        activity.onBackPressed();
    }

    @Override
    public void onRightClick() { }
}
