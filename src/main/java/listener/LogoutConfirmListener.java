package listener;

import android.content.DialogInterface;

import com.app.live.activity.SettingAct;

/**
 * The ok button of the settings page's logout dialog: marks the logout as confirmed (the dismiss
 * listener then reports no cancel) and signs the user out through SettingAct.logout.
 */
public class LogoutConfirmListener implements DialogInterface.OnClickListener {

    public final SettingAct activity;
    public final boolean[] confirmed;

    public LogoutConfirmListener(SettingAct activity, boolean[] confirmed) {
        this.activity = activity;
        this.confirmed = confirmed;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (confirmed != null && confirmed.length > 0) {
            confirmed[0] = true;
        }
        SettingAct.logout(activity);
    }
}
