/*
 * Sends a world message for the base chat fragment after a word check. Flagged text is never sent
 * and only raises a toast. Other text goes out as a WorldMessageSendRequest carrying the extra,
 * the anchor id and the room id. The request's result is handled on the base handler, where the
 * world input field is cleared on a successful send or on result code 688.
 */
package com.torrovex.video.chat.activity;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.wordcheck.WordChecker;
import app.api.ResultCallback;
import app.context.AppState;
import app.user.callbacks.UiHelper;
import app.ui.toast.ToastUtils;
import app.livegift.WorldMessageSendRequest;

public class WorldMsgSendRunnable implements Runnable {
    public final String message;
    public final ChatFraBase base;
    public final String extra;

    public WorldMsgSendRunnable(ChatFraBase base, String message, String extra) {
        this.base = base;
        this.message = message;
        this.extra = extra;
    }

    @Override
    public void run() {
        // A true result from checkWords means the request is never built. Only the toast follows.
        boolean badContent = WordChecker.getInstance().checkWords(this.message, base.roomId);
        if (badContent) {
            // The toast is posted to mBaseHandler rather than shown directly inside run().
            this.base.mBaseHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showResource(AppState.application, R.string.bad_comment_liveroom, 0);
                }
            });
        } else {
            HttpManager.getInstance().sendMessage(new WorldMessageSendRequest(this.extra, this.message, this.base.anchorId, this.base.roomId, new ResultCallback() {
                @Override
                public void onResult(final int resultCode, final Object result) {
                    // The network result is posted to mBaseHandler before any input view is
                    // touched.
                    base.mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (resultCode == 1) {
                                // With code 1 and a send result, status 1 clears the input and any
                                // other status returns with the text kept. Code 1 with a missing
                                // or different result falls through to the 688 check.
                                if (result != null && result instanceof WorldMessageSendRequest.WorldMessageSendResult) {
                                    if (((WorldMessageSendRequest.WorldMessageSendResult) result).status == 1
                                            && base.msgInputFragment.worldMsgInput != null) {
                                        base.msgInputFragment.worldMsgInput.setText("");
                                    }
                                    return;
                                }
                            }

                            // Result code 688 also clears the input. Every other code leaves the
                            // typed text in place.
                            if (resultCode == 688 && base.msgInputFragment.worldMsgInput != null) {
                                base.msgInputFragment.worldMsgInput.setText("");
                            }
                        }
                    });
                }
            }));
        }

        // A summary of the check result, user info, anchor id and message is built after either
        // branch.
        StringBuilder builder = new StringBuilder();
        builder.append("WorldMsg badContent: ");
        builder.append(badContent);
        builder.append(" uid: ");
        UiHelper.appendUserInfo(AccountManager2.INSTANCE, builder, " vid: ");
        builder.append(base.anchorId)
                .append(" ").append(this.message).toString();
    }
}
