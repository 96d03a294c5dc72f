package app.letter.chat;

import android.text.TextUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.user.account.AccountManager2;

import java.util.HashMap;

/**
 * Builds private letters and their chat entries, and decides when a chat shows a message's time.
 */
public class LetterMsgFactory {
    /** A chat shows the time again once 15 minutes (900000 ms) passed since the last shown one. */
    private static final long TIME_DISPLAY_INTERVAL = 900000L;

    /** Last shown server time per chat, keyed by chat type and chat key. */
    private static final HashMap<String, Long> lastShownTimes = new HashMap<>();

    /** A new outgoing letter of this type from the current account to the peer. */
    public static LetterMsg createLetterMsg(int type, UserInfo peer) {
        LetterMsg msg = new LetterMsg();
        msg.sid = AccountManager2.INSTANCE.getUserId();
        msg.rid = peer.userId;
        msg.type = type;
        msg.localTime = System.currentTimeMillis();
        msg.time = String.valueOf(msg.localTime);
        return msg;
    }

    /** The letter a chat entry stands for (the reverse of LetterChatPresenter.toChatInfoFromLetter). */
    public static LetterMsg toBaseMsg(LetterChatInfo info) {
        LetterMsg msg = new LetterMsg();
        msg.sid = info.sid;
        msg.rid = info.rid;
        msg.type = info.type;
        msg.content = info.content;
        msg.localTime = info.localTime;
        if (info.severTime != -1) {
            msg.time = String.valueOf(info.severTime);
        }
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

    /**
     * 1 when the chat should show this server time (the first one, or 15 minutes after the last
     * shown one), which then becomes the last shown; else 0.
     */
    public static int isExpired(int chatType, String chatKey, long serverTime) {
        String key = chatType + "_" + (TextUtils.isEmpty(chatKey) ? "" : chatKey);
        synchronized (lastShownTimes) {
            Long last = lastShownTimes.get(key);
            if (last == null || Math.abs(serverTime - last) >= TIME_DISPLAY_INTERVAL) {
                lastShownTimes.put(key, serverTime);
                return 1;
            }
            return 0;
        }
    }
}
