package app.dialog.bind;

import android.app.Activity;
import android.content.Context;

import com.app.user.dialog.VipLevelUpDialog;
import com.app.user.viplevel.VipLevelUpdateContentMsg;

/**
 * Shows the VIP level-up dialog over a screen when the user's level rises, one at a time, and
 * takes it down when the screen goes.
 */
public class LevelUpDialogController {
    public final Context context;
    public VipLevelUpDialog dialog;

    public LevelUpDialogController(Context context) {
        this.context = context;
    }

    public void show(VipLevelUpdateContentMsg msg) {
        if (msg == null || context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        dialog = new VipLevelUpDialog(context, msg);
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
