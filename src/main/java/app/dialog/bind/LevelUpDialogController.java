package app.dialog.bind;

import android.app.Activity;

import com.app.user.dialog.VipLevelUpDialog;
import com.app.user.viplevel.VipLevelUpdateContentMsg;

/**
 * Shows the VIP level-up dialog of a screen for each upgrade message, one at a time: a new message
 * replaces the dialog still open, and the screen closes it when it goes away.
 */
public class LevelUpDialogController {
    public final Activity activity;
    public VipLevelUpDialog dialog;

    public LevelUpDialogController(Activity activity) {
        this.activity = activity;
    }

    /** Shows the level-up dialog for msg; nothing is shown once the screen is finishing. */
    public void show(VipLevelUpdateContentMsg msg) {
        if (msg == null || activity == null || activity.isFinishing()) {
            return;
        }
        dismiss();
        dialog = new VipLevelUpDialog(activity, msg);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void dismissDialogs() {
        dismiss();
    }

    public void destroy() {
        dismiss();
    }
}
