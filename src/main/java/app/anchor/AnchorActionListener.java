/*
 * Acts both as the BlockadeDialog's action listener and as the result callback for removing the
 * target from the blacklist. The primary action reports a forbid event with clicktype 12 and sends
 * a RemoveUidInRoomRequest, whose reply goes to a CallbackRouter on the controller. The secondary
 * action reports only clicktype 13. Cancel toggles the blacklist through syncBlacklist. onResult
 * updates the controller's isBlacklisted flag or shows an error toast.
 */
package app.anchor;

import android.content.ContentValues;

import app.api.ResultCallback;
import app.context.AppState;
import app.group.request.RemoveUidInRoomRequest;
import app.letter.chat.ChatActionListener;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;
import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.letter.util.BlockadeDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;

public class AnchorActionListener implements ChatActionListener, ResultCallback {
    public final AnchorDialogController anchor;

    public AnchorActionListener(AnchorDialogController anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onPrimaryAction() {
        AnchorDialogController anchor = this.anchor;
        // Role is 1 when the card was opened with the BOZHU dialog type, otherwise 2.
        AnchorDialogController.reportForbidEvent(anchor.isAnchor ? 1 : 2, anchor.liveId, 12, 2, anchor.targetUid);
        StatsReporter.getInstance();
        String userId = AccountManager2.INSTANCE.getUserId();
        CallbackRouter callback = new CallbackRouter(anchor, 21);
        RemoveUidInRoomRequest request = new RemoveUidInRoomRequest(userId, anchor.liveId, anchor.targetUid);
        request.setCallback(callback);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onSecondaryAction() {
        AnchorDialogController.reportForbidEvent(anchor.isAnchor ? 1 : 2, anchor.liveId, 13, 2, anchor.targetUid);
    }

    @Override
    public void onCancel() {
        ContentValues values = new ContentValues();
        values.put("kid", 2);
        values.put("click", 1);
        // syncBlacklist picks removal or addition from the current isBlacklisted value, so this
        // flips the target's blacklist state.
        AnchorDialogController.syncBlacklist(anchor);
        // A block event with last argument 2 marks this cancel path. sendLetterRequest reports the
        // same event with 1 when it opens the dialog.
        BlockadeDialog.reportBlockEvent(5, 0, 2);
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public String getLabel() {
        return anchor.liveId;
    }

    @Override
    public void onResult(int result, Object errorMsg) {
        // Result 1 is success. Only then is the flag cleared, so the next syncBlacklist adds the
        // target again.
        if (result == 1) {
            anchor.isBlacklisted = false;
        } else {
            ToastUtils.showResource(AppState.getContext(), R.string.admin_no_have_pre_block, 0);
        }

        new StringBuilder()
                .append("AnchorDialog removeFromBlacklist, result:").append(result).append(", errorMsg:").append(errorMsg)
                .append(", uid:").append(anchor.targetUid).append(", name:").append(anchor.nickname).append(", videoId:").append(anchor.liveId).toString();
    }
}
