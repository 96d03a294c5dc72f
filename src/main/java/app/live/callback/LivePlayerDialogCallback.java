package app.live.callback;

import android.text.TextUtils;

import app.hostcheck.HostConfig;
import app.ui.toast.ToastUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.dialog.PrivateLivePasswordDialog;
import com.app.livesdk.R;
import com.app.view.ScrollFrameLayout;

/**
 * The private live's password dialog for the player: a right password starts the room's stream,
 * cancel or back leave the player.
 */
public class LivePlayerDialogCallback implements PrivateLivePasswordDialog.PasswordDialogListener {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerDialogCallback(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The password is kept on the fragment and resolved against the room's host; an empty
     * result means a wrong password (a toast says so), else the player starts on the stream.
     */
    @Override
    public void onOkClicked(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        fragment.currentVid = password;
        fragment.videoInfo.setPassword(password);
        String source = HostConfig.resolve(fragment.videoInfo.baseHost, password);
        if (TextUtils.isEmpty(source)) {
            ToastUtils.showResource(fragment.getActivity(), R.string.private_live_wrong_password, 0);
            return;
        }
        fragment.updateVcallPlayEnable();
        fragment.initPlayer(true);
        fragment.switchSource(source, true, true);
        ScrollFrameLayout scrollLayout = fragment.scrollLayout;
        if (scrollLayout != null) {
            scrollLayout.animateSlide(false);
        }
        fragment.setChatEnabled(true);
        fragment.requestContribute();
        fragment.isAutoPlay = true;
    }

    @Override
    public void onDismiss() {
        fragment.finishWithResult();
    }

    @Override
    public void onKeyBack() {
        fragment.finishWithResult();
    }

}
