/*
 * Maps chat data into the account model and the conversation-list model. toAccountInfo copies a
 * conversation's cached user info into an AccountInfo, putting unreadGiftMsg into rankVersion and
 * the top state into nftFlag. toUserInfoFromMsg builds a conversation row from a group message or
 * a one-to-one message, fills in the last-message text and time, and routes the row through
 * GroupDetailBo.saveExtraInfo when the current user is mentioned. toUserInfoFromNotification
 * builds a group row from a notification in the same way.
 */
package app.letter.mapper;

import android.text.TextUtils;

import com.app.chatcommon.R;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import app.conversation2.ConversationItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.resources.ResourceProvider;

public class LetterInfoConverter {
    public static AccountInfo toAccountInfo(ConversationItem conversationItem) {
        if (conversationItem == null) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        // convInfo must be non-null, since only the item itself is null-checked.
        accountInfo.face = conversationItem.convInfo.icon;
        accountInfo.level = conversationItem.convInfo.level;
        accountInfo.nickname = conversationItem.convInfo.userNickName;
        accountInfo.sex = String.valueOf(conversationItem.convInfo.userSex);
        UserInfo userInfo = conversationItem.convInfo;
        accountInfo.uid = userInfo.userId;
        accountInfo.verifiedState = userInfo.verifyType;
        UserInfo userInfo2 = conversationItem.convInfo;
        accountInfo.relation = userInfo2.followStatus;
        // muted is derived from the follow status through isGameCoverTypeOne rather than read from
        // the conversation.
        accountInfo.muted = AccountInfo.isGameCoverTypeOne(userInfo2.followStatus);
        accountInfo.rankVersion = conversationItem.convInfo.unreadGiftMsg;
        // nftFlag carries the conversation's top state: 1 when isTop() is true, otherwise 0.
        accountInfo.nftFlag = conversationItem.isTop() ? 1 : 0;
        return accountInfo;
    }

