/*
 * Runs one of two jobs on the thread it is posted to, chosen by which constructor built it. Kind 0
 * applies a boost status response to UpLiveBeamBoostManager. It stores the remaining count and the
 * total, toggles the beam hot marker and refreshes an open invite dialog. Kind 1 loads a medal
 * into a NortaLioEndDialog.
 */
package listeners;

import android.view.View;

import com.app.live.boost.uplive.UpLiveBeamBoostDialog;
import com.app.live.boost.uplive.UpLiveBeamBoostManager;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.UpliveAliveChecker;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;

import app.boost.BoostListResponse;

public final class BoostResultTask implements Runnable {

    public final int kind;
    public final Object target;
    public final int code;
    public final Object data;
    public final boolean flag;

    @Override
    public final void run() {
        // Any kind other than 0 takes the medal path and casts target to NortaLioEndDialog.
        switch (kind) {
            case 0: {
                UpLiveBeamBoostManager manager = (UpLiveBeamBoostManager) this.target;
                int code = this.code;
                Object data = this.data;
                BeamBoostHost callback = manager.callback;
                // Updates happen only while the host is active and the result is code 1 with a
                // BoostListResponse; anything else leaves the manager unchanged.
                if (callback != null && ((UpliveAliveChecker) callback).isActive() && code == 1
                        && data instanceof BoostListResponse) {
                    BoostListResponse response = (BoostListResponse) data;
                    manager.boostStage = response.leftCount;
                    int lastIndex = manager.lastTipIndex = response.total;
                    View anchorView = manager.anchorView;
                    if (anchorView != null) {
                        // The hot marker is left alone while the manager is refreshing. Otherwise
                        // it shows only if the beamBoost view exists under anchorView and total is
                        // above zero, so a total of 0 hides it.
                        if (!manager.isRefreshing) {
                            View boostView = anchorView.findViewById(R.id.beamBoost);
                            boolean hasLast = boostView != null && lastIndex > 0;
                            manager.setBeamHotVisible(hasLast);
                        }

                        int leftCount = response.leftCount;
                        LMDialogProxy inviteDialog = manager.inviteDialog;
                        if (inviteDialog != null && inviteDialog.isShow()) {
                            UpLiveBeamBoostDialog dialog = manager.inviteDialog;
                            UpLiveBeamBoostManager session = dialog.session;

                            int lastTip = session.lastTipIndex;
                            // The count is shown when invites are off and either auto beam is on
                            // or lastTipIndex is positive. For example, invites off, auto beam off
                            // and lastTipIndex 3 gives true.
                            boolean showInviteTip =  !session.isInviteEnabled && (session.isAutoBeamEnabled || lastTip > 0);
                            dialog.updateCountVisibility(showInviteTip, 0);
                            dialog.updateButtonText(leftCount);
                        }
                    }

                    // isDialogShowing is set on every accepted response, even when there is no
                    // anchor view.
                    manager.isDialogShowing = true;
                }

                break;
            }
            default: {
                NortaLioEndDialog rankDialog = (NortaLioEndDialog) this.target;
                rankDialog.loadMedal(rankDialog.aniImage, (String) this.data, this.code,  this.flag);
            }
        }
    }

    public BoostResultTask(UpLiveBeamBoostManager target, int code, Object data, boolean flag) {
        this.kind = 0;
        this.target = target;
        this.code = code;
        this.data = data;
        this.flag = flag;
    }

    /**
     * This constructor takes data before code, unlike the kind 0 one, and both fill the same
     * fields.
     */
    public BoostResultTask(NortaLioEndDialog target, String data, int code, boolean flag) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.code = code;
        this.flag = flag;
    }
}
