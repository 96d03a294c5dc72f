/*
 * Handles a pick from the invite list dialog by sending a BrabeZaInviteUserMessage for the chosen
 * user, with readyData.battleId as the vid. The reply is handled on readyData.handler. A result of
 * 1 carrying an InviteResult with status 2001 marks readyData as waiting, records the invited user
 * and its tag, closes the open dialogs and shows the ready dialog. Status 2002 shows the
 * invite-failed toast. Any result other than 1, or one without an InviteResult, shows the
 * already-taken toast.
 */
package brabeza;

import android.content.Context;

import app.api.ResultCallback;

import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;
import com.app.game.pk.rendabex_team.ui.BrabeZaInviteListDialog;
import com.app.livesdk.R;

public class BrabeZaInviteSelectListener implements BrabeZaInviteListDialog.InviteActionListener {
    public final BrabeZaReadyData readyData;
    public final Context context;

    public BrabeZaInviteSelectListener(BrabeZaReadyData readyData, Context context) {
        this.readyData = readyData;
        this.context = context;
    }

    @Override
    public void onInvite(final RendaBexUserData data) {

        // A null selection sends nothing.
        if (data == null) {
            return ;
        }
        BrabeZaInviteUserMessage inviteMsg = new BrabeZaInviteUserMessage(readyData.battleId, data.uid, new ResultCallback() {
            @Override
            public void onResult(final int status, final Object result) {
                // The callback body is posted through readyData.handler, so the dialog and toast
                // calls run there rather than on the thread that calls onResult.
                readyData.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(status == 1){
                            if(result instanceof BrabeZaInviteUserMessage.InviteResult) {
                                BrabeZaInviteUserMessage.InviteResult inviteResult = (BrabeZaInviteUserMessage.InviteResult) result;
                                if(inviteResult.status == 2001){//2001 发出邀请，2002：邀请失败
                                    readyData.waitingForInvite = true;

                                    // For status 2001, BrabeZaInviteUserMessage always fills data
                                    // with a non-null object, though its uid stays unset if every
                                    // list entry was the current user.
                                    readyData.updateMatchedUser(inviteResult.data, inviteResult.data.tag);
                                    readyData.dismissDialogs();
                                    readyData.showReadyDialog(context);
                                }else if(inviteResult.status == 2002){
                                    ToastUtils.showResource(context,R.string.brabeza_invite_faild_toast, 0);
                                }
                                // This return also covers an InviteResult with status 200: it
                                // shows no toast and leaves readyData unchanged.
                                return;
                            }
                        }
                        ToastUtils.showResource(context,R.string.brabeza_already_taken, 0);
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(inviteMsg);

    }

}
