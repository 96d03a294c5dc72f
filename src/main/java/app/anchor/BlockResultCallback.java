/*
 * Handles the reply to adding the target to the blacklist, doing its work on the controller's main
 * handler. A result other than 1 only shows a failure toast. On success it sets isBlacklisted and
 * posts a ForbidSpeakMsgContent on the EventBus, marked as the user's own and as checked by the
 * server.
 */
package app.anchor;

import de.greenrobot.event.EventBus;
import app.api.ResultCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.ForbidSpeakMsgContent;

public class BlockResultCallback implements ResultCallback {
    public final AnchorDialogController anchor;

    public BlockResultCallback(AnchorDialogController anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onResult(int result, final Object message) {
        anchor.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != 1) {
                    ToastUtils.showResource(AppState.getContext(), R.string.added_block_failed, 0);
                    return;
                }
                anchor.isBlacklisted = true;
                // The sixth argument is 1 for a BOZHU card, otherwise 0. The operator id is
                // operatorUid for such a card, otherwise the logged-in user's id.
                ForbidSpeakMsgContent msg = new ForbidSpeakMsgContent(anchor.nickname, "", anchor.targetUid, anchor.liveId, 1, anchor.isAnchor ? 1 : 0, anchor.isAnchor ? anchor.operatorUid : AccountManager2.INSTANCE.getUserId(), AccountManager2.INSTANCE.getCurrentAccount().nickname, 0);
                msg.setIsMine(true);
                msg.setCheckedByServer(1);
                EventBus.getDefault().post(msg);
            }
        });
    }
}
