/*
 * Receives avatar-upload progress and results and applies them to the profile-filling screen,
 * posting every UI change through the activity's main handler so the uploader can report from any
 * thread. A result of 1 reloads the avatar from the current account and hides the plus overlay;
 * any other result only shows a failure toast.
 */
package app.login.bindphone;

import android.view.View;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.activity.bindphone.FillInfoAct;
import com.europe.live.R;
import app.startup.UploadAvatarPresenter;

public class AvatarChangeCallback implements UploadAvatarPresenter.UploadView {

    /**
     * Screen whose dialog, views and flags these callbacks change.
     */
    public final FillInfoAct activity;

    public AvatarChangeCallback(FillInfoAct activity) {
        this.activity = activity;
    }

    @Override
    public void hideLoading2() {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.showLoadingDialog();
            }
        });
    }

    @Override
    public void onUploadResult(final int result, final Object resultString) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before the result is checked, so it closes on success
                // and failure alike.
                activity.dismissLoadingDialog();
                if (result == 1) {
                    // Marks the recommended avatar as chosen; FillInfoResultCallback later reports
                    // this as 1 instead of 2.
                    activity.recommendClicked = true;
                    AccountInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                    // The image comes from the current account's bigFace, with default_icon shown
                    // until it loads.
                    activity.avatarView.loadImage(info.bigFace, R.drawable.default_icon, null);
                    activity.avatarPlusView.setVisibility(View.GONE);
                    activity.showToast(R.string.change_image_success);
                } else {
                    activity.showToast(R.string.change_image_failed);
                }
            }
        });
    }
}
