/*
 * Dialog click handler that does nothing for any button; the SettingAct it holds is not read.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.SettingAct;

public class SettingDialogClickListener implements DialogInterface.OnClickListener {
    public final SettingAct settingAct;

    public SettingDialogClickListener(SettingAct settingAct) {
        this.settingAct = settingAct;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
