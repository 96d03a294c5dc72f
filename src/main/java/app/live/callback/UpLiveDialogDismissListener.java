/*
 * When the bonus receive task dialog closes, makes the up-live screen's chat visible again.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

public class UpLiveDialogDismissListener implements BonusReceiveTaskDialog.DismissListener {
    public final UpLiveActivity activity;

    public UpLiveDialogDismissListener(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setChatVisible(true);
    }
}
