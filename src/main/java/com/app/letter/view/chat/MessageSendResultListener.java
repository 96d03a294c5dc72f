/*
 * Handles the outcome of a send for one peer and message. The sent message is stored through
 * DataController.fetchMessages with the result code, the message's server and local times are set
 * to the request's timestamp, and code 262 is treated as success and any other as failure when
 * notifying the adapter and updating the presenter's counts. Unlike MessageSendCallback it does
 * not use saveEnabled and returns no UserInfo.
 */
package com.app.letter.view.chat;

import com.app.letter.data.DataController;
import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;

import app.letter.chat.UserInfoProvider;
import app.group.request.PushConverseDataRequest;

public class MessageSendResultListener implements UserInfoProvider {
    public final LetterChatPresenter presenter;
    public final long peerId;
    public final LetterChatInfo info;

    public MessageSendResultListener(LetterChatPresenter presenter, long peerId, LetterChatInfo info) {
        this.presenter = presenter;
        this.peerId = peerId;
        this.info = info;
    }

    @Override
    public UserInfo getUserInfo(int i, PushConverseDataRequest pushConverseDataRequest) {
        // Passes the request's rid, time, timestamp and content along with peerId and the result
        // code; the completion callback is empty, so the outcome of this store is not acted on.
        DataController.getInstance().fetchMessages(1, pushConverseDataRequest.rid, this.peerId, pushConverseDataRequest.time, pushConverseDataRequest.timestamp, pushConverseDataRequest.content, i, new DataListener() {
            @Override
            public void onUpdateFinished(boolean z) {
            }
        });
        // Both times take the request's timestamp, so the message is ordered by that value whether
        // or not the send succeeded.
        this.info.severTime = this.info.localTime = pushConverseDataRequest.timestamp;
        if (i == 262) {
            if (this.presenter.adapter != null) {
                ((LetterChatAdapter) this.presenter.adapter).onSendResult(262, pushConverseDataRequest);
            }
            // A successful send whose relation differs from pendingAction, neither being −1, logs
            // and resets the counts and tracks the new relation before counting this success.
            boolean z = this.presenter.pendingAction != -1 && pushConverseDataRequest.relation != -1 && pushConverseDataRequest.relation != this.presenter.pendingAction;
            if (z) {
                this.presenter.logKidStats();
                this.presenter.kidSuccessCount = 0;
                this.presenter.kidErrorCount = 0;
                this.presenter.pendingAction = pushConverseDataRequest.relation;
            }
            LetterChatPresenter.incSuccessCount(this.presenter);
        } else {
            if (this.presenter.adapter != null) {
                ((LetterChatAdapter) this.presenter.adapter).onSendResult(i, pushConverseDataRequest);
            }
            LetterChatPresenter.incErrorCount(this.presenter);
        }
        // Returns null, so callers get no UserInfo from this provider.
        return null;
    }
}
