/*
 * Handles the outcome of a block request on the main thread. When the result is 1, it builds a
 * ForbidSpeakMsgContent for the blocked user, marks it as the current user's own and as checked by
 * the server, and posts it on the default EventBus. Any other result shows the block-failed toast.
 */
package com.torrovex.video.chat.whisper.adapter;

import de.greenrobot.event.EventBus;
import com.app.letter.data.UserInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.msgcontent.ForbidSpeakMsgContent;

import app.context.AppState;
import app.ui.toast.ToastUtils;

public class BlockResultRunnable implements Runnable {

    public final BlockResultCallback callback;
    public final int result;

    public BlockResultRunnable(BlockResultCallback callback, int result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.result == 1) {
            BlockResultCallback cm = this.callback;
            UserInfo userInfo = cm.userInfo;
            // An unknown user ends the success path quietly. No event is posted and no toast is
            // shown.
            if (userInfo == null) { return; }
            // The blocked user's nickname, icon and uid come from the callback, followed by the
            // block mode. The sender is the current user's id and account uid.
            ForbidSpeakMsgContent forbidSpeakMsg = new ForbidSpeakMsgContent(
                    userInfo.userNickName, userInfo.icon, cm.uid, "", cm.mode, 1, AccountManager2.INSTANCE.getUserId()
                    , AccountManager2.INSTANCE.getCurrentAccount().uid,0);
            forbidSpeakMsg.setIsMine(true);
            forbidSpeakMsg.setCheckedByServer(1);
            EventBus.getDefault().post(forbidSpeakMsg);
        } else {
            ToastUtils.showResource(AppState.getContext(), R.string.added_block_failed, 0);
        }
    }
}
