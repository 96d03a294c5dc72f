/*
 * Handles group-chat messages whose type lies in a fixed numeric range, as the group counterpart
 * of LetterMsg. Outgoing messages are recorded through the payload's LetterCallback when sending
 * starts (onStart) and when user data comes back (onUserUpdated), and every registered
 * MessageSender is told with a status code. Incoming messages pass receiveMessage, which first
 * drops some types by account, block or level checks and then rewrites content per type. It then
 * runs every MessageHandler, hands a PureMsg and the message to the callback, and may load history
 * when the current user was mentioned. Parcel support delegates to BaseMsg.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import letterlistener.GroupAtMeCallback;

import app.letter.chat.LetterCallback;
import app.letter.chat.MessageHandler;
import letterlistener.MessageListener;
import app.letter.chat.MessageSender;
import app.letter.chat.TaskHolder;

import com.app.chatcommon.R;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.google.gson.JsonObject;
import com.live.immsgmodel.BaseContent;

import io.rong.imlib.model.Message;

import app.jsbridge.EventReporter;

import org.json.JSONException;
import org.json.JSONObject;

import app.resources.ResourceProvider;

public class GroupMsg extends BaseMsg {

    /** The sender's VIP level and noble level, which a shared group message carries (ShareHelper). */
    public BaseContent.VipLevelInfo senderVipInfo;
    public int senderNobleLevel;

    public GroupMsg() {
    }

    @Override
    public boolean isEnabled() {
        // Both ends are inclusive, so 1048577 and 1048637 are themselves accepted.
        return type >= 1048577 && type <= 1048637;
    }

    @Override
    public void onMessage(int messageReadState, boolean isHistory, UserInfo userInfo) {
        // Type 1048587 is neither recorded nor forwarded to senders; the other callbacks route it
        // to setState instead.
        if (type != 1048587) {
            ((LetterCallback) TaskHolder.getInstance().payload).sendLetterRecord(
                    4, sid, localTime, Long.valueOf(time), localTime,
                    content, messageReadState, null);

            // The size check runs outside the lock; the loop itself holds the list's monitor, so
            // senders are called one at a time.
            if (letterListeners != null && letterListeners.size() != 0) {
                synchronized (letterListeners) {
                    for (MessageSender sender : letterListeners) {
                        // Senders always get 261 here, whatever messageReadState is, while the
                        // record above stores messageReadState.
                        sender.sendGroup(this, 261);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        // For this type nothing is recorded and no sender is told.
        if (type == 1048587) {
            return;
        }
        // 记录消息
        ((LetterCallback) TaskHolder.getInstance().payload).sendLetterRecord(
                4, sid, localTime,
                Long.valueOf(time), localTime, content,
                262, null);

        // 发送组消息通知
        if (letterListeners != null && letterListeners.size() != 0) {
            synchronized (letterListeners) {
                for (MessageSender sender : letterListeners) {
                    // Senders get the same 262 code that the record above stores as its read
                    // state.
                    sender.sendGroup(this, 262);
                }
            }
        }
    }

    @Override
    public void onUserUpdated(UserInfo userInfo, boolean isError) {
        // This type never builds a PureMsg; only the state change to 66 happens.
        if (type == 1048587) {
            ((LetterCallback) TaskHolder.getInstance().payload).setState(this, 66);
            return;
        }

        // A null userInfo is allowed here; only groupInfoType is copied from it, and only when it
        // is present.
        PureMsg pureMsg = new PureMsg(this, 1, 1, 263);
        if (userInfo != null) {
            pureMsg.userInfo.groupInfoType = userInfo.groupInfoType;
        }

        ((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(pureMsg);

        // Senders get 263 whether isError is true or false.
        if (letterListeners != null && letterListeners.size() != 0) {
            synchronized (letterListeners) {
                for (MessageSender sender : letterListeners) {
                    sender.sendGroup(this, 263);
                }
            }
        }
    }

    @Override
    public void receiveMessage(Message message) {
        // The base class handles the message first; every check below reads type, extra and gid as
        // they stand after that call.
        super.receiveMessage(message);
        // Starts as accepted; only the 1048608, 1048611 and 1048613 branches can set it to false.
        boolean isReceived = true;
        if (type == 1048608) {
            AccountManager2 accountManager = AccountManager2.INSTANCE;
            BasicUserInfo account = accountManager.getCurrentAccount();
            // 仅当 extra 中的 uid 是当前账号时接收
            if (account != null && !TextUtils.isEmpty(account.uid)) {
                String userId = account.uid;
                String userId2 = "";
                // If extra is not valid JSON, userId2 stays "", which cannot equal the non-empty
                // uid, so the message is dropped.
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    userId2 = jsonObject.optString("uid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (userId.equals(userId2)) {
                    // An event with gid and gname is reported only for a matching uid, before the
                    // message is accepted.
                    EventReporter.report(1, gid, "", 0, gname, "", 1);
                    isReceived = true;
                } else {
                    isReceived = false;
                }
            } else {
                isReceived = false;
            }
        } else if (type == 1048611) {
            // The message is kept only when the payload's isBlocked(gid) returns true.
            isReceived = ((LetterCallback) TaskHolder.getInstance().payload).isBlocked(gid);
        } else if (type == 1048613) {
            // parseLevel gives -1 for an empty or bad extra. For example, level 3 replaces content
            // with the upgrade text, while 0, 6 or -1 drop the message.
            int currentlevel = parseLevel(extra);
            if (currentlevel >= 1 && currentlevel <= 5) {
                content = ResourceProvider.getInstance().getString(R.string.family_upgrade_msg_content);
            } else {
                isReceived = false;
            }
        }

        // With no handler list registered, an accepted message goes nowhere; even the callback and
        // history steps below are skipped.
        if (isReceived && msgListeners != null) {
            // This check comes after the type filters, so a 1048587 message reaches setState
            // only if it was not filtered and handlers exist.
            if (type == 1048587) {
                ((LetterCallback) TaskHolder.getInstance().payload).setState(this, 66);
                return;
            }
            // These two types get their content replaced once, before any handler runs.
            if (type == 1048616 || type == 1048617) {
                content = ((LetterCallback) TaskHolder.getInstance().payload).getTypeName(type);
            }
            boolean notifySystem = false;
            synchronized (msgListeners) {
                // The per-type rewrites sit inside the loop, so they repeat for each handler. With
                // two handlers, for example, createKingdom runs twice.
                for (MessageHandler handler : msgListeners) {
                    if (type == 1048608) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).getTypeName(type);
                        sid = "";
                    } else if (type == 1048609) {
                        createKingdom();
                    } else if (type == 1048610) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).getTypeName(type);
                    } else if (type == 1048611) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).getTypeName(type);
                        sid = "";
                    } else if (type == 1048614 || type == 1048628) {
                        content = ((LetterCallback) TaskHolder.getInstance().payload).getTypeName(type);
                    }
                    handler.onGroupMsg(this);
                    // Becomes true as soon as any handler is a MessageListener, and stays true.
                    notifySystem = notifySystem || (handler instanceof MessageListener);
                }

                // A 1048613 conversation is removed when no handler is a MessageListener,
                // including when the handler list is empty.
                if (type == 1048613 && !notifySystem) {
                    ((LetterCallback) TaskHolder.getInstance().payload).removeConversation(gid);
                }

                // Only the unset value 0 becomes 2, after all handlers have run; any non-zero
                // value is left as it is.
                if (readState == 0) {
                    readState = 2;
                }
            }

            ((LetterCallback) TaskHolder.getInstance().payload).onPureMsg(new PureMsg(this, readState, 2, 262));
            ((LetterCallback) TaskHolder.getInstance().payload).onGroupMsg(this);

            // History is loaded only for readState 2. With atAll it loads at once; otherwise it
            // loads only if the current user's id is in atUserIds.
            if (readState == 2) {
                if (this.atAll) {
                    ((LetterCallback) TaskHolder.getInstance().payload).loadHistory(gid, 4, new GroupAtMeCallback(this));
                } else {
                    if (atUserIds != null && atUserIds.size() != 0) { //@me
                        for (String atUserId : atUserIds) {
                            if (!TextUtils.equals(atUserId, AccountManager2.INSTANCE.getUserId())) {
                                continue;
                            }
                            ((LetterCallback) TaskHolder.getInstance().payload).loadHistory(gid, 4, new GroupAtMeCallback(this));
                            // Returns after the first match, so a duplicated id still loads
                            // history only once.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns the message into a kingdom-created notice and builds a GroupDetailBo for group gid. It
     * needs a current account, and time must parse as a long, or it throws.
     */
    public final void createKingdom() {
        content = ResourceProvider.getInstance().formatString(R.string.create_kingdom_success, uname);
        sid = "";
        // This local object shadows the extra field, which stays unchanged; the local is written
        // into userInfo.extra below.
        JsonObject extra = new JsonObject();
        final String primeFamilyId = AccountManager2.INSTANCE.getCurrentAccount().primeFamilyId;
        // extra gets "prime" set to 1 only when the account has no prime family yet; the detail
        // dialog below shows only when the parsed prime is 1.
        if (TextUtils.isEmpty(primeFamilyId)) {
            extra.addProperty("prime", 1);
        }
        extra.addProperty("type", 1);

        GroupDetailBo groupDetailBo = new GroupDetailBo();
        UserInfo userInfo = new UserInfo();
        // userId and userInGroup both get the group id.
        userInfo.userInGroup = userInfo.userId = gid;
        userInfo.lastMsg = content;
        userInfo.lastMsgTime = Long.parseLong(time);
        userInfo.userType = 4;
        userInfo.lastMsgType = type;
        userInfo.wornBadge = wornBadge;
        userInfo.inBubble = inBubble;
        userInfo.icon = gicon;
        userInfo.extra = extra.toString();
        groupDetailBo.userInfo = userInfo;
        groupDetailBo.parseExtraInfo();

        ((LetterCallback) TaskHolder.getInstance().payload).setStatus(groupDetailBo.getUserInfo().userId, 1);
        if (groupDetailBo.prime == 1) {
            ((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(groupDetailBo);
        }
        ((LetterCallback) TaskHolder.getInstance().payload).onGroupLoaded(groupDetailBo);
    }

    /**
     * 提取等级字段
     */
    public static int parseLevel(String extraStr) {
        // Gives -1 for null or empty input, invalid JSON, or a missing or non-numeric "level". For
        // example, {"level":3} gives 3 and "{}" gives -1.
        if (!TextUtils.isEmpty(extraStr)) {
            try {
                JSONObject jsonObject = new JSONObject(extraStr);
                int lvl = jsonObject.optInt("level", -1);
                return lvl;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Rebuilds a GroupMsg through the Parcel constructor, which reads back what writeToParcel
     * wrote.
     */
    public static final Parcelable.Creator<GroupMsg> CREATOR = new Parcelable.Creator<GroupMsg>() {
        @Override
        public GroupMsg createFromParcel(Parcel source) {
            return new GroupMsg(source);
        }

        @Override
        public GroupMsg[] newArray(int size) {
            return new GroupMsg[size];
        }
    };

    //2、实现序列化的方法
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing is left wholly to BaseMsg; the Parcel constructor reads the data back through
        // super(source) in the same order.
        super.writeToParcel(dest, flags);
    }

    public GroupMsg(Parcel source) {
        super(source);
    }


}
