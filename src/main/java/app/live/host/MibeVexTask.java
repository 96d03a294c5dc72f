/*
 * Shows the follow guide dialog once per presenter, anchored at the on-screen x of the invite
 * image. It runs only while the guide has not been shown, the chat fragment is added and open with
 * video info, and the invite image is visible and attached to a window. Once the dialog is built,
 * it writes false to the follow_guide_live preference and sets mibeVexShown, so later runs return
 * at the first check.
 */
package app.live.host;

import android.app.Dialog;
import android.view.View;

import app.callback.DensityUtil;
import app.context.AppState;
import app.util2.PrefsStore;

import com.app.live.activity.VideoDataInfo;
import com.app.user.follow.view.MibeVexDialog;
import com.torrovex.video.chat.activity.AbsChatFra;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;

/**
 * 关注引导任务
 */
public class MibeVexTask implements Runnable {

    public final LiveHostPresenter presenter;

    public MibeVexTask(LiveHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.mibeVexShown) {
            // 如果已经显示了则不再显示
            return;
        }

        // fragment 未添加时不显示
        if (!presenter.chatFragment.isAdded()) {
            return;
        }

        ChatFraBase chatFragment = (ChatFraBase) presenter.chatFragment;
        VideoDataInfo videoInfo = chatFragment.videoInfo;
        if (!chatFragment.closed && videoInfo != null) {
            if (presenter.inviteImage == null) {
                return;
            }
            if (presenter.inviteImage.getVisibility() != View.VISIBLE
                    || presenter.inviteImage.getWindowToken() == null) {
                return;
            }

            boolean isBeyondScreen = false;

            if (presenter.inviteImage != null) {
                int[] location = new int[2];
                presenter.inviteImage.getLocationInWindow(location);
                // An x position in the window past the screen width means the image lies beyond
                // the right edge of the screen, so no guide is built.
                if (location[0] > DensityUtil.getScreenWidth()) {
                    isBeyondScreen = true;
                }
            }
            if (!isBeyondScreen) {
                int[] location = new int[2];
                presenter.inviteImage.getLocationOnScreen(location);
                // An on-screen x of exactly 0 skips this run without setting mibeVexShown, so a
                // later run can try again.
                if (location[0] == 0) {
                    return;
                }
                presenter.mibeVexDialog = new MibeVexDialog(presenter.chatFragment.getActivity(),
                        videoInfo, location[0], new MibeVexDialog.MibeVexCallback() {
                    @Override
                    public void onFollow() {
                        // The guide's follow is the watching chat fragment's own follow of the
                        // room host.
                        ((AbsChatFra) chatFragment).joinRoom();
                    }
                });
                MibeVexDialog mibeVexDialog = presenter.mibeVexDialog;
                Dialog dialog = mibeVexDialog.dialog;
                // The dialog is shown only if it exists and is not already showing, but the
                // preference and flag below are set either way.
                if (dialog != null && !dialog.isShowing()) {
                    mibeVexDialog.dialog.show();
                }
                // The pref is cleared only when the guide is actually built, together with setting
                // mibeVexShown.
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                prefsStore.editor.putBoolean("follow_guide_live", false);
                prefsStore.putValue("follow_guide_live", Boolean.FALSE);
                presenter.mibeVexShown = true;
            }
        }
    }

}
