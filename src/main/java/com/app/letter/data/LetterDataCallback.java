package com.app.letter.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

import app.analytics.EventQueue;
import app.context.AppState;
import app.conversation2.ConversationItem;
import app.letter.chat2.MsgPresenter;
import app.letter.chat.EmptyLetterCallback;
import app.letter.chat.LetterDispatcher;

import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.GroupTxtMsgContent;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.LetterTxtMsgContent;
import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.livesdk.R;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Message;
import letterlistener.MessageListenerBase;

/**
 * The letter callback the start puts in TaskHolder.getInstance(): the letters and groups' messages
 * hand their records and queries through it to DataController, which works on the letter database.
 * The members with no DataController counterpart keep EmptyLetterCallback's answers.
 */
public class LetterDataCallback extends EmptyLetterCallback {

    /** A letter this user sent (or is sending): the send queue (SendMsgConsumer) stores it. */
    @Override
    public void onPureMsgSent(PureMsg msg) {
        EventQueue saver = DataController.getInstance().pureMsgLoader;
        if (saver != null) {
            saver.add(msg);
        }
    }

    /** A received letter: the receive queue (ReceiveMsgConsumer) stores it. */
    @Override
    public void onPureMsg(PureMsg message) {
        EventQueue saver = DataController.getInstance().msgLoader;
        if (saver != null) {
            saver.add(message);
        }
    }

    /**
     * A private, group or system message the IM client received (ChatRoomClient hands it on): the letter
     * its content carries takes it in (receiveMessage), as the app's test page hands in its letters, and so
     * is stored, counted, shown in an open chat and notified. An official account's system letter is stored
     * as received (the receive queue's system branch), with the read state it carries.
     */
    @Override
    public void onRongMessage(Message message) {
        if (message.getContent() instanceof LetterTxtMsgContent) {
            ((LetterTxtMsgContent) message.getContent()).letterMsg.receiveMessage(message);
        } else if (message.getContent() instanceof GroupTxtMsgContent) {
            GroupMsg letter = ((GroupTxtMsgContent) message.getContent()).groupMsg;
            letter.receiveMessage(message);
            updateGroupInfo(letter.gid, letter.gname, letter.uname, letter.content, letter.gicon, -1, letter.gtype);
        } else if (message.getContent() instanceof LetterSysMsgContent) {
            LetterSysMsgContent content = (LetterSysMsgContent) message.getContent();
            onPureMsg(new PureMsg(content, content.status));
        } else if (message.getContent() instanceof BaseNotificationMsgContent) {
            // A family or group notice: the open pages hear it, and it is stored (the tab's notice entry).
            BaseNotificationMsgContent notice = (BaseNotificationMsgContent) message.getContent();
            notice.setGroupNotificationReceiver(LetterDispatcher.getInstance().mMessageListeners);
            notice.onReceiveGroupNotification(message);
            notice.saveGroupNotification();
        }
    }

    /**
     * A notice's line in the notice pages and on its entry: the user it is about, what happened (by
     * its type: a request to join, its answer, an invite and its answer) and the group, those it has.
     */
    @Override
    public SpannableString buildNotificationText(BaseNotificationMsgContent notice) {
        int what;
        switch (notice.getType()) {
            case 3: what = R.string.someone_apply_join_group; break;
            case 4: what = R.string.other_admin_approve_someone_become_group_member; break;
            case 5: what = R.string.other_reject_approve_someone_become_group_member; break;
            case 6: what = R.string.someone_invite_you_join_group; break;
            case 7: what = R.string.someone_invite_someone_success; break;
            case 8: what = R.string.someone_reject_me; break;
            default: what = 0; break;
        }
        StringBuilder line = new StringBuilder();
        for (String part : new String[]{notice.uname, what == 0 ? null : AppState.getApplication().getString(what), notice.gname}) {
            if (!TextUtils.isEmpty(part)) {
                line.append(line.length() > 0 ? " " : "").append(part);
            }
        }
        return new SpannableString(line);
    }

    /**
     * A group's name and icon, as its letters and notices carry them, stored as its account (type 4): its
     * row in the message tab, its chat's title and the letters sent to it take them.
     */
    @Override
    public void updateGroupInfo(String groupId, String groupName, String senderName, String content, String icon,
                                int status, int type) {
        UserInfo group = new UserInfo();
        group.userId = groupId;
        group.userNickName = groupName;
        group.icon = icon;
        DataController.getInstance().saveUserInfo(group);
    }

