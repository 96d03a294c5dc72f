/*
 * Ignores the result code and data and clears the appeal fragment's submitted flag, reached
 * through the AppealImageListener it was given.
 */
package app.login.callback;

import app.api.ResultCallback;

/**
 * 申诉提交结果回调
 * 收到结果后，将外层 AppealImageListener 中
 * UserAppealFragment 的提交标志重置为 false
 */
public class LoginFlagResetCallback implements ResultCallback {

    /**
     * Must be non-null and hold a non-null fragment, or the reset throws.
     */
    public final AppealImageListener owner;

    public LoginFlagResetCallback(AppealImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int code, Object data) {
        // 无论结果如何，都重置提交标志
        owner.fragment.submitted = false;
    }
}
