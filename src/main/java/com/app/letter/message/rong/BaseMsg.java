/*
 * Base class for a chat letter message. It holds the sender, receiver, group, display and flag
 * fields that one message carries. It can be sent across processes as a Parcelable. Its fields are
 * written and read back in one fixed order. receiveMessage fills timing from an incoming Rong
 * message and hands the object to MessageJsonHelper. SendResultCallback wraps a send result: it
 * turns raw statuses into a fixed set of result codes, forwards each code with this message, and
 * notifies the inherited listener methods once per callback.
 */
package com.app.letter.message.rong;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.jsbridge.AppHelper;
import letterlistener.MessageListenerBase;

import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import io.rong.imlib.model.Message;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseMsg extends MessageListenerBase implements Parcelable {
    /**
     * Null or empty text is skipped. Anything else goes to the debug log under MsgDebugLog.TAG.
     */
    public void logMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        LogHelper.d(MsgDebugLog.TAG, msg);
    }

    /**
     * Inner (non-static) class, so it updates the enclosing message's time and isCost fields. It
     * passes BaseMsg.this, not the raw result object, to the wrapped callback.
     */
    public class SendResultCallback implements ResultCallback {
        public boolean finished = false;
        /**
         * Stays 261 until the first onResult, and afterwards holds the last code that was
         * forwarded.
         */
        public int status = 261;

        public SendResultCallback(ResultCallback callback, UserInfo userInfo) {
            this.callback = callback;
            this.userInfo = userInfo;
        }

        public ResultCallback callback;
        public UserInfo userInfo;

        @Override
        public void onResult(int hstatus, Object obj) {
            // Statuses 2, 261 and 260 are forwarded as 257, 261 and 260. Each of them first
            // reassigns the message's time.
            if (hstatus == 2) {
                time = androidx.constraintlayout.core.widgets.analyzer.a_2.m(new StringBuilder(), "");
                callback.onResult(257, BaseMsg.this);
                status = 257;
            } else if (hstatus == 261) {
                time = androidx.constraintlayout.core.widgets.analyzer.a_2.m(new StringBuilder(), "");
                callback.onResult(261, BaseMsg.this);
                status = 261;
            } else if (hstatus == 260) {
                time = androidx.constraintlayout.core.widgets.analyzer.a_2.m(new StringBuilder(), "");
                callback.onResult(260, BaseMsg.this);
                status = 260;
            } else {
                // Any other status expects obj to be a String. For example, "3" is forwarded as
                // 275 and "8" as 280. A null obj or an unlisted string matches nothing and falls
                // to 262, the same code as "200".
                String istatus = (String) obj;
                if ("200".equals(istatus)) {
                    // Only an explicit "200" clears isCost. The 262 fallback further down leaves
                    // it unchanged.
                    isCost = false;
                    callback.onResult(262, BaseMsg.this);
                    status = 262;
                } else if ("1".equals(istatus)) {
                    callback.onResult(259, BaseMsg.this);
                    status = 259;
                } else if ("2".equals(istatus)) {
                    callback.onResult(258, BaseMsg.this);
                    status = 258;
                }  else if ("3".equals(istatus)) {
                    callback.onResult(275, BaseMsg.this);
                    status = 275;
                } else if ("4".equals(istatus)) {
                    callback.onResult(276, BaseMsg.this);
                    status = 276;
                } else if ("5".equals(istatus)) {
                    callback.onResult(277, BaseMsg.this);
                    status = 277;
                } else if ("6".equals(istatus)) {
                    callback.onResult(278, BaseMsg.this);
                    status = 278;
                }  else if ("7".equals(istatus)) {
                    callback.onResult(279, BaseMsg.this);
                    status = 279;
                } else if ("8".equals(istatus)) {
                    callback.onResult(280, BaseMsg.this);
                    status = 280;
                } else {
                    callback.onResult(262, BaseMsg.this);
                    status = 262;
                }
            }

            // notify listener
            if (!finished) {
                if (status == 262) {
                    onStart();
                } else {
                    onMessage(status, false, userInfo);
                }
                finished = true;
            }
        }
    }

    //====================== Send Control =======
    public AtomicBoolean isCancelled = new AtomicBoolean(false);

    //====================== base attr =========
    /** 群聊ID */
    public String gid;
    public String gname;
    /** 群图标 */
    public String gicon;
    public int role;
    /** 是否@所有人 */
    public boolean atAll;
    /** 被@的用户id列表 */
    public List<String> atUserIds;
    /** 发送者uid */
    public String sid;
    /** 接收者uid */
    public String rid;
    /** 昵称 */
    public String uname;
    /** 等级 */
    public int level;
    /** 年龄 */
    public int age;
    /** 性别 */
    public String sex;
    /** 头像 */
    public String face;
    /** 认证 */
    public int verify;
    public int relation;
    /** 信息发送给发送者时的接收者(sid)id */
    public int ridSendToSid;
    public int offOn;
    public int redDot;
    /** 消息类型 */
    public int type;
    /** 消息内容 */
    public String content;
    /** 是否在通知栏隐藏 */
    public int isHiddenNotify;
    /** 时间 */
    public String time = "0";
    /**
     * Device clock at the moment receiveMessage ran. The time field above holds the sender-side
     * sent time instead.
     */
    public long localTime;
    /** 是否计费 */
    public boolean isCost;
    /** 附件 */
    public String extra;
    /** 附件1 */
    public String extra1;
    /** 版本控制 */
    public int version;
    public int miniversion;
    /** 已读状态 */
    public int readState;
    /** 勋章icon */
    public String wornBadge;
    /** 接收者(rid)的勋章icon */
    public String ridWornBadge;
    /** 未读礼物私信数 */
    public int unreadGiftMsg;
    /** 推送通知的标题和图标 */
    public String pushTitle;
    public String pushIcon;
    /** 聊天气泡 */
    public int inBubble;
    /** Source of the chat page the letter was sent from (LetterChatAct.msgSource). */
    public int source;
    public String badgeUrl;
    public String primeFamilyId;
    public String primeGname;
    public String primeGavatar;
    public String primeTitle;
    public int extraCount;

    /**  翻译内容  */
    public String translation = "";
    public String bubbleUrl;
    /** Card fields of the message JSON ("title", "img", "subtitle", "cms_new_anchor", "gtype", "is_nft"). */
    public String title;
    public String img;
    public String subtitle;
    public String cmsNewAnchor;
    public int gtype;
    public int isNft;

    /**
     * 消息标签
     */
    public int msgFlag = 0;

    /**
     * 扩展标签
     */
    public int extraFlag;

    public BaseMsg() {
    }

    /**
     * Joins the strings directly: time "123" and content "hi" give "123hi", and a null content
     * gives "123null".
     */
    public String getKey() {
        return time + content;
    }

    public void receiveMessage(Message message) {
        // A zero sent time leaves time at its previous value, which is "0" for a new instance.
        if (message.getSentTime() != 0L) {
            time = "" + message.getSentTime();
        }
        localTime = System.currentTimeMillis();
        MessageJsonHelper.setMsgTypeContent(this);
        logMessage(MsgDebugLog.describeBaseMsg(this) + " : onReceiveMessage");
    }

    //====================== parcelable ======
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor below must read the same types in this exact order. A field added or
     * moved here must change there at the same position, or every later field is read misaligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gid);
        dest.writeString(gname);
        dest.writeString(gicon);
        dest.writeInt(role);
        // Booleans travel as ints, 1 for true and 0 for false. The constructor treats only 1 as
        // true.
        dest.writeInt(atAll ? 1 : 0);
        dest.writeStringList(atUserIds);
        dest.writeString(sid);
        dest.writeString(rid);
        dest.writeString(uname);
        dest.writeInt(level);
        dest.writeInt(age);
        dest.writeString(sex);
        dest.writeString(face);
        dest.writeInt(verify);
        dest.writeInt(relation);
        dest.writeInt(ridSendToSid);
        dest.writeInt(offOn);
        dest.writeInt(redDot);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeInt(isHiddenNotify);
        dest.writeString(time);
        dest.writeLong(localTime);
        dest.writeInt(isCost ? 1 : 0);
        dest.writeString(extra);
        dest.writeString(extra1);
        dest.writeInt(version);
        dest.writeInt(miniversion);
        dest.writeInt(readState);
        // Only the current flag value is written; the constructor creates its own AtomicBoolean
        // and sets it.
        dest.writeInt(isCancelled.get() ? 1 : 0);
        dest.writeString(wornBadge);
        dest.writeInt(inBubble);
        dest.writeString(badgeUrl);
        dest.writeString(primeFamilyId);
        dest.writeString(primeGname);
        dest.writeString(primeGavatar);
        dest.writeString(primeTitle);
        dest.writeInt(extraCount);
        dest.writeString(translation);
        dest.writeString(bubbleUrl);
        dest.writeInt(msgFlag); 
        dest.writeInt(extraFlag);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeString(subtitle);
        dest.writeString(cmsNewAnchor);
        dest.writeInt(gtype);
        dest.writeInt(isNft);
        dest.writeString(ridWornBadge);
        dest.writeInt(unreadGiftMsg);
        dest.writeString(pushTitle);
        dest.writeString(pushIcon);
    }

    /**
     * Mirrors writeToParcel read for read. Fields that the writer does not include keep their
     * declared defaults here.
     */
    public BaseMsg(Parcel in) {
        gid = in.readString();
        gname = in.readString();
        gicon = in.readString();
        role = in.readInt();
        atAll = in.readInt() == 1;
        atUserIds = in.createStringArrayList();
        sid = in.readString();
        rid = in.readString();
        uname = in.readString();
        level = in.readInt();
        age = in.readInt();
        sex = in.readString();
        face = in.readString();
        verify = in.readInt();
        relation = in.readInt();
        ridSendToSid = in.readInt();
        offOn = in.readInt();
        redDot = in.readInt();
        type = in.readInt();
        content = in.readString();
        isHiddenNotify = in.readInt();
        time = in.readString();
        localTime = in.readLong();
        isCost = in.readInt() == 1;
        extra = in.readString();
        extra1 = in.readString();
        version = in.readInt();
        miniversion = in.readInt();
        readState = in.readInt();
        isCancelled.set(in.readInt() == 1);
        wornBadge = in.readString();
        inBubble = in.readInt();
        badgeUrl = in.readString();
        primeFamilyId = in.readString();
        primeGname = in.readString();
        primeGavatar = in.readString();
        primeTitle = in.readString();
        extraCount = in.readInt();
        translation = in.readString();
        bubbleUrl = in.readString();
        msgFlag = in.readInt();
        extraFlag = in.readInt();
        title = in.readString();
        img = in.readString();
        subtitle = in.readString();
        cmsNewAnchor = in.readString();
        gtype = in.readInt();
        isNft = in.readInt();
        ridWornBadge = in.readString();
        unreadGiftMsg = in.readInt();
        pushTitle = in.readString();
        pushIcon = in.readString();
    }

    @Override
    public String toString() {
        String contentLimit = "";
        // Only the first character of content is shown, so "hello" appears as partContent=h, and
        // an empty or null content shows nothing.
        if (!TextUtils.isEmpty(content) && content.length() >= 1) {
            contentLimit = content.substring(0, 1);
        }
        String debug = "";
        // The full content, extras, user details and the inherited listener lists appear only when
        // AppHelper.sDebugEnabled is set.
        if (AppHelper.sDebugEnabled) {
            debug = ", content='" + content + '\'' +
                    ", extra='" + extra + '\'' +
                    ", extra1='" + extra1 + '\'' +
                    ", role=" + role +
                    ", atAll=" + atAll +
                    ", atUserIds=" + atUserIds +
                    ", uname='" + uname + '\'' +
                    ", level=" + level +
                    ", age=" + age +
                    ", sex='" + sex + '\'' +
                    ", face='" + face + '\'' +
                    ", verify=" + verify +
                    ", ridSendToSid=" + ridSendToSid +
                    ", offOn=" + offOn +
                    ", redDot=" + redDot +
                    ", isHiddenNotify=" + isHiddenNotify +
                    ", isCost=" + isCost +
                    ", readState=" + readState +
                    ", isCancelled=" + isCancelled +
                    ", worn_badge=" + wornBadge +
                    ", inbubble=" + inBubble +
                    ", receivers=" + msgListeners +
                    ", senders=" + letterListeners +
                    ", prime_family_id=" + primeFamilyId +
                    ", bubbleUrl=" + bubbleUrl;
        }
        return "BaseMsg{" +
                "gid='" + gid + '\'' +
                ", gname='" + gname + '\'' +
                ", gicon='" + gicon + '\'' +
                ", sid='" + sid + '\'' +
                ", rid='" + rid + '\'' +
                ", relation=" + relation +
                ", type=" + type +
                ", partContent=" + contentLimit +
                ", time='" + time + '\'' +
                ", localTime=" + localTime + '\'' +
                ", version=" + version +
                ", miniversion=" + miniversion +
                debug +
                '}';
    }

}
