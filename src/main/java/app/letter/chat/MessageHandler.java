package app.letter.chat;

import app.group.request.PushConverseDataRequest;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.message.rong.notification.InviteNewUserEventMessage;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;

/**
 * Receives the messages that LetterDispatcher hands out to its listeners. The prize and reward
 * calls return 1 when the listener took the message, which stops the dispatch.
 */
public interface MessageHandler {

    default void onLetterMsg(LetterMsg msg) {
    }

    default void onNotification(BaseNotificationMsgContent content) {
    }

    default void onUserInfo(UserInfo userInfo, PushConverseDataRequest pushData) {
    }

    default void onInviteNewUserEvent(InviteNewUserEventMessage message) {
    }

    default int onChargePrize(ChargePrizeMsgContent content) {
        return 0;
    }

    default int onSittingReward(SittingRewardMsgContent content) {
        return 0;
    }
}