    /**
     * Each new letter or group message registers itself here as it is made (MessageListenerBase):
     * it takes the letter dispatcher's lists of receivers and senders, whom it tells when it arrives
     * or is sent.
     */
    @Override
    public void onEvent(MessageListenerBase base) {
        LetterDispatcher dispatcher = LetterDispatcher.getInstance();
        base.msgListeners = dispatcher.mMessageListeners;
        base.letterListeners = dispatcher.mMessageListeners2;
    }

    /**
     * A letter has arrived (LetterMsg.dispatchLetter, after its handlers): it raises its notification.
     * The second argument reaches the notification as its enforced target page
     * ("letter_key_enforce_target_page"), which a plain letter does not have (-1): its tap then opens
     * the chat or the message tab, as the inbox bar style says.
     */
    @Override
    public void onLetterMsg(LetterMsg letterMsg, int status) {
        LetterDispatcher.getInstance().showNotification(letterMsg, -1);
    }

    /** The send status and times of a stored letter (database 1 private, 4 group). */
    @Override
    public void sendLetterRecord(int activityGroupType, String relatedRecordId, long time, long pageId, long messageId,
                                 String relationGroupId, int type, DataListener dataListener) {
        DataController.getInstance().fetchMessages(activityGroupType, relatedRecordId, time, pageId, messageId,
                relationGroupId, type, dataListener);
    }

    /** Deletes one stored letter (of the chat targetId, from relationGroupId) by its time and text. */
    @Override
    public void syncRecord(int conversationType, String targetId, String relationGroupId, long id, String conversationId,
                           DataListener dataListener) {
        DataController.getInstance().addGroupMessage(conversationType, targetId, relationGroupId, id, conversationId,
                dataListener);
    }

    /** Whether the chat already holds a letter of this one's type (isMsgSaved, onLoadStateChanged). */
    @Override
    public void deliverMsg(LetterMsg letterMsg, DataListener requestListener) {
        DataController.getInstance().isMsgSaved(letterMsg, requestListener);
    }

    /** The stored accounts of these ids (fetchUserInfos, onFollowListLoaded). */
    @Override
    public void queryUsers(ArrayList<String> idList, DataListener dataListener) {
        DataController.getInstance().fetchUserInfos(idList, dataListener);
    }

    /** Inserts the account, or updates its stored row (updateUserInfo). */
    @Override
    public void onUserUpdated(UserInfo user) {
        DataController.getInstance().updateUserInfo(user);
    }

    /**
     * A page (from 1) of the chat's stored letters, newest first, as LetterChatAct loads them
     * (fetchMessageRecord, 20 a page): the listener hears them on the main thread (onMessagesLoaded;
     * null when the store answered nothing).
     */
    @Override
    public void loadHistory(String id, int page, final DataListener dataListener) {
        DataController.getInstance().fetchMessageRecord(1, id, 20, Math.max(page - 1, 0) * 20, 1, new DataListener() {
            @Override
            public void onMessageRecordLoaded(int mode, String uid, int type, int offset, MessageRecord record) {
                final List<BaseMessage> letters = record == null ? null : record.msgList;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dataListener.onMessagesLoaded(letters);
                    }
                });
            }
        });
    }

    /** All stored conversations (fetchAllConversations, onUserListLoaded). */
    @Override
    public void onLetterData(DataListener dataListener) {
        DataController.getInstance().fetchAllConversations(dataListener);
    }

    /**
     * The chat with this peer (or group) is read, as LetterChatAct marks its chat read as it opens: its stored
     * letters and conversation count, and, on the main thread, the badge less its row's count and the row itself
     * (the room's whisper tab shows it).
     */
    @Override
    public void markRead(final String key) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MsgPresenter presenter = MsgPresenter.getInstance();
                ConversationItem row = presenter.majorList.findEntry(1, key);
                if (row == null) {
                    row = presenter.majorList.findEntry(MsgPresenter.TYPE_GROUP, key);
                }
                int type = row != null ? row.convInfo.userType : 1;
                presenter.markRead(type, type, key, row != null ? row.convInfo.unReadNum : 0);
                if (row != null) {
                    row.convInfo.unReadNum = 0;
                    row.unreadCount = 0;
                    presenter.notifyItemChanged(row);
                }
            }
        });
    }

    /** A store request for the parcel (request 69: a letter's extra1), as DataController.sendRequest. */
    @Override
    public void setState(Parcelable status, int selectedIndex) {
        DataController.getInstance().sendRequest(status, selectedIndex);
    }
}
