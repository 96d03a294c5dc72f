/*
 * Handles one-to-one letters whose type lies in a range set by the static minType and maxType.
 * Outgoing letters are recorded and reported to every MessageSender when sending starts. When user
 * data arrives, a clone carrying the peer's details is passed on. Incoming letters pass
 * receiveMessage, which may drop them by account level, upload logs, or treat greeting types 2 and
 * 3 apart. For type 2 it may send an auto-reply and count greetings in shared preferences until a
 * silence flag is set. All other types go to dispatchLetter, which runs every MessageHandler and
 * then informs the payload's LetterCallback.
 */
package com.app.letter.message.rong;

import de.greenrobot.event.EventBus;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import letterlistener.GreetExistCallback;
import letterlistener.GreetSendCallback;

import app.letter.chat.LetterCallback;
import app.letter.chat.MessageHandler;
import app.letter.chat.MessageSender;
import app.letter.chat.TaskHolder;

import com.app.LiveMeCommonFlavor;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.user.account.AccountManager2;
import app.log2.LogUploadManager;

import app.pay.CommonUtils2;

import app.util4.ConfigHelper;

import app.context.AppState;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.jsbridge.AppConfig;

import app.util2.PrefsStore;

import app.group.request.PushConverseDataRequest;

public class LetterMsg extends BaseMsg {

    public LetterMsg() {
    }


    @Override
    public void onStart() {
        // 记录消息
        ((LetterCallback) TaskHolder.getInstance().payload).sendLetterRecord(
                1, rid,
                localTime, Long.valueOf(time), localTime, content,
                262, null);

        // 发送私聊消息通知
        if (letterListeners != null && letterListeners.size() != 0) {
            // The lock is the listener list itself, so senders are called one at a time.
            synchronized (letterListeners) {
                for (MessageSender sender : letterListeners) {
                    sender.sendLetter(this, 262);
                }
            }
        }
    }

    @Override
    public void onUserUpdated(UserInfo userInfo, boolean isError) {
        // A clone is filled with the peer's details, so this message keeps its own fields.
        // userInfo must not be null here.
        LetterMsg msg = clone();
        msg.rid = userInfo.userId;
        msg.uname = userInfo.userNickName;
        msg.sex = CommonUtils2.appendIntAndString(new StringBuilder(),
                userInfo.userSex, "");
        msg.face = userInfo.icon;
        msg.verify = userInfo.verifyType;
        msg.relation = userInfo.followStatus;
        msg.level = userInfo.level;
        msg.ridSendToSid = 1;
        msg.pushFlag = userInfo.extraLevel;
        // The PureMsg wraps the clone, not this.
        PureMsg pureMsg = new PureMsg(msg, 1, 1, 263);

        ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(pureMsg);

        // onPureMsgSent above runs even on error; only the sender notification is skipped.
        if (!isError) {
            if (letterListeners != null && letterListeners.size() != 0) {
                synchronized (letterListeners) {
                    for (MessageSender sender : letterListeners) {
                        sender.sendLetter(msg, 263);
                    }
                }
            }
        }
    }

    /** State of a gift letter (type 24): 2 while unread, 1 once a handler has read it. */
    public int letterState;
    /** Conversation flags carried with the letter and copied by clone; pushFlag takes the peer's extraLevel. */
    public int tagSet;
    public int giftFlag;
    public int roomFlag;
    public int mutedFlag;
    public int pinFlag;
    public int pushFlag;

    protected static HashMap<String, Boolean> unDispatchList = new HashMap<>();
    /**
     * These are static and read on every isEnabled call, so changing them changes the accepted
     * range for all letters. By default 1 to 63 are accepted, ends included.
     */
    public static int minType = 1;
    public static int maxType = 63;

    @Override
    public boolean isEnabled() {
        return type >= minType && type <= maxType;
    }

    @Override
    public void onMessage(int messageReadState, boolean isHistory, UserInfo userInfo) {
        // A history message with no userInfo is ignored. Otherwise it is synced under the peer's
        // id, with time parsed as a long, and no sender is told.
        if (isHistory) {
            if (userInfo == null) {
                return;
            }
            ((LetterCallback) TaskHolder.getInstance().payload).syncRecord(
                    1, userInfo.userId,
                    userInfo.userId, Long.parseLong(time), content, null);
            return;
        } else {
            ((LetterCallback) TaskHolder.getInstance().payload).sendLetterRecord(
                    1, rid, localTime,
                    Long.valueOf(time), localTime, content,
                    messageReadState, null);

            if (letterListeners != null && letterListeners.size() != 0) {
                synchronized (letterListeners) {
                    for (MessageSender sender : letterListeners) {
                        sender.sendLetter(this, messageReadState);
                    }
                }
            }
        }
    }

