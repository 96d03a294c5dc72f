/*
 * When the bonus task dialog is dismissed, turns chat input and scrolling back on for the live
 * player fragment this listener was built with.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class BonusDismissListener implements BonusReceiveTaskDialog.DismissListener{
    public final LiveVideoPlayerFragment fragment;

    public BonusDismissListener(LiveVideoPlayerFragment activity) {
        this.fragment = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        fragment.setChatEnabled(true);
        fragment.updateScrollable(true);

    }
}
