/*
 * Listens for rank requests from the team PK UI and opens the contribution ranking as a web dialog
 * built from the controller's battle data. The dialog is kept on the controller, so a second
 * request while it is showing does nothing and release() can dismiss it. The page URL carries the
 * session, the battle, the team names and whether the viewer is the host.
 */
package com.app.game.pk.rendabex_team;

import com.app.live.activity.BaseActivity;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.ralviria.recordlib.service.util.LogHelper;

import pk.obnelia.PkWebUrls;

public class RankDialogListener implements TeamPKUIControl.ControlListener {
    public final BrabeZaBaseControl control;

    public RankDialogListener(BrabeZaBaseControl brabeZaBaseControl) {
        this.control = brabeZaBaseControl;
    }

    public BrabeZaBaseControl getControl() {
        return this.control;
    }

    // Opens the team contribution ranking page unless it is already showing.
    @Override
    public void showRankDialog(boolean z) {
        LMDialogFragmentProxy lMDialogFragmentProxy = this.control.rankDialog;
        if (lMDialogFragmentProxy == null || !lMDialogFragmentProxy.isShow()) {
            BrabeZaInfoData brabeZaInfoData = this.control.battleInfo;
            String str = brabeZaInfoData.battleId;
            String str2 = this.control.sessionId;
            // battleInfo must hold two teams, and team 0 at least one user, because these indexes
            // are read with no checks.
            String str3 = brabeZaInfoData.teamInfos[0].teamUserInfos[0].uid;
            // z picks the target team: true gives team 0's name, false gives team 1's. myId always
            // uses team 0's name.
            String str4 = (z ? brabeZaInfoData.teamInfos[0] : brabeZaInfoData.teamInfos[1]).teamName;
            String str5 = brabeZaInfoData.teamInfos[0].teamName;
            // jumpEnable is "2" when the signed-in account is the host and "1" for anyone else.
            String str6 = this.control.hostUid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId()) ? "2" : "1";
            StringBuilder sb = new StringBuilder();
            sb.append(PkWebUrls.meleeGiftListUrl);
            sb.append("?&vUid=").append(str3).append("&vId=").append(str2);
            sb.append("&battleId=").append(str).append("&targetId=").append(str4);
            sb.append("&myId=").append(str5).append("&jumpEnable=").append(str6);
            String sb2 = sb.toString();
            BrabeZaBaseControl brabeZaBaseControl = this.control;
            // A non-activity context is only logged, and no dialog opens.
            if (!(brabeZaBaseControl.context instanceof BaseActivity)) {
                LogHelper.d("pk_game", "audience context invalid" + this.control.context);
                return;
            }
            BaseActivity baseActivity = (BaseActivity) brabeZaBaseControl.context;
            // stateSaved is checked because showing a fragment dialog after the activity saved its
            // state would throw. The request is simply dropped in that case.
            if (!baseActivity.isFinishing() && !baseActivity.isDestroyed() && !baseActivity.stateSaved) {
                // Storing the dialog on the control is what lets the isShow check above block
                // duplicates and lets release() dismiss it.
                this.control.rankDialog = PkWebUrls.showContributionDialog(sb2, new BrabeZaWebDialogListener(this.control));
                this.control.rankDialog.show(baseActivity.getSupportFragmentManager(), "BrabeZaRankDialog");
            }
        }
    }
}
