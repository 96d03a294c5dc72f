package com.app.letter.view.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;
import app.gift.SendGiftRequest;
import app.group.request.PushConverseDataRequest;
import app.letter.chat.LetterDispatcher;

/**
 * Presenter of one letter chat: knows the chat partner, holds the adapter and the page it drives,
 * turns received letters and group messages into chat items, and counts the results of the
 * letters sent per relation ("kid") so they can be logged when the relation changes.
 */
public class LetterChatPresenter {
    private static final String TAG = "LetterChatPresenter";

    /** Result of a send started from the chat, such as a gift. */
    public interface ResultListener {
        void onSuccess2(Object result);

        void onFailure(Object result, int errorCode);
    }

    /** The activity side of the chat. */
    public interface ActivityHost {
    }

    /** Receives the messages the presenter loads. */
    public interface PresenterHost {
    }

    /** The page whose loading state the presenter shows. */
    public interface PageHost {
    }

    /** The list adapter that shows the chat items. */
    public interface ChatAdapterHost {
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatAdapterHost adapter;
    public PageHost pageHost;

    /** The user or group this chat is with. */
    public UserInfo chatUser;
    public String targetUid;
    public UserInfo targetUser;

    /** Relation of the first letter sent is taken once, while saveEnabled is still set. */
    public boolean saveEnabled = true;
    /** Relation the current counts belong to; -1 before any letter was sent. */
    public int pendingAction = -1;
    public int kidSuccessCount;
    public int kidErrorCount;

    /** Told the result of the next gift letter sent (sendGiftMsg). */
    public ResultListener sendCallback;
    /** Stat values of the page the chat came from, sent along with a gift letter. */
    public String statSource;
    public String statExtra;

    public LetterChatPresenter(UserInfo chatUser, PageHost pageHost) {
        this.chatUser = chatUser;
        this.targetUser = chatUser;
        this.targetUid = chatUser != null ? chatUser.userId : null;
        this.pageHost = pageHost;
    }

    public static void incSuccessCount(LetterChatPresenter presenter) {
        presenter.kidSuccessCount++;
    }

    public static void incErrorCount(LetterChatPresenter presenter) {
        presenter.kidErrorCount++;
    }

    /**
     * Logs how many letters of the current relation were sent and how many failed. Nothing is
     * logged before the first letter.
     */
    public void logKidStats() {
        if (pendingAction == -1 || (kidSuccessCount == 0 && kidErrorCount == 0)) {
            return;
        }
        LogHelper.d(TAG, "kid=" + pendingAction + " uid=" + targetUid
                + " success=" + kidSuccessCount + " error=" + kidErrorCount);
    }

    /**
     * Shows (true) or hides (false) the page's loading state on the main thread.
     */
    public void setLoading(boolean loading) {
        mainHandler.post(new ChatVisibilityTask(this, loading ? 1 : 2));
    }

    /**
     * Adds a local tip of the given type as the newest item of the chat.
     */
    public void addTipMessage(int type, String tip) {
        if (TextUtils.isEmpty(tip) || !(adapter instanceof LetterChatAdapter)) {
            return;
        }
        LetterChatInfo info = new LetterChatInfo();
        info.type = type;
        info.content = tip;
        info.rid = targetUid != null ? targetUid : "";
        info.localTime = System.currentTimeMillis();
        LetterChatAdapter chatAdapter = (LetterChatAdapter) adapter;
        chatAdapter.messageList.add(0, info);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the gift letter msg (its extra holds the gift) to this chat through the gift request;
     * giftType goes as the gift's financial type. sendCallback hears the result on the main thread:
     * success only when the request went through (1) and the gift was sent (status 1), else a
     * failure with the request's result (a SendGiftResult whose status tells why).
     */
    public void sendGiftMsg(BaseMsg msg, boolean resend, String giftId, int giftType) {
        final ResultListener listener = sendCallback;
        LetterDispatcher.getInstance().uploadMessage(giftId, giftType, msg, chatUser, new ResultCallback() {
            @Override
            public void onResult(final int errorCode, final Object response) {
                if (listener == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 1 && response instanceof SendGiftRequest.SendGiftResult
                                && ((SendGiftRequest.SendGiftResult) response).status == 1) {
                            listener.onSuccess2(response);
                        } else {
                            listener.onFailure(response, errorCode);
                        }
                    }
                });
            }
        }, statSource, statExtra);
    }

    /**
     * A letter from sid to rid of the given type, with extra1 as its extra data.
     */
    public static PushConverseDataRequest buildRequest(String sid, String rid, String content, int type, String extra1) {
        return new PushConverseDataRequest(sid, rid, content, type, extra1 == null ? "" : extra1, 1, 1);
    }

    public static LetterChatInfo toChatInfoFromLetter(LetterMsg msg) {
        LetterChatInfo info = fromMsg(msg.sid, msg.rid, msg.type, msg.content, msg.time, msg.localTime);
        info.uname = msg.uname == null ? "" : msg.uname;
        info.face = msg.face == null ? "" : msg.face;
        info.level = msg.level;
        info.verify = msg.verify;
        info.followType = msg.relation;
        info.gender = msg.sex == null ? "" : msg.sex;
        info.offon = msg.offOn;
        info.extra = msg.extra == null ? "" : msg.extra;
        info.extra1 = msg.extra1 == null ? "" : msg.extra1;
        info.version = msg.version;
        info.miniversion = msg.miniversion;
        info.wornBadge = msg.wornBadge == null ? "" : msg.wornBadge;
        info.inBubble = msg.inBubble;
        info.primeFamilyId = msg.primeFamilyId;
        return info;
    }

    public static LetterChatInfo toChatInfoFromGroup(GroupMsg msg) {
        LetterChatInfo info = fromMsg(msg.sid, msg.gid, msg.type, msg.content, msg.time, msg.localTime);
        info.gid = msg.gid == null ? "" : msg.gid;
        info.uname = msg.uname == null ? "" : msg.uname;
        info.face = msg.face == null ? "" : msg.face;
        info.level = msg.level;
        info.verify = msg.verify;
        info.gender = msg.sex == null ? "" : msg.sex;
        info.extra = msg.extra == null ? "" : msg.extra;
        info.extra1 = msg.extra1 == null ? "" : msg.extra1;
        info.version = msg.version;
        info.miniversion = msg.miniversion;
        info.wornBadge = msg.wornBadge == null ? "" : msg.wornBadge;
        info.inBubble = msg.inBubble;
        info.primeFamilyId = msg.primeFamilyId;
        return info;
    }

    // The server time comes as a decimal string; a missing or bad one leaves severTime at -1.
    // A letter the signed-in user did not send is the other side's (positionType 1, the adapter's
    // left-hand rows); the user's own are 0.
    private static LetterChatInfo fromMsg(String sid, String rid, int type, String content, String time, long localTime) {
        LetterChatInfo info = new LetterChatInfo();
        info.sid = sid == null ? "" : sid;
        info.positionType = TextUtils.equals(info.sid, AccountManager2.INSTANCE.getUserId()) ? 0 : 1;
        info.rid = rid == null ? "" : rid;
        info.type = type;
        info.content = content == null ? "" : content;
        info.localTime = localTime;
        if (!TextUtils.isEmpty(time)) {
            try {
                info.severTime = Long.parseLong(time);
            } catch (NumberFormatException e) {
                info.severTime = -1;
            }
        }
        return info;
    }
}