    @Override
    public void receiveMessage(Message message) {
        super.receiveMessage(message);


        // A current account is required here; a null one would throw.
        long userLevel = AccountManager2.INSTANCE.getCurrentAccount().level;
        long lowestLevel = AppConfig.getInboxLevel();

        // Messages are dropped only when the flavor check is on and the user's level is below the
        // inbox level. For example, level 3 against 5 is logged and not dispatched.
        if (LiveMeCommonFlavor.isFlavorEnabled() && userLevel < lowestLevel) {
            // 消息过滤
            logMessage("user level is lower than server level, userLevel : " + userLevel + ", lowestLevel : " + lowestLevel);
        } else {
            // Type 31 only triggers a log upload and is never dispatched.
            if (type == 31) {
                LogUploadManager.INSTANCE.uploadLog();
            } else if (type == 2 || type == 3) {
                if (type == 2) {
                    // Both branches build the same label; relation 50008 only skips the auto-reply
                    // and the greeting counters below.
                    if (relation == 50008) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).buildLabel(type, relation, uname);
                    } else {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).buildLabel(type, relation, uname);
                        // The auto-reply is on when the stored on-off value is 0 and non-empty
                        // tips exist.
                        boolean isFollow = PrefsStore.getInstance(AppState.application).getUserFollowOnOff(AccountManager2.INSTANCE.getUserId()) == 0;
                        String autoTips = PrefsStore.getInstance(AppState.application).getUserFollowAutoreplyTips(AccountManager2.INSTANCE.getUserId());
                        if (isFollow && !TextUtils.isEmpty(autoTips)) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.userId = this.sid;
                            userInfo.userNickName = this.uname;
                            try {
                                // A non-numeric sex falls back to MINUS_ONE.
                                userInfo.userSex = Integer.parseInt(this.sex);
                            } catch (NumberFormatException e) {
                                userInfo.userSex = MessageTableNames.MINUS_ONE;
                            }
                            userInfo.icon = this.face;
                            userInfo.verifyType = this.verify;
                            userInfo.followStatus = this.relation;
                            userInfo.level = this.level;
                            userInfo.lastMsg = autoTips;
                            userInfo.lastMsgTime = Long.parseLong(this.time);
                            // The auto-reply is only created locally as a PureMsg of type 46,
                            // stamped with this message's time and passed to onPureMsgSent as sent
                            // (262).
                            PushConverseDataRequest mConversation = new PushConverseDataRequest(rid, sid, autoTips, 46, "", 1, 1);
                            mConversation.time = Long.parseLong(this.time);
                            PureMsg pureMsg = new PureMsg(mConversation, userInfo, 262,
                                    System.currentTimeMillis());
                            ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(pureMsg);
                        }

                        // 检测静默次数
                        PrefsStore STORE = PrefsStore.getInstance(AppState.application);
                        String accountId = AccountManager2.INSTANCE.getUserId();
                        // Once the status flag is non-zero, greetings are no longer counted.
                        boolean isSilent = STORE.getInt("greet_msg_not_disturb_status_" + accountId, 0) != 0;
                        if (!isSilent) {
                            // The running total counts every greeting. With the default limit of
                            // 30, a stored 29 becomes 30, which sets the silence flag and calls
                            // release; the new total is still saved.
                            int tip_total = STORE.getInt("greet_msg_not_disturb_total_30_" + accountId, 0);
                            tip_total++;
                            if (tip_total >= ConfigHelper.getConfigInt("showsettingtip", "max_limit_all", 30)) {
                                STORE.putInt("greet_msg_not_disturb_status_" + accountId, 1);
                                ((LetterCallback) TaskHolder.getInstance().payload).release();
                            }
                            STORE.putInt("greet_msg_not_disturb_total_30_" + accountId, tip_total);
                            // The daily record is "timestamp_count". Empty, malformed or
                            // non-numeric records, and records more than 24 hours old, reset to
                            // now with a count of 1.
                            String dayCount = STORE.getString("greet_msg_not_disturb_everyday_10_" + accountId, "");
                            if (!TextUtils.isEmpty(dayCount)) {
                                String[] daySplit = dayCount.split("_");
                                if (daySplit.length == 2) {
                                    try {
                                        long timestamp = Long.parseLong(daySplit[0]);
                                        int count = Integer.parseInt(daySplit[1]);

                                        // 86400000 ms is 24 hours, measured from the timestamp
                                        // stored when the record was first written.
                                        if (System.currentTimeMillis() - timestamp > 86400000L) {
                                            STORE.setGreetMsgNotDisturb(accountId, System.currentTimeMillis(), 1L);
                                        } else {
                                            count++;
                                            // With the default of 10, a record holding 9 within
                                            // the day reaches 10; the flag is set and the record
                                            // is not rewritten. Otherwise the count is saved with
                                            // the old timestamp.
                                            if (count >= ConfigHelper.getConfigInt("showsettingtip", "max_limit_perday", 10)) {
                                                STORE.putInt("greet_msg_not_disturb_status_" + accountId, 1);
                                                ((LetterCallback) TaskHolder.getInstance().payload).release();
                                            } else {
                                                STORE.setGreetMsgNotDisturb(accountId, timestamp, count);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                        STORE.setGreetMsgNotDisturb(accountId, System.currentTimeMillis(), 1L);
                                    }
                                } else {
                                    STORE.setGreetMsgNotDisturb(accountId, System.currentTimeMillis(), 1L);
                                }
                            } else {
                                STORE.setGreetMsgNotDisturb(accountId, System.currentTimeMillis(), 1L);
                            }
                        }
                    }
                    ((LetterCallback) TaskHolder.getInstance().payload).deliverMsg(this, new GreetExistCallback(this));
                } else {
                    if (relation == 50008) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).buildLabel(type, relation, uname);
                    } else {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).buildLabel(type, relation, uname);
                    }
                    ((LetterCallback) TaskHolder.getInstance().payload).deliverMsg(this, new GreetSendCallback(this));
                }
            } else {
                dispatchLetter();
            }
        }
    }

    public final void dispatchLetter() {
        // Without a handler list the letter is only logged, and the callback is never told.
        if (msgListeners != null) {
            logMessage(MsgDebugLog.describeBaseMsg(this)  + " : realDispatchLetter.");
            // For a gift letter (type 24), a positive receiver balance from extra updates the
            // account and is posted on the EventBus before any handler runs.
            if (type == 24) {
                letterState = 2;
                MessageJsonHelper.GiftMsgInfo giftInfo = MessageJsonHelper.parseGiftInfo(this.extra);
                if (giftInfo != null && giftInfo.receiverDiamondBal > 0.0) {
                    AccountManager2.INSTANCE.setBalance(giftInfo.receiverDiamondBal);
                    EventBus.getDefault().post(giftInfo);
                }
            }

            synchronized (msgListeners) {
                for (MessageHandler handler : msgListeners) {
                    handler.onLetterMsg(this);
                }
                // Only an unset readState of 0 becomes 2, after all handlers have had their turn.
                if (readState == 0) {
                    readState = 2;
                }
            }
            // letterState moves from 2 to 1 only if readState is 1 after the handlers.
            if (type == 24 && readState == 1) {
                letterState = 1;
            }
            logMessage(MsgDebugLog.describeBaseMsg(this) + " : onMsgReceive.");
            ((LetterCallback) TaskHolder.getInstance().payload).onPureMsg(new PureMsg(
                    this, 2, readState, 262));
            ((LetterCallback) TaskHolder.getInstance().payload).onLetterMsg(this, -1);
        } else {
            logMessage(MsgDebugLog.describeBaseMsg(this) + " : please invoke setLetterReceiver method first.");
        }
    }

    @Override
    public LetterMsg clone() {
        // Copies every field by hand, so a field added to BaseMsg or here must be added below too.
        LetterMsg msg = new LetterMsg();

        msg.gid = gid;
        msg.gname = gname;
        msg.gicon = gicon;
        msg.role = role;

        if (atUserIds != null) {
            // atUserIds gets a new list, so adding to or removing from it leaves the original's
            // list alone; a null list stays null.
            msg.atUserIds = new ArrayList<String>();
            for (String userId : atUserIds) {
                msg.atUserIds.add(userId);
            }
        }
        msg.sid = sid;
        msg.rid = rid;
        msg.content = content;
        msg.uname = uname;
        msg.level = level;
        msg.age = age;
        msg.sex = sex;
        msg.face = face;
        msg.verify = verify;
        msg.relation = relation;
        msg.ridSendToSid = ridSendToSid;
        msg.offOn = offOn;
        msg.redDot = redDot;
        msg.type = type;
        msg.isHiddenNotify = isHiddenNotify;

        msg.time = time;
        msg.localTime = localTime;

        msg.isCost = isCost;
        msg.extra = extra;
        msg.extra1 = extra1;
        msg.version = version;
        msg.miniversion = miniversion;
        msg.readState = readState;

        // A new AtomicBoolean with the current value, so cancelling one copy does not cancel the
        // other.
        msg.isCancelled = new AtomicBoolean(isCancelled.get());

        msg.wornBadge = wornBadge;
        msg.ridWornBadge = ridWornBadge;
        msg.unreadGiftMsg = unreadGiftMsg;
        msg.inBubble = inBubble;
        msg.badgeUrl = badgeUrl;
        msg.primeFamilyId = primeFamilyId;
        msg.letterState = letterState;
        msg.tagSet = tagSet;
        msg.giftFlag = giftFlag;
        msg.roomFlag = roomFlag;
        msg.mutedFlag = mutedFlag;
        msg.bubbleUrl = bubbleUrl;
        msg.pinFlag = pinFlag;
        msg.pushFlag = pushFlag;

        return msg;
    }


    public static final Parcelable.Creator<LetterMsg> CREATOR = new Parcelable.Creator<LetterMsg>() {
        @Override
        public LetterMsg createFromParcel(Parcel source) {
            return new LetterMsg(source);
        }

        @Override
        public LetterMsg[] newArray(int size) {
            return new LetterMsg[size];
        }
    };

    //2、实现序列化的方法
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public LetterMsg(Parcel source) {
        super(source);
    }

}
