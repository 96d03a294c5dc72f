package app.letter.chat;

import app.group.request.PushConverseDataRequest;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.message.rong.notification.InviteNewUserEventMessage;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;

/**
 * Hears the letter messages that arrive: private letters, group messages, group notifications and
 * the events LetterDispatcher passes on. Every method has an empty default, so a screen overrides
 * only the ones it handles.
 */
public interface MessageHandler {

    /** A private letter arrived (LetterMsg). */
    default void onLetterMsg(LetterMsg msg) {
    }

    /** A group message arrived (GroupMsg). */
    default void onGroupMsg(GroupMsg msg) {
    }

    /** A group notification arrived (BaseNotificationMsgContent). */
    default void onNotification(BaseNotificationMsgContent content) {
    }

    /** A greeting was sent to userInfo; data is the conversation request that carries it. */
    default void onUserInfo(UserInfo userInfo, PushConverseDataRequest data) {
    }

    default void onInviteNewUserEvent(InviteNewUserEventMessage message) {
    }

    /** Returns 1 when this handler took the charge prize, which stops the dispatch. */
    default int onChargePrize(ChargePrizeMsgContent content) {
        return 0;
    }

    /** Returns 1 when this handler took the sitting reward, which stops the dispatch. */
    default int onSittingReward(SittingRewardMsgContent content) {
        return 0;
    }
}
