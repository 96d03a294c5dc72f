/*
 * Carries one chat event between the queue consumers and the data service as three parts: a
 * UserInfo for the conversation row, a BaseMessage for the message itself, and an optional payload
 * holding the source message object. Each constructor maps one source shape and sets msgType:
 * LetterMsg gives 1, LetterSysMsgContent 2, GroupMsg 4, the plain-argument form 7, and the
 * deprecated request form 1. ReceiveMsgConsumer picks a store by msgType, while SendMsgConsumer
 * and OfflineMsgConsumer put instances into Intents. For that reason writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.app.letter.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.util.BugReportUtil;

import app.context.AppState;
import app.group.request.PushConverseDataRequest;
import app.logging.ThreadPools;

public class PureMsg implements Parcelable {
    /**
     * ReceiveMsgConsumer sends 2 to the system store, 1 to the chat record store, 4 to the group
     * table and 7 to the notice store; any other value is stored nowhere.
     */
    public int msgType;
    public UserInfo userInfo;
    public BaseMessage baseMessage;
    /**
     * Holds the LetterMsg or GroupMsg for those two constructors and null for the others; it is
     * read back with BaseMsg's class loader.
     */
    public Parcelable payload;
    public static final Parcelable.Creator<PureMsg> CREATOR = new Parcelable.Creator<PureMsg>() {
        @Override
        public PureMsg createFromParcel(Parcel source) {
            return new PureMsg(source);
        }

        @Override
        public PureMsg[] newArray(int size) {
            return new PureMsg[size];
        }
    };

    /**
     * Builds an outgoing chat message from a request: friendId is the request's rid, and both
     * sendOrReceive and msgStatus are 1. A new UserInfo copies selected fields from the given one
     * but takes lastMsgTime and lastMsgType from the request. Fields that are not copied, such as
     * age or unReadNum, keep UserInfo's defaults.
     */
    @Deprecated
    public PureMsg(PushConverseDataRequest request, UserInfo userInfo, int sendStatus, long localTime) {
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;
        this.msgType = 1;
        this.baseMessage.friendId = request.rid;
        this.baseMessage.sendOrReceive = 1;
        this.baseMessage.msgStatus = 1;
        this.baseMessage.type = request.type;
        this.baseMessage.msgText = request.content;
        this.baseMessage.msgLocalTime = localTime;
        this.baseMessage.msgOnlineTime = request.time;
        this.baseMessage.sendStatus = sendStatus;
        this.baseMessage.version = request.version;
        this.baseMessage.miniVersion = request.miniversion;
        this.baseMessage.extra1 = request.extra1;
        this.userInfo.followStatus = userInfo.followStatus;
        this.userInfo.lastMsg = userInfo.lastMsg;
        this.userInfo.userId = userInfo.userId;
        this.userInfo.level = userInfo.level;
        this.userInfo.icon = userInfo.icon;
        this.userInfo.lastMsgTime = this.baseMessage.msgOnlineTime;
        this.userInfo.lastMsgType = this.baseMessage.type;
        this.userInfo.userNickName = userInfo.userNickName;
        this.userInfo.userSex = userInfo.userSex;
        this.userInfo.verifyType = userInfo.verifyType;
        this.userInfo.userType = 1;
        this.userInfo.wornBadge = userInfo.wornBadge;
        this.userInfo.inBubble = userInfo.inBubble;
        this.userInfo.unReadText = userInfo.unReadText;
        this.userInfo.extraLevel = userInfo.extraLevel;
    }

    /**
     * Builds a system message: friendId and userId are both the sender sid, sendOrReceive is 2 and
     * msgLocalTime is 0. If the time string is not a number, Long.parseLong throws out of the
     * constructor.
     */
    public PureMsg(LetterSysMsgContent letterSysMsgContent, int msgStatus) {
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;
        this.msgType = 2;
        this.baseMessage.friendId = letterSysMsgContent.sid;
        this.baseMessage.type = letterSysMsgContent.type;
        this.baseMessage.extra = letterSysMsgContent.extra;
        this.baseMessage.msgStatus = msgStatus;
        this.baseMessage.sendOrReceive = 2;
        this.baseMessage.msgLocalTime = 0L;
        this.baseMessage.extra1 = letterSysMsgContent.extra1;
        this.baseMessage.version = letterSysMsgContent.version;
        this.baseMessage.miniVersion = letterSysMsgContent.miniversion;
        this.baseMessage.msgOnlineTime = Long.parseLong(letterSysMsgContent.time);
        this.baseMessage.msgText = letterSysMsgContent.content;
        this.userInfo.userId = letterSysMsgContent.sid;
        this.userInfo.lastMsgTime = this.baseMessage.msgOnlineTime;
        this.userInfo.lastMsgType = this.baseMessage.type;
        this.userInfo.userType = this.msgType;
    }

    /**
     * Builds a one-to-one chat message. When sendOrReceive is 1 the peer is the receiver, so
     * friendId, userId and wornBadge come from rid and ridWornBadge; for any other value they come
     * from sid and wornBadge. A non-numeric time throws NumberFormatException out of the
     * constructor.
     */
    public PureMsg(LetterMsg letterMsg, int sendOrReceive, int counting, int sendStatus) {
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;
        this.msgType = 1;
        this.payload = letterMsg;
        this.baseMessage.msgText = letterMsg.content;
        this.baseMessage.friendId = sendOrReceive == 1 ? letterMsg.rid : letterMsg.sid;
        this.baseMessage.msgLocalTime = letterMsg.localTime;
        this.baseMessage.msgOnlineTime = Long.parseLong(letterMsg.time);
        this.baseMessage.type = letterMsg.type;
        this.baseMessage.sendOrReceive = sendOrReceive;
        this.baseMessage.extra = letterMsg.extra;
        this.baseMessage.msgStatus = counting;
        this.baseMessage.version = letterMsg.version;
        this.baseMessage.miniVersion = letterMsg.miniversion;
        this.baseMessage.extra1 = letterMsg.extra1;
        this.baseMessage.sendStatus = sendStatus;
        this.userInfo.userId = sendOrReceive == 1 ? letterMsg.rid : letterMsg.sid;
        this.userInfo.userNickName = letterMsg.uname;

        // A sex value that is not an integer, such as a letter, falls back to
        // MessageTableNames.MINUS_ONE so the whole message does not fail.
        try {
            this.userInfo.userSex = Integer.parseInt(letterMsg.sex);
        } catch (NumberFormatException e) {
            this.userInfo.userSex = MessageTableNames.MINUS_ONE;
        }

        this.userInfo.icon = letterMsg.face;
        this.userInfo.verifyType = letterMsg.verify;
        this.userInfo.followStatus = letterMsg.relation;
        this.userInfo.level = letterMsg.level;
        this.userInfo.lastMsg = letterMsg.content;
        this.userInfo.lastMsgTime = Long.parseLong(letterMsg.time);
        this.userInfo.userType = this.msgType;
        this.userInfo.lastMsgType = this.baseMessage.type;
        // The value is normalised to 0 or 1; for example, a ridSendToSid of 2 is stored as 0.
        this.userInfo.ridSendToSid = letterMsg.ridSendToSid == 1 ? 1 : 0;
        this.userInfo.age = letterMsg.age;
        this.userInfo.redDot = letterMsg.redDot;
        this.userInfo.offOn = letterMsg.offOn;
        this.userInfo.wornBadge = sendOrReceive == 1 ? letterMsg.ridWornBadge : letterMsg.wornBadge;
        this.userInfo.inBubble = letterMsg.inBubble;
        this.userInfo.unreadGiftMsg = letterMsg.unreadGiftMsg;
        // The counting argument became msgStatus: a value of 1 gives 0 unread, and any other value
        // gives 1.
        this.userInfo.unReadNum = this.baseMessage.msgStatus == 1 ? 0 : 1;
        this.userInfo.unReadText = letterMsg.bubbleUrl;
        this.userInfo.extraLevel = letterMsg.pushFlag;

        // Only a received message of type 24 fills the gift fields. The parsed expire becomes
        // lastGiftTime, and giftData takes giftImage, or img when giftImage is empty. A
        // non-numeric expire is caught and printed, which leaves both gift fields at their
        // defaults.
        if (letterMsg.type == 24 && sendOrReceive == 2) {
            MessageJsonHelper.GiftMsgInfo giftMsgInfo = MessageJsonHelper.parseGiftInfo(letterMsg.extra);
            if (giftMsgInfo != null) {
                try {
                    this.userInfo.lastGiftTime = Long.parseLong(giftMsgInfo.expire);
                    if (giftMsgInfo.giftInfo != null) {
                        this.userInfo.giftData = TextUtils.isEmpty(giftMsgInfo.giftInfo.giftImage) ? giftMsgInfo.giftInfo.img : giftMsgInfo.giftInfo.giftImage;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a group message whose conversation row is keyed on the group: userId and groupId are
     * gid, while friendId holds the sender sid.
     */
    public PureMsg(GroupMsg groupMsg, int msgStatus, int sendOrReceive, int sendStatus) {
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;
        this.msgType = 4;
        this.payload = groupMsg;
        this.userInfo.userId = groupMsg.gid;
        this.userInfo.lastMsg = groupMsg.content;
        this.userInfo.lastMsgTime = Long.parseLong(groupMsg.time);
        this.userInfo.userType = 4;
        this.userInfo.lastMsgType = groupMsg.type;
        this.userInfo.wornBadge = groupMsg.wornBadge;
        this.userInfo.inBubble = groupMsg.inBubble;
        // A msgStatus of 1 gives 0 unread; any other status counts as one unread message.
        this.userInfo.unReadNum = msgStatus == 1 ? 0 : 1;
        this.userInfo.unReadText = groupMsg.bubbleUrl;
        this.userInfo.extraLevel = groupMsg.extraFlag;
        this.baseMessage.groupId = groupMsg.gid;
        this.baseMessage.msgText = groupMsg.content;
        this.baseMessage.friendId = groupMsg.sid;
        this.baseMessage.msgLocalTime = groupMsg.localTime;
        // The online time and type are copied from the values just put into userInfo, so those
        // userInfo assignments must run first.
        this.baseMessage.msgOnlineTime = this.userInfo.lastMsgTime;
        this.baseMessage.type = this.userInfo.lastMsgType;
        this.baseMessage.extra = groupMsg.extra;
        this.baseMessage.msgStatus = msgStatus;
        this.baseMessage.version = groupMsg.version;
        this.baseMessage.miniVersion = groupMsg.miniversion;
        this.baseMessage.extra1 = groupMsg.extra1;
        this.baseMessage.sendOrReceive = sendOrReceive;
        this.baseMessage.sendStatus = sendStatus;
    }

    /**
     * Builds a msgType 7 notice. uid names both the userInfo row and the groupId, and rid becomes
     * friendId. sendStatus is stored as text in extra, so 3 becomes "3". baseMessage.sendStatus,
     * sendOrReceive and userInfo.userType are not set here.
     */
    public PureMsg(String uid, String rid, int type, String content, int msgStatus, long msgTime, int sendStatus) {
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;
        this.msgType = 7;
        this.userInfo.userId = uid;
        this.baseMessage.groupId = uid;
        this.baseMessage.friendId = rid;
        this.baseMessage.type = type;
        this.baseMessage.msgText = content;
        this.baseMessage.msgStatus = msgStatus;
        this.baseMessage.msgOnlineTime = msgTime;
        this.baseMessage.extra = sendStatus + "";
    }

    /**
     * Reads msgType, userInfo, baseMessage and payload in the order writeToParcel writes them. Any
     * failure is printed, reported through BugReportUtil with both objects' text, and announced
     * through AppState.sessionListener.onParcelException on a separate thread named
     * parcel_exception. The instance is still returned, with the fields read so far.
     */
    public PureMsg(Parcel in) {
        // These defaults are made first, so a failure at the first read still leaves userInfo and
        // baseMessage as objects rather than null.
        this.userInfo = new UserInfo();
        this.baseMessage = new BaseMessage();
        this.payload = null;

        try {
            this.msgType = in.readInt();
            this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
            this.baseMessage = in.readParcelable(BaseMessage.class.getClassLoader());
            this.payload = in.readParcelable(BaseMsg.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
            BugReportUtil.reportBug(2022, 1, "exception=" + e.getMessage() + ", userInfo=" + (userInfo != null ? userInfo.toString() : "") + ", baseMessage=" + (baseMessage != null ? baseMessage.toString() : ""));
            ThreadPools.startThread(new Runnable() {
                @Override
                public void run() {
                    AppState.sessionListener.onParcelException();
                }
            }, "parcel_exception", 10);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in PureMsg(Parcel); changing one needs the same change in
        // the other.
        dest.writeInt(this.msgType);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.baseMessage, flags);
        dest.writeParcelable(this.payload, flags);
    }
}
