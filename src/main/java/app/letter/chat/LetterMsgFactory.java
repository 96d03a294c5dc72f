package app.letter.chat;

import android.text.TextUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;

/**
 * Builds the letter messages and chat entries the chat screens send and show, and maps send
 * failures to a message status.
 */
public class LetterMsgFactory {

    /** A send that failed; the chat shows the failure icon for it. */
    public static final int STATUS_FAILED = 277;

    /** The time label shows again once 15 minutes have passed since the last one, as in the stores. */
    public static final long TIME_LABEL_INTERVAL = 15 * 60000L;

    /** Per chat (chat type and key), the time of the last message that showed a time label. */
    public static final HashMap<String, Long> lastLabelTimes = new HashMap<String, Long>();

    /**
     * The status a failed send leaves on its message. No status of its own stands in the tree for
     * the blacklist codes, so every failure, null included, is the plain failed status.
     */
    public static int toErrorCode(RongIMClient.ErrorCode code) {
        return STATUS_FAILED;
    }

    /**
     * A new letter of the given type from the current user to user, stamped with the local time
     * (its server time is not known yet).
     */
    public static LetterMsg createLetterMsg(int type, UserInfo user) {
        LetterMsg msg = new LetterMsg();
        long now = System.currentTimeMillis();
        msg.sid = AccountManager2.INSTANCE.getUserId();
        msg.rid = user != null ? user.userId : "";
        msg.type = type;
        msg.content = "";
        msg.localTime = now;
        msg.time = String.valueOf(now);
        AccountInfo me = AccountManager2.INSTANCE.getCurrentAccount();
        if (me != null) {
            msg.uname = me.nickname;
            msg.face = me.face;
        }
        return msg;
    }

    /**
     * 1 when a message at time (ms) in this chat shows a time label, else 0: the first message of a
     * chat shows one, and so does any message more than 15 minutes after the last labelled one.
     */
    public static int isExpired(int chatType, String chatKey, long time) {
        String key = chatType + ":" + (chatKey == null ? "" : chatKey);
        synchronized (lastLabelTimes) {
            Long last = lastLabelTimes.get(key);
            if (last == null || time - last > TIME_LABEL_INTERVAL) {
                lastLabelTimes.put(key, time);
                return 1;
            }
            return 0;
        }
    }

    /**
     * The chat entry of a message the current user sends in this chat: message is its text, sid
     * the sender, type the message type and serverTime its time; the entry goes to user (or to
     * the group when the chat is one).
     */
    public static LetterChatInfo createChatInfo(Object message, String sid, int type, long serverTime,
            UserInfo user, AccountInfo account, int chatType, String chatKey) {
        LetterChatInfo info = new LetterChatInfo();
        info.sid = sid == null ? "" : sid;
        info.rid = user != null && user.userId != null ? user.userId : "";
        info.type = type;
        info.content = message == null ? "" : String.valueOf(message);
        info.localTime = System.currentTimeMillis();
        info.severTime = serverTime;
        info.isSelfSend = true;
        if (account != null) {
            info.uname = account.nickname == null ? "" : account.nickname;
            info.face = account.face == null ? "" : account.face;
        }
        info.needDisplayTime = isExpired(chatType, chatKey, serverTime);
        return info;
    }

    /**
     * The message to send for a chat entry: a group message when the entry names a group, else a
     * private letter, carrying the entry's fields (the reverse of LetterChatPresenter's
     * toChatInfoFromLetter / toChatInfoFromGroup).
     */
    public static BaseMsg toBaseMsg(LetterChatInfo info) {
        BaseMsg msg;
        if (!TextUtils.isEmpty(info.gid)) {
            msg = new GroupMsg();
            msg.gid = info.gid;
        } else {
            msg = new LetterMsg();
        }
        msg.sid = info.sid;
        msg.rid = info.rid;
        msg.type = info.type;
        msg.content = info.content;
        msg.localTime = info.localTime;
        msg.time = String.valueOf(info.severTime > 0 ? info.severTime : info.localTime);
        msg.uname = info.uname;
        msg.face = info.face;
        msg.level = info.level;
        msg.verify = info.verify;
        msg.relation = info.followType;
        msg.sex = info.gender;
        msg.offOn = info.offon;
        msg.extra = info.extra;
        msg.extra1 = info.extra1;
        msg.version = info.version;
        msg.miniversion = info.miniversion;
        msg.wornBadge = info.wornBadge;
        msg.inBubble = info.inBubble;
        msg.primeFamilyId = info.primeFamilyId;
        return msg;
    }
}
