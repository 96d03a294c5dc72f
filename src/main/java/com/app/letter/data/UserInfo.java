/*
 * Describes one conversation row, for a user or a group, with profile data, a last-message
 * summary, unread state and assorted flags. PureMsg fills one per message, and the consumers pass
 * it to listeners. Because it is Parcelable, the Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Any new field must go at the same place in both, and also into
 * clone if copies should keep it. Equality and hashing use userId alone when it is set, so two
 * rows with the same id are equal whatever else differs.
 */
package com.app.letter.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.user.account.AccountInfo;

public class UserInfo implements Parcelable {
    public String userInGroup = "";
    /**
     * Identity used by equals and hashCode. PureMsg stores the chat peer, the system sender sid or
     * the group gid here, depending on the message kind.
     */
    public String userId = "";
    public String userNickName = "";
    public String icon = "";
    /**
     * PureMsg falls back to MessageTableNames.MINUS_ONE when the sex text is not numeric;
     * fromAccountInfo parses it with no fallback.
     */
    public int userSex;
    public int verifyType;
    public int level;
    /**
     * fromAccountInfo puts 50008 here for service accounts instead of the account's relation.
     */
    public int followStatus;
    public String lastMsg = "";
    /**
     * This field, lastMsgFlag and category are neither written to the parcel nor copied by clone,
     * so both paths leave them at their defaults.
     */
    public String lastMsgExtra;
    public int lastMsgFlag;
    public long lastMsgTime;
    /**
     * Starts at 100 rather than 0; the Parcel constructor replaces it with the parceled value.
     */
    public int role = 100;
    public int memberCount;
    public String ownerId = "";
    public String ownerIcon = "";
    /**
     * PureMsg sets 1 for chat and request messages, 2 for system messages and 4 for group
     * messages; the msgType 7 form leaves it at 0.
     */
    public int userType;
    public String extra = "";
    public int chatBoxPack;
    /** The conversation's category; DualItemStore keeps category 2 in its second list. Nothing sets it yet. */
    public int category;
    public long firstUnReadTime;
    public long followTime;
    /**
     * PureMsg normalises a chat's value to 0 or 1, and SendMsgConsumer sets it to 1 before
     * sending.
     */
    public int ridSendToSid = 0;
    public int sidSendToSid = 0;
    public boolean isFirstChat;

    public int lastMsgType = 0;
    /**
     * Filled from the expire field of a received type 24 message in PureMsg.
     */
    public long lastGiftTime;
    public int age;
    public int offOn;
    public int redDot;
    public int receivedGreetMsg;
    public boolean sendStrangerGreater20;
    public boolean followOff;
    public boolean shouldInMajorPage;
    public String wornBadge = "";
    public int inBubble;
    public String primeGname = "";
    public String primeGavatar = "";
    public String primeFamilyId = "";
    public boolean isSer;
    /**
     * Holds letterMsg.unreadGiftMsg for chat messages, but fromAccountInfo fills it with the
     * account's rankVersion.
     */
    public int unreadGiftMsg = 0;
    /**
     * Defaults to 2; fromAccountInfo replaces it with the account's accountStatus.
     */
    public int userStatus = 2;
    public String vid;
    /**
     * PureMsg sets 0 when the message status is 1 and 1 otherwise, so one message counts at most
     * one unread.
     */
    public int unReadNum;
    public long lastUpdateTime;
    public int extraCount;
    public int extraFlag;
    public int extraStatus;
    /**
     * fromAccountInfo fills this from the account's showFlag.
     */
    public int extraType;
    /**
     * Holds the bubble URL from chat and group messages.
     */
    public String unReadText;
    public int groupInfoType;
    /**
     * Gift image from a received gift message, or the gift's img when giftImage is empty.
     */
    public String giftData = "";
    /**
     * Its source depends on the path: pushFlag for chat messages, extraFlag for group messages,
     * nftFlag in fromAccountInfo, and the given row in the deprecated PureMsg constructor.
     */
    public int extraLevel;
    /** Group identity of the sender (5001 only counts in the group named by identityOwnerId). */
    public int identity;
    public String identityOwnerId;
    /** Where the chat or group was entered from, for reporting. */
    public int source;
    public int joinState;
    public int userLabel;
    public int liveStatus;
    /** 1 when the conversation was opened from a notification. */
    public int notifyFlag;
    public String decoration;
    public String extInfo;
    public int msgVersion;
    public String clientInfo;
    // The user's signature line, as the account gives it (StartChatActivity).
    public String sign;

