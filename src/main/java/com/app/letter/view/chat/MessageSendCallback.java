/*
 * After a chat message send finishes, builds a UserInfo for the chat partner from the presenter's
 * targetUser, stamped with the sent content and time and the current client info and message
 * version. A PureMsg combining the request, this UserInfo and the result code is queued on
 * DataController's pureMsgLoader. Result code 262 counts as success and any other as failure: the
 * adapter gets onSendResult with the code, and the presenter's success or error count is raised.
 * The built UserInfo is returned to the caller.
 */
package com.app.letter.view.chat;

import com.app.letter.data.DataController;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.util.AppActionDispatcher;

import app.letter.chat.UserInfoProvider;
import app.context.AppState;
import app.analytics.EventQueue;
import app.group.request.PushConverseDataRequest;

import java.util.Objects;

public class MessageSendCallback implements UserInfoProvider {
    public final LetterChatPresenter presenter;

    public MessageSendCallback(LetterChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public UserInfo getUserInfo(int resultCode, PushConverseDataRequest request) {
        LetterChatPresenter chatPresenter = this.presenter;
        String content = request.content;
        long time = request.time;
        Objects.requireNonNull(chatPresenter);
        // Converse info of the chat partner, carrying the sent message as the latest one
        UserInfo userInfo = new UserInfo();
        userInfo.userId = chatPresenter.targetUid;
        UserInfo targetUser = chatPresenter.targetUser;
        userInfo.userNickName = targetUser.userNickName;
        userInfo.userSex = targetUser.userSex;
        userInfo.icon = targetUser.icon;
        userInfo.level = targetUser.level;
        userInfo.verifyType = targetUser.verifyType;
        userInfo.lastMsg = content;
        userInfo.lastMsgTime = time;
        userInfo.identity = targetUser.identity;
        userInfo.decoration = targetUser.decoration;
        userInfo.clientInfo = ((AppActionDispatcher) AppState.sessionListener).getClientInfo();
        userInfo.msgVersion = MessageJsonHelper.getMsgVersion();
        userInfo.extInfo = chatPresenter.targetUser.extInfo;
        MsgDebugLog.logUser("convertAccoutInfoToUserInfo", userInfo);
        DataController controller = DataController.getInstance();
        PureMsg msg = new PureMsg(request, userInfo, resultCode, request.timestamp);
        // The send queue (SendMsgConsumer) stores it; the message is saved whatever the result
        // code is, so failed sends are stored as well.
        EventQueue saver = controller.pureMsgLoader;
        if (saver != null) {
            saver.add(msg);
        }
        if (resultCode == 262) {
            if (this.presenter.adapter != null) {
                ((LetterChatAdapter) this.presenter.adapter).onSendResult(262, request);
            }
            // While saveEnabled is set, the first successful send records its relation as
            // pendingAction and clears the flag, so this happens once.
            if (this.presenter.saveEnabled) {
                this.presenter.pendingAction = request.relation;
                this.presenter.saveEnabled = false;
            }
            // When a success has a relation different from the recorded one, and neither is −1,
            // the collected counts are logged and reset and the new relation is tracked before
            // this success is counted; with pendingAction 3 and relation 5, the old counts are
            // logged, both reset to 0 and pendingAction becomes 5.
            boolean z = this.presenter.pendingAction != -1 && request.relation != -1 && request.relation != this.presenter.pendingAction;
            if (z) {
                this.presenter.logKidStats();
                this.presenter.kidSuccessCount = 0;
                this.presenter.kidErrorCount = 0;
                this.presenter.pendingAction = request.relation;
            }
            LetterChatPresenter.incSuccessCount(this.presenter);
        } else {
            // Failures never trigger the relation-change logging; they only notify the adapter and
            // raise the error count.
            if (this.presenter.adapter != null) {
                ((LetterChatAdapter) this.presenter.adapter).onSendResult(resultCode, request);
            }
            LetterChatPresenter.incErrorCount(this.presenter);
        }
        return userInfo;
    }
}
