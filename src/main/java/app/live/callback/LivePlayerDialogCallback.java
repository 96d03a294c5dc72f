package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.dialog.PrivateLivePasswordDialog;

/**
 * The listener interface is implemented without overriding anything here.
 */
public class LivePlayerDialogCallback implements PrivateLivePasswordDialog.PasswordDialogListener {
    public final LiveVideoPlayerFragment fragment;

    public LivePlayerDialogCallback(LiveVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

}