    /**
     * Rebuilds a row from a parcel in the exact order writeToParcel writes it; a mismatch shifts
     * every later field. The defaults assigned first are overwritten by the reads, and a string
     * written as null reads back as null, not as the empty default.
     */
    public UserInfo(Parcel in) {
        this.userInGroup = "";
        this.userId = "";
        this.userNickName = "";
        this.icon = "";
        this.role = 100;
        this.ownerId = "";
        this.ownerIcon = "";
        this.extra = "";
        this.ridSendToSid = 0;
        this.sidSendToSid = 0;
        this.lastMsgType = 0;
        this.wornBadge = "";
        this.primeGname = "";
        this.primeGavatar = "";
        this.primeFamilyId = "";
        this.unreadGiftMsg = 0;
        this.userStatus = 2;
        this.userInGroup = in.readString();
        this.userId = in.readString();
        this.userNickName = in.readString();
        this.icon = in.readString();
        this.userSex = in.readInt();
        this.verifyType = in.readInt();
        this.level = in.readInt();
        this.followStatus = in.readInt();
        this.lastMsgTime = in.readLong();
        this.lastMsg = in.readString();
        this.role = in.readInt();
        this.memberCount = in.readInt();
        this.userType = in.readInt();
        this.extra = in.readString();
        this.chatBoxPack = in.readInt();
        this.firstUnReadTime = in.readLong();
        this.ownerId = in.readString();
        this.ownerIcon = in.readString();
        this.followTime = in.readLong();
        this.ridSendToSid = in.readInt();
        this.sidSendToSid = in.readInt();
        this.isFirstChat = in.readInt() != 0;
        this.lastMsgType = in.readInt();
        this.lastGiftTime = in.readLong();
        this.age = in.readInt();
        this.offOn = in.readInt();
        this.redDot = in.readInt();
        this.receivedGreetMsg = in.readInt();
        this.sendStrangerGreater20 = in.readByte() != 0;
        this.followOff = in.readByte() != 0;
        this.shouldInMajorPage = in.readByte() != 0;
        this.wornBadge = in.readString();
        this.inBubble = in.readInt();
        this.primeGname = in.readString();
        this.primeGavatar = in.readString();
        this.primeFamilyId = in.readString();
        this.isSer = in.readByte() != 0;
        this.unreadGiftMsg = in.readInt();
        this.userStatus = in.readInt();
        this.vid = in.readString();
        this.unReadNum = in.readInt();
        this.lastUpdateTime = in.readLong();
        this.extraCount = in.readInt();
        this.extraFlag = in.readInt();
        this.extraStatus = in.readInt();
        this.extraType = in.readInt();
        this.unReadText = in.readString();
        this.groupInfoType = in.readInt();
        this.giftData = in.readString();
        this.extraLevel = in.readInt();
        this.identity = in.readInt();
        this.identityOwnerId = in.readString();
        this.source = in.readInt();
        this.joinState = in.readInt();
        this.userLabel = in.readInt();
        this.liveStatus = in.readInt();
        this.notifyFlag = in.readInt();
        this.decoration = in.readString();
        this.extInfo = in.readString();
        this.msgVersion = in.readInt();
        this.clientInfo = in.readString();
        this.sign = in.readString();
    }

    /**
     * Leaves every field at its declared default, such as role 100, userStatus 2 and empty strings
     * for the initialised text fields.
     */
    public UserInfo() {
    }