    /**
     * z picks the perspective. For a LetterMsg, true takes sid and wornBadge while false takes rid
     * and ridWornBadge. For a GroupMsg, true also sets firstUnReadTime to the message time. Gift
     * details are read only when z is true.
     */
    public static UserInfo toUserInfoFromMsg(BaseMsg baseMsg, boolean z) {
        MessageJsonHelper.GiftMsgInfo parseGiftInfo;
        if (baseMsg == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        // Group rows are keyed by group id and use userType 4, as notification rows do, while
        // one-to-one rows below use 1.
        if (baseMsg instanceof GroupMsg) {
            userInfo.userType = 4;
            GroupMsg groupMsg2 = (GroupMsg) baseMsg;
            userInfo.userId = groupMsg2.gid;
            userInfo.userNickName = groupMsg2.gname;
            userInfo.icon = groupMsg2.gicon;
            userInfo.userInGroup = groupMsg2.gid;
            // time must be a decimal long string, because Long.parseLong throws on null or
            // non-numeric text and nothing here catches it.
            userInfo.firstUnReadTime = z ? Long.parseLong(baseMsg.time) : 0L;
            int i = baseMsg.type;
            // These seven type codes keep the content as it is. Every other group message gets a
            // sender prefix, such as "name: hi", using the localized chat_you string when the
            // current user sent it.
            if (i == 1048608 || i == 1048609 || i == 1048610 || i == 1048611 || i == 1048613 || i == 1048614 || i == 1048628) {
                userInfo.lastMsg = baseMsg.content;
            } else {
                StringBuilder sb = new StringBuilder();
                if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), baseMsg.sid)) {
                    sb.append(ResourceProvider.getInstance().getString(R.string.chat_you));
                } else {
                    sb.append(baseMsg.uname);
                }
                sb.append(": ");
                sb.append(baseMsg.content);
                userInfo.lastMsg = sb.toString();
            }
        } else if (baseMsg instanceof LetterMsg) {
            userInfo.userType = 1;
            userInfo.userId = z ? baseMsg.sid : baseMsg.rid;
            userInfo.userNickName = baseMsg.uname;
            try {
                // A null or non-numeric sex falls back to MessageTableNames.MINUS_ONE.
                userInfo.userSex = Integer.parseInt(baseMsg.sex);
            } catch (NumberFormatException unused) {
                userInfo.userSex = MessageTableNames.MINUS_ONE;
            }
            userInfo.icon = baseMsg.face;
            userInfo.verifyType = baseMsg.verify;
            userInfo.wornBadge = z ? baseMsg.wornBadge : baseMsg.ridWornBadge;
            userInfo.followStatus = baseMsg.relation;
            userInfo.level = baseMsg.level;
            userInfo.lastMsg = baseMsg.content;
            // Any ridSendToSid other than 1 becomes 0.
            userInfo.ridSendToSid = baseMsg.ridSendToSid == 1 ? 1 : 0;
            userInfo.age = baseMsg.age;
            userInfo.redDot = baseMsg.redDot;
            userInfo.offOn = baseMsg.offOn;
            userInfo.unreadGiftMsg = baseMsg.unreadGiftMsg;
            userInfo.extraLevel = baseMsg.isNft;
            int i2 = baseMsg.type;
            // Gift details are read only for type 24 messages with z true and an extra that
            // parses. A non-numeric expire throws before giftData is set, which leaves both gift
            // fields at their defaults.
            if (i2 == 24 && z && (parseGiftInfo = MessageJsonHelper.parseGiftInfo(baseMsg.extra)) != null) {
                try {
                    userInfo.lastGiftTime = Long.parseLong(parseGiftInfo.expire);
                    MessageJsonHelper.GiftMsgInfo.GiftDetail giftDetail = parseGiftInfo.giftInfo;
                    if (giftDetail != null) {
                        // The gift image prefers giftImage and falls back to img when giftImage is
                        // empty.
                        userInfo.giftData = TextUtils.isEmpty(giftDetail.giftImage) ? parseGiftInfo.giftInfo.img : parseGiftInfo.giftInfo.giftImage;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // This applies to every message, including ones that are neither GroupMsg nor LetterMsg,
        // which get only these fields and the mention check.
        userInfo.lastMsgTime = Long.parseLong(baseMsg.time);
        userInfo.lastMsgType = baseMsg.type;
        // @all replaces baseMsg.atUserIds with a list holding just the current user id, dropping
        // any explicit mentions, so the loop below always matches in that case.
        if ((baseMsg.atUserIds != null && !baseMsg.atUserIds.isEmpty()) || baseMsg.atAll) {
            if (baseMsg.atAll) {
                baseMsg.atUserIds = new ArrayList();
                baseMsg.atUserIds.add(AccountManager2.INSTANCE.getUserId());
            }
            Iterator<String> it = baseMsg.atUserIds.iterator();
            while (it.hasNext()) {
                if (TextUtils.equals(it.next(), AccountManager2.INSTANCE.getUserId())) {
                    GroupDetailBo groupDetailBo = new GroupDetailBo();
                    groupDetailBo.userInfo = userInfo;
                    List<GroupDetailBo.AtMeInfo> list = groupDetailBo.atMeList;
                    GroupDetailBo.AtMeInfo atMeInfo = new GroupDetailBo.AtMeInfo();
                    atMeInfo.uid = baseMsg.sid;
                    atMeInfo.timestamp = Long.parseLong(baseMsg.time);
                    list.add(atMeInfo);
                    groupDetailBo.atMeList = list;
                    // On the first match the method returns whatever saveExtraInfo produces from
                    // the row, with one AtMeInfo stamped with the sender and the message time.
                    // Later ids are not checked.
                    return groupDetailBo.saveExtraInfo();
                }
            }
        }
        return userInfo;
    }

    public static UserInfo toUserInfoFromNotification(BaseNotificationMsgContent baseNotificationMsgContent) {
        if (baseNotificationMsgContent == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.userType = 4;
        userInfo.userId = baseNotificationMsgContent.gid;
        userInfo.userNickName = baseNotificationMsgContent.gname;
        userInfo.icon = baseNotificationMsgContent.gavatar;
        // Types 7 and 4 get the same sender prefix as group messages, and other types use the
        // display content alone.
        if (baseNotificationMsgContent.getType() != 7 && baseNotificationMsgContent.getType() != 4) {
            userInfo.lastMsg = baseNotificationMsgContent.buildChatDisplayContent();
        } else {
            StringBuilder sb = new StringBuilder();
            if (TextUtils.equals(AccountManager2.INSTANCE.getUserId(), baseNotificationMsgContent.uid)) {
                sb.append(ResourceProvider.getInstance().getString(R.string.chat_you));
            } else {
                sb.append(baseNotificationMsgContent.uname);
            }
            sb.append(": ");
            sb.append(baseNotificationMsgContent.buildChatDisplayContent());
            userInfo.lastMsg = sb.toString();
        }
        // Type 111 maps to lastMsgType 1048628, one of the codes kept without a prefix in
        // toUserInfoFromMsg. For other types lastMsgType stays at its default.
        if (baseNotificationMsgContent.getType() == 111) {
            userInfo.lastMsgType = 1048628;
        }
        userInfo.lastMsgTime = baseNotificationMsgContent.time;
        userInfo.groupInfoType = baseNotificationMsgContent.getGtype();
        return userInfo;
    }
}
