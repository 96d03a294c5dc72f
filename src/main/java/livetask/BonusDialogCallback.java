package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;

/**
 * Told when the host closes the bonus task dialog; the preview comes back in front.
 */
public class BonusDialogCallback implements BonusReceiveTaskDialog.DismissListener {
    public final UpLiveActivity activity;

    public BonusDialogCallback(UpLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!activity.isDestroyed()) {
            activity.restorePreview();
        }
    }
}
