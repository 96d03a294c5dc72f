package app.live.callback;

import android.text.TextUtils;

import app.holder.PaidDescRequest;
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
     * The password is kept on the fragment and resolved against the room's host; one that is not
     * the room's password (its paid-room answer's) or an empty result is wrong: a toast says so and
     * the prompt opens again, emptied. Else the player starts on the stream.
     */
    @Override
    public void onOkClicked(String password) {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        fragment.currentVid = password;
        fragment.videoInfo.setPassword(password);
        PaidDescRequest.PaidDescResult room = fragment.liveRequest;
        String source = room != null && !TextUtils.equals(room.password, password)
                ? "" : HostConfig.resolve(fragment.videoInfo.baseHost, password);
        if (TextUtils.isEmpty(source)) {
            ToastUtils.showResource(fragment.getActivity(), R.string.private_live_wrong_password, 0);
            PrivateLivePasswordDialog prompt = fragment.passwordDialog;
            if (prompt != null && prompt.passwordInput != null) {
                prompt.passwordInput.setText("");
                prompt.show();
            }
            return;
        }
        fragment.privateUnlocked = true;
        fragment.updateVcallPlayEnable();
        fragment.initPlayer(true);
        fragment.switchSource(source, true, true);
        fragment.setVideoVisible(true);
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
