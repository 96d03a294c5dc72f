package listener;

import android.content.DialogInterface;

import com.app.live.activity.SettingAct;

/** The cancel button of the settings page's logout dialog: the dialog closes, the user stays in. */
public class LogoutCancelListener implements DialogInterface.OnClickListener {

    public final SettingAct activity;

    public LogoutCancelListener(SettingAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
