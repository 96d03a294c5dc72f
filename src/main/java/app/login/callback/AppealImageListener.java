/*
 * Holds the UserAppealFragment for the appeal image adapter. LoginFlagResetCallback reaches that
 * fragment's submitted flag through the fragment field.
 */
package app.login.callback;

import com.app.user.login.view.activity.UserAppealFragment;
import com.app.user.login.view.adapter.AppealUploadImageAdapter;

/**
 * 申诉图片上传适配器回调
 * 持有外层 UserAppealFragment
 */
public class AppealImageListener implements AppealUploadImageAdapter.AppealImageCallback {

    public final UserAppealFragment fragment;

    public AppealImageListener(UserAppealFragment fragment) {
        this.fragment = fragment;
    }
}
