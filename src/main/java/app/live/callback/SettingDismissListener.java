/*
 * Reports feedback 15 when a settings dialog is dismissed while the first entry of the shared
 * flags array is still false.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.SettingAct;

public class SettingDismissListener implements DialogInterface.OnDismissListener {
    public final SettingAct act;
    public final boolean[] flags;

    public SettingDismissListener(SettingAct act, boolean[] flags) {
        this.act = act;
        this.flags = flags;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // flags is read at dismiss time, so whoever holds the array can set flags[0] after
        // construction to suppress the report.
        if (!flags[0]) {
            act.reportFeedback(15);
        }
    }
}