    /**
     * Builds a row from an account. A null account gives null, service accounts get followStatus
     * 50008 and isSer true, and level is cast to int. A non-numeric sex throws
     * NumberFormatException to the caller. A non-numeric age is printed and the method returns
     * early, which leaves extraLevel at 0. An empty age skips parsing and leaves age at 0.
     */
    public static UserInfo fromAccountInfo(AccountInfo info) {
        if (info == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userId = info.uid;
        userInfo.followStatus = info.isService() ? 50008 : info.relation;
        userInfo.icon = info.face;
        userInfo.level = (int) info.level;
        userInfo.userNickName = info.nickname;
        userInfo.verifyType = info.verifiedState;
        userInfo.userSex = Integer.parseInt(info.sex);
        userInfo.wornBadge = info.wornBadge;
        userInfo.isSer = info.isService();
        userInfo.unreadGiftMsg = info.rankVersion;
        userInfo.userStatus = info.accountStatus;
        userInfo.extraType = info.showFlag;

        if (!TextUtils.isEmpty(info.age)) {
            try {
                userInfo.age = Integer.parseInt(info.age);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return userInfo;
            }
        }

        userInfo.extraLevel = info.nftFlag;

        return userInfo;
    }

    @Override
    public UserInfo clone() {
        UserInfo clone = new UserInfo();
        clone.userInGroup = this.userInGroup;
        clone.icon = this.icon;
        clone.userNickName = this.userNickName;
        clone.userSex = this.userSex;
        clone.userId = this.userId;
        clone.lastMsg = this.lastMsg;
        clone.followStatus = this.followStatus;
        clone.lastMsgTime = this.lastMsgTime;
        clone.level = this.level;
        clone.verifyType = this.verifyType;
        clone.role = this.role;
        clone.memberCount = this.memberCount;
        clone.userType = this.userType;
        clone.extra = this.extra;
        clone.chatBoxPack = this.chatBoxPack;
        clone.firstUnReadTime = this.firstUnReadTime;
        clone.ownerId = this.ownerId;
        clone.ownerIcon = this.ownerIcon;
        clone.followTime = this.followTime;
        clone.ridSendToSid = this.ridSendToSid;
        clone.sidSendToSid = this.sidSendToSid;
        clone.isFirstChat = this.isFirstChat;
        clone.lastMsgType = this.lastMsgType;
        clone.lastGiftTime = this.lastGiftTime;
        clone.age = this.age;
        clone.offOn = this.offOn;
        clone.redDot = this.redDot;
        clone.receivedGreetMsg = this.receivedGreetMsg;
        clone.sendStrangerGreater20 = this.sendStrangerGreater20;
        clone.followOff = this.followOff;
        clone.shouldInMajorPage = this.shouldInMajorPage;
        clone.wornBadge = this.wornBadge;
        clone.inBubble = this.inBubble;
        clone.primeGavatar = this.primeGavatar;
        clone.primeGname = this.primeGname;
        clone.primeFamilyId = this.primeFamilyId;
        clone.isSer = this.isSer;
        clone.unreadGiftMsg = this.unreadGiftMsg;
        clone.userStatus = this.userStatus;
        clone.vid = this.vid;
        clone.unReadNum = this.unReadNum;
        clone.lastUpdateTime = this.lastUpdateTime;
        clone.extraCount = this.extraCount;
        clone.extraFlag = this.extraFlag;
        clone.extraStatus = this.extraStatus;
        clone.extraType = this.extraType;
        clone.unReadText = this.unReadText;
        clone.groupInfoType = this.groupInfoType;
        clone.giftData = this.giftData;
        clone.extraLevel = this.extraLevel;
        clone.identity = this.identity;
        clone.identityOwnerId = this.identityOwnerId;
        clone.source = this.source;
        clone.joinState = this.joinState;
        clone.userLabel = this.userLabel;
        clone.liveStatus = this.liveStatus;
        clone.notifyFlag = this.notifyFlag;
        clone.decoration = this.decoration;
        clone.extInfo = this.extInfo;
        clone.msgVersion = this.msgVersion;
        clone.clientInfo = this.clientInfo;
        clone.sign = this.sign;
        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof UserInfo) {
            String objUserId = ((UserInfo) o).userId;
            if (this.userId != null) {
                return this.userId.equals(objUserId);

            }
            return super.equals(o);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.userId == null ? super.hashCode() : this.userId.hashCode();
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "userInGroup='" + this.userInGroup +
                "', userId='" + this.userId +
                "', userNickName='" + this.userNickName +
                "', icon='" + this.icon +
                "', userSex=" + this.userSex +
                ", verifyType=" + this.verifyType +
                ", level=" + this.level +
                ", followStatus=" + this.followStatus +
                ", lastMsgTime=" + this.lastMsgTime +
                ", lastMsg='" + this.lastMsg +
                "', role=" + this.role +
                ", memberCount=" + this.memberCount +
                ", ownerId='" + this.ownerId +
                "', ownerIcon='" + this.ownerIcon +
                "', userType=" + this.userType +
                ", extra='" + this.extra +
                "', chatBoxPack='" + this.chatBoxPack +
                '\'' +
                ", firstUnReadTime='" + this.firstUnReadTime +
                '\'' +
                ", followTime=" + this.followTime +
                ", ridSendToSid=" + this.ridSendToSid +
                ", sidSendToSid=" + this.sidSendToSid +
                ", isFirseChat=" + this.isFirstChat +
                ", lastMsgType=" + this.lastMsgType +
                ", sendStrangerGT20=" + this.sendStrangerGreater20 +
                ", lastGiftTime=" + this.lastGiftTime +
                ", age=" + this.age +
                ", offOn=" + this.offOn +
                ", redDot=" + this.redDot +
                ", receivedGreetMsg=" + this.receivedGreetMsg +
                ", followOff=" + this.followOff +
                ", shouldInMajorPage=" + this.shouldInMajorPage +
                ", worn_badge='" + this.wornBadge +
                "', inbubble=" + this.inBubble +
                ", prime_gname='" + this.primeGname +
                "', prime_gavatar='" + this.primeGavatar +
                "', prime_family_id='" + this.primeFamilyId +
                "', unread_gift_msg=" + this.unreadGiftMsg +
                ", isSer=" + this.isSer +
                ", userStatus=" + this.userStatus +
                ", vid='" + this.vid +
                "', unReadNum=" + this.unReadNum +
                ", unReadNum=" + this.unReadText +
                ", GroupInfoType=" + this.groupInfoType +
                ", GiftData=" + this.giftData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userInGroup);
        dest.writeString(this.userId);
        dest.writeString(this.userNickName);
        dest.writeString(this.icon);
        dest.writeInt(this.userSex);
        dest.writeInt(this.verifyType);
        dest.writeInt(this.level);
        dest.writeInt(this.followStatus);
        dest.writeLong(this.lastMsgTime);
        dest.writeString(this.lastMsg);
        dest.writeInt(this.role);
        dest.writeInt(this.memberCount);
        dest.writeInt(this.userType);
        dest.writeString(this.extra);
        dest.writeInt(this.chatBoxPack);
        dest.writeLong(this.firstUnReadTime);
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerIcon);
        dest.writeLong(this.followTime);
        dest.writeInt(this.ridSendToSid);
        dest.writeInt(this.sidSendToSid);
        // isFirstChat is written as an int holding 0 or 1 to match readInt in the Parcel
        // constructor, unlike the later booleans, which use single bytes.
        dest.writeInt((byte) (this.isFirstChat ? 1 : 0));
        dest.writeInt(this.lastMsgType);
        dest.writeLong(this.lastGiftTime);
        dest.writeInt(this.age);
        dest.writeInt(this.offOn);
        dest.writeInt(this.redDot);
        dest.writeInt(this.receivedGreetMsg);
        dest.writeByte((byte) (this.sendStrangerGreater20 ? 1 : 0));
        dest.writeByte((byte) (this.followOff ? 1 : 0));
        dest.writeByte((byte) (this.shouldInMajorPage ? 1 : 0));
        dest.writeString(this.wornBadge);
        dest.writeInt(this.inBubble);
        dest.writeString(this.primeGname);
        dest.writeString(this.primeGavatar);
        dest.writeString(this.primeFamilyId);
        dest.writeByte((byte) (this.isSer ? 1 : 0));
        dest.writeInt(this.unreadGiftMsg);
        dest.writeInt(this.userStatus);
        dest.writeString(this.vid);
        dest.writeInt(this.unReadNum);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.extraCount);
        dest.writeInt(this.extraFlag);
        dest.writeInt(this.extraStatus);
        dest.writeInt(this.extraType);
        dest.writeString(this.unReadText);
        dest.writeInt(this.groupInfoType);
        dest.writeString(this.giftData);
        dest.writeInt(this.extraLevel);
        dest.writeInt(this.identity);
        dest.writeString(this.identityOwnerId);
        dest.writeInt(this.source);
        dest.writeInt(this.joinState);
        dest.writeInt(this.userLabel);
        dest.writeInt(this.liveStatus);
        dest.writeInt(this.notifyFlag);
        dest.writeString(this.decoration);
        dest.writeString(this.extInfo);
        dest.writeInt(this.msgVersion);
        dest.writeString(this.clientInfo);
        // A field written after sign must also be read after sign in UserInfo(Parcel).
        dest.writeString(this.sign);
    }

    /**
     * readParcelable uses this creator in PureMsg's Parcel constructor to rebuild rows through
     * UserInfo(Parcel).
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
