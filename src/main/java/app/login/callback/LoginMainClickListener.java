/*
 * On any result, regardless of code, simulates a click on the activity's cover image and then on
 * its root layout, skipping either one when it is null.
 */
package app.login.callback;

import app.api.ResultCallback;
import com.app.user.login.view.activity.LoginMainAct;

/**
 * 登录主页结果回调。
 * <p>
 * 收到结果后依次模拟点击 {@code coverImage} 与 {@code rootLayout}（存在时）。
 * </p>
 */
public class LoginMainClickListener implements ResultCallback {

    public final LoginMainAct activity;

    public LoginMainClickListener(LoginMainAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, Object objParam) {
        // The cover image is clicked first. Reordering these calls changes which click handler
        // runs first.
        if (activity.coverImage != null) {
            activity.coverImage.performClick();
        }
        if (activity.rootLayout != null) {
            activity.rootLayout.performClick();
        }
    }
}
