/*
 * When the invite dialog is dismissed, it clears the manager's inviteDialog reference so that
 * later status results skip updating it. It calls showBottomTip(true) only when refresh was set at
 * construction.
 */
package listeners;

import android.content.DialogInterface;

import com.app.live.boost.uplive.UpLiveBeamBoostManager;

public final class BoostDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveBeamBoostManager manager;
    public final boolean refresh;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        UpLiveBeamBoostManager manager = this.manager;
        boolean refresh = this.refresh;
        if (manager.inviteDialog != null) {
            manager.inviteDialog = null;
        }
        if (refresh) {
            manager.showBottomTip(true);
        }
    }

    public BoostDismissListener(UpLiveBeamBoostManager manager, boolean refresh) {
        this.manager = manager;
        this.refresh = refresh;
    }
}
