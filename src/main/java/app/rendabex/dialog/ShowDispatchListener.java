package app.rendabex.dialog;

import android.content.DialogInterface;

import com.app.live.boost.uplive.BeamBoostListener;
import com.app.live.boost.uplive.BoostInviteDialogCallback;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.live.boost.view.BoostInviteDialog;

/**
 * One show listener shared by dialogs; caseId picks the branch, and host must be of the type that
 * branch casts to. Case 1: a BoostInviteDialog is shown, so its beam boost manager marks the tip
 * shown and tells its listeners.
 */
public final class ShowDispatchListener implements DialogInterface.OnShowListener {
    public final int caseId;
    public final Object host;

    public ShowDispatchListener(Object host, int caseId) {
        this.host = host;
        this.caseId = caseId;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (this.caseId == 1) {
            BoostInviteDialog dialog = (BoostInviteDialog) this.host;
            BoostInviteDialog.DialogCallback dialogCallback = dialog.callback;
            if (dialogCallback instanceof BoostInviteDialogCallback) {
                UpLiveBeamBoostManager manager = ((BoostInviteDialogCallback) dialogCallback).manager;
                manager.isTipShown = true;
                UpLiveBeamBoostManager.notifyListeners(manager, BeamBoostListener.MethodType.onInviteDialogShow);
            }
        }
    }
}
