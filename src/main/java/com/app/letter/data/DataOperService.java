/*
 * Runs the letter feature's local database jobs. Each job is a public method that takes one
 * Intent, reads its request extras, and answers through the ResultReceiver under
 * "result_call_back". Code 1 carries a Bundle with "result_data", and code 2 means nothing
 * matched. The number passed to MessageTableNames.getTableName follows the manager whose provider
 * it is used with: 1 is MsgRecordDb, 2 SystemMessageManager, 3 ConversationManager, 4
 * GroupMsgTable, 5 AccountDataManager, 6 GroupMemberDatabase and 7 GroupNoticeManager. The
 * "request_database" and type extras reuse these numbers. Every job goes through UriTableAccess
 * providers and skips its database work when a manager returns a null provider. Jobs that return
 * people lists (p, q) hand back a ListRegistry tag, not the list itself.
 */
package com.app.letter.data;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcelable;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.app.letter.message.rong.GroupMsg;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;

import app.conversation.AccountDataManager;
import app.conversation.ConversationManager;
import app.conversation.UriTableAccess;
import app.conversation.GroupMemberDatabase;
import app.conversation.GroupMsgTable;
import app.conversation.GroupNoticeManager;
import app.conversation.MsgRecordDb;
import app.conversation.SystemMessageManager;
import text.StringConcat;
import app.ui.toast.NamedHandlerThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class DataOperService {

    /**
     * Background thread owned by this object. It is started in the constructor and is not quit
     * anywhere in this class, so it lives as long as the process keeps it.
     */
    public HandlerThread workThread;
    /**
     * Handler bound to the workThread looper. Runnables posted to it run one after another on that
     * single thread, in the order they were posted.
     */
    public Handler handler;
    public static boolean running = false;

    /**
     * start() must come before getLooper(). HandlerThread.getLooper returns null for a thread that
     * is not alive, and otherwise blocks until the looper is prepared, so the Handler is never
     * built on a missing looper.
     */
    public DataOperService() {
        workThread = new NamedHandlerThread("DataOperJobService");
        workThread.start();
        handler = new Handler(workThread.getLooper());
    }

    /**
     * Adds a conversation for a group-type user (userType 4). A null extra, any other userType, or
     * a missing group message provider makes this a silent no-op with no callback.
     */
    public final void a(final Intent intent) {
        final UserInfo userInfo = intent.getParcelableExtra("request_param");
        if (userInfo != null && userInfo.userType == 4) {
            if (GroupMsgTable.getInstance().getProvider() != null) {
                ConversationManager.getInstance().addConversation(userInfo);
            }
        }
    }

    /**
     * Writes back a list held by ListRegistry under the "request_param" key. Each valid user is
     * forced to userType 1. Users already in the account table are updated row by row, and new
     * ones are collected for one bulk insert into table 5. A null or empty list returns before any
     * database access, and there is no result callback.
     */
    public final void b(final Intent intent) {
        final String userId = intent.getStringExtra("request_param");
        final ArrayList<UserInfo> pendingList = ListRegistry.pendingLists.get(userId);
        if (pendingList != null) {
            pendingList.remove(userId);
        }
        if (pendingList == null || pendingList.isEmpty()) {
            return;
        }
        AccountDataManager accountDataManager = AccountDataManager.getInstance();
        ArrayList<ContentValues> insertList = new ArrayList<>();
        // isValidUser filters out entries AccountDataManager rejects, so they are neither updated
        // nor inserted.
        for (UserInfo info : pendingList) {
            if (!accountDataManager.isValidUser(info)) {
                continue;
            }
            // userType is set before queryAccount so the lookup, the update key and the inserted
            // acc_type all use type 1, whatever the incoming object held.
            info.userType = 1;
            UserInfo saved = accountDataManager.queryAccount(info.userId, 1);
            // bit 0x100000 of acc_reddot marks a pending red dot
            int redDotFlag = 0x100000;
            // On the update path, nickname, icon and acc_extra are written only when non-empty, so
            // blank incoming values never overwrite stored ones. The numeric fields are always
            // overwritten.
            if (saved != null) {
                ContentValues values = new ContentValues();
                values.put("acc_uid", info.userId);
                if (!TextUtils.isEmpty(info.userNickName)) {
                    values.put("acc_nick", info.userNickName);
                }
                if (!TextUtils.isEmpty(info.icon)) {
                    values.put("acc_icon", info.icon);
                }
                values.put("acc_sex", Integer.valueOf(info.userSex));
                values.put("acc_level", Integer.valueOf(info.level));
                values.put("acc_verify", Integer.valueOf(info.verifyType));
                values.put("acc_extra_str_1", info.wornBadge);
                values.put("acc_follow", Integer.valueOf(info.followStatus));
                values.put("acc_follow_time", Long.valueOf(info.followTime));
                if (!TextUtils.isEmpty(info.extra)) {
                    values.put("acc_extra", info.extra);
                }
                values.put("last_gift_time", Long.valueOf(info.lastGiftTime));
                values.put("acc_rid_send_to_sid", Integer.valueOf(info.ridSendToSid));
                values.put("acc_age", Integer.valueOf(info.age));
                values.put("acc_offon", Integer.valueOf(info.offOn));
                // The pending bit is kept when either the incoming or the stored user has
                // extraCount 1. For example, redDot 3 with extraCount 1 stores 3 | 0x100000 =
                // 1048579. redDot 3 with both counts 0 stores 3.
                if (info.extraCount != 1 && saved.extraCount != 1) {
                    redDotFlag = 0;
                }
                values.put("acc_reddot", Integer.valueOf(info.redDot | redDotFlag));
                values.put("bubble_url", info.unReadText);
                values.put("acc_extra_int_2", Integer.valueOf(info.extraLevel));
                accountDataManager.updateAccount(info.userId, info.userType, values);
            } else {
                ContentValues values = new ContentValues();
                values.put("acc_uid", info.userId);
                values.put("acc_nick", info.userNickName);
                values.put("acc_icon", info.icon);
                values.put("acc_sex", Integer.valueOf(info.userSex));
                values.put("acc_level", Integer.valueOf(info.level));
                values.put("acc_verify", Integer.valueOf(info.verifyType));
                values.put("acc_extra_str_1", info.wornBadge);
                values.put("acc_type", Integer.valueOf(info.userType));
                values.put("acc_follow", Integer.valueOf(info.followStatus));
                values.put("acc_follow_time", Long.valueOf(info.followTime));
                values.put("acc_extra", info.extra);
                values.put("last_gift_time", Long.valueOf(info.lastGiftTime));
                values.put("acc_rid_send_to_sid", Integer.valueOf(info.ridSendToSid));
                values.put("acc_age", Integer.valueOf(info.age));
                values.put("acc_offon", Integer.valueOf(info.offOn));
                if (info.extraCount != 1) {
                    redDotFlag = 0;
                }
                values.put("acc_reddot", Integer.valueOf(info.redDot | redDotFlag));
                values.put("bubble_url", info.unReadText);
                values.put("acc_extra_int_2", Integer.valueOf(info.extraLevel));
                insertList.add(values);
            }
        }
        // Only the new rows go through bulkInsertRows. Existing users were already written one at
        // a time through updateAccount inside the loop.
        UriTableAccess provider = accountDataManager.getProvider();
        if (provider != null) {
            try {
                if (!insertList.isEmpty()) {
                    ContentValues[] valuesArray = insertList.toArray(new ContentValues[insertList.size()]);
                    provider.bulkInsertRows(MessageTableNames.getTableName(5), valuesArray);
                }
            } catch (Exception e) {
                // The error report includes the full list of rows that failed to insert, so a bad
                // batch can be inspected from the report alone.
                accountDataManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "Exception : ")
                        .append(e.getMessage()).append(", Insert ContentValues : ").append(insertList.toString())
                        .toString());
            }
        }
    }

    /**
     * Stores each user in the group member table. When the boolean under "request_msg_content" is
     * true, it also adds the same users to the account table. Null or empty input does nothing,
     * and there is no callback.
     */
    public final void c(final Intent intent) {
        final ArrayList<UserInfo> params = intent.getParcelableArrayListExtra("request_param");
        final boolean extraValOne = intent.getBooleanExtra("request_msg_content", false);
        if (params != null && !params.isEmpty()) {
            GroupMemberDatabase groupMemberDatabase = GroupMemberDatabase.getInstance();
            for (UserInfo info : params) {
                groupMemberDatabase.addGroupMember(info);
            }
            if (extraValOne) {
                AccountDataManager.getInstance().addAccounts(params);
            }
        }
    }

    /**
     * Updates the send status of one outgoing message, found by uid, its previous local time and
     * its exact text. On a match it refreshes the conversation's time display marker, then reports
     * the number of updated rows. Only dbType 1 (direct messages) and 4 (group messages) touch a
     * table. Any other value reports 0.
     */
    public final void d(final Intent intent) {
        final int dbType = intent.getIntExtra("request_database", 1);
        final long onlineTime = intent.getLongExtra("time_online", 0L);
        final String userId = intent.getStringExtra("request_userid");
        final long localTime = intent.getLongExtra("result_local_time", 0L);
        final long oldLocalTime = intent.getLongExtra("result_time", 0L);
        final String msgText = intent.getStringExtra("request_msg_content");
        // If the caller omits the status, 262 is written to send_status.
        final int sendStatus = intent.getIntExtra("request_param", 262);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        // Without a receiver the update itself is skipped, not just the reply, so callers must
        // always attach one.
        if (resultReceiver == null) {
            return;
        }
        int num = 0;
        if (dbType == 1) {
            MsgRecordDb msgRecordDb = MsgRecordDb.getInstance();
            if (!TextUtils.isEmpty(userId)) {
                UriTableAccess provider = msgRecordDb.getProvider();
                if (provider != null) {
                    ContentValues values = new ContentValues();
                    values.put("send_status", Integer.valueOf(sendStatus));
                    values.put("online_time", Long.valueOf(onlineTime));
                    // A localTime of 0 leaves local_time untouched. A nonzero value moves the row
                    // to the new local time, and later lookups must then use that value instead of
                    // oldLocalTime.
                    if (localTime != 0L) {
                        values.put("local_time", Long.valueOf(localTime));
                    }
                    // The row is found by the old local time ("result_time") plus text. If the
                    // caller sends a text that differs in any character, no row matches and num
                    // stays 0.
                    num = provider.updateRows(MessageTableNames.getTableName(1), values, "uid=? AND local_time=? AND msg =?",
                            new String[]{userId, String.valueOf(oldLocalTime), msgText});
                    if (num > 0) {
                        // displayState[1] is treated as a time in milliseconds. If it is zero, or
                        // the new online time is at least 900000 ms later, the new time is set.
                        // For example, stored 1,000,000 and online 1,950,000 differ by 950,000, so
                        // setTimeDisplay gets 1,950,000.
                        long[] displayState = msgRecordDb.getTimeDisplayState(userId);
                        // 900000 ms = 15 minutes
                        if (displayState[1] == 0L || onlineTime - displayState[1] >= 900000L) {
                            msgRecordDb.setTimeDisplay(userId, onlineTime);
                        }
                        // This runs after the check above. When displayState[0] is not 1, a second
                        // setTimeDisplay call passes the earlier stored time, so that value is the
                        // last one written.
                        if (displayState[0] != 1L) {
                            msgRecordDb.setTimeDisplay(userId, displayState[1]);
                        }
                    }
                }
            }
        } else if (dbType == 4) {
            // Same update and time display steps as the direct-message branch, but against the
            // group message table and GroupMsgTable's display state.
            GroupMsgTable groupMsgTable = GroupMsgTable.getInstance();
            if (!TextUtils.isEmpty(userId)) {
                UriTableAccess provider = groupMsgTable.getProvider();
                if (provider != null) {
                    ContentValues values = new ContentValues();
                    values.put("send_status", Integer.valueOf(sendStatus));
                    values.put("online_time", Long.valueOf(onlineTime));
                    if (localTime != 0L) {
                        values.put("local_time", Long.valueOf(localTime));
                    }
                    num = provider.updateRows(MessageTableNames.getTableName(4), values, "uid=? AND local_time=? AND msg =?",
                            new String[]{userId, String.valueOf(oldLocalTime), msgText});
                    if (num > 0) {
                        long[] displayState = groupMsgTable.getTimeDisplayState(userId);
                        // 900000 ms = 15 minutes
                        if (displayState[1] == 0L || onlineTime - displayState[1] >= 900000L) {
                            groupMsgTable.setTimeDisplay(userId, onlineTime);
                        }
                        if (displayState[0] != 1L) {
                            groupMsgTable.setTimeDisplay(userId, displayState[1]);
                        }
                    }
                }
            }
        }
        // Code 1 is sent even when num is 0. Callers tell success from no match by reading
        // "result_data", not the result code.
        Bundle data = new Bundle();
        data.putInt("result_data", num);
        resultReceiver.send(1, data);
    }

    /**
     * Finds system messages whose extra1 contains the given id as a substring. It calls
     * countMessages for each hit, then replies with the list. An empty id makes the pattern match
     * every row that has a non-null extra1.
     */
    public final void e(final Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        String messageId = intent.getStringExtra("request_param");
        Bundle data = new Bundle();
        SystemMessageManager systemMessageManager = SystemMessageManager.getInstance();
        ArrayList<BaseMessage> unPayList = new ArrayList<>();
        UriTableAccess provider = systemMessageManager.getProvider();
        if (provider != null) {
            Cursor cursor = null;
            try {
                // LIKE with surrounding % does a substring match, so one id can match several
                // rows, or match ids that merely contain it.
                cursor = provider.queryRows(MessageTableNames.getTableName(2), null, "extra1 LIKE ?",
                        new String[]{"%" + messageId + "%"}, null);
                if (cursor != null && cursor.getCount() > 0 & cursor.moveToFirst()) {
                    do {
                        BaseMessage message = new BaseMessage();
                        message.msgText = cursor.getString(cursor.getColumnIndex("msg"));
                        message.extra = cursor.getString(cursor.getColumnIndex("extra"));
                        message.type = cursor.getInt(cursor.getColumnIndex("type"));
                        message.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                        message.msgLocalTime = cursor.getLong(cursor.getColumnIndex("local_time"));
                        message.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("online_time"));
                        message.sendOrReceive = cursor.getInt(cursor.getColumnIndex("send_rec"));
                        message.needDisplayTime = cursor.getInt(cursor.getColumnIndex("time_display"));
                        message.version = cursor.getInt(cursor.getColumnIndex("version"));
                        message.miniVersion = cursor.getInt(cursor.getColumnIndex("miniVersion"));
                        message.extra1 = cursor.getString(cursor.getColumnIndex("extra1"));
                        message.reserved = cursor.getString(cursor.getColumnIndex("reserved"));
                        message.friendId = cursor.getString(cursor.getColumnIndex("sid"));
                        unPayList.add(message);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // Rows read before the failure stay in unPayList and are still sent back, so a
                // partial result can arrive with code 1.
                e.printStackTrace();
                systemMessageManager.reportError("Exception : " + e.getMessage()
                        + ", queryUnpayMsg resultList : " + unPayList.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // The list is put in the bundle in both cases. A code 2 reply still carries an empty list
        // under "result_data".
        data.putParcelableArrayList("result_data", unPayList);
        if (unPayList.size() > 0) {
            for (BaseMessage message : unPayList) {
                // countMessages is called with each row's online time and text. Its return value
                // is not used here, unlike in B, where the same call supplies the reply count.
                SystemMessageManager.getInstance().countMessages(message.msgOnlineTime, message.msgText);
            }
            resultReceiver.send(1, data);
        } else {
            resultReceiver.send(2, data);
        }
    }

    /**
     * Returns a conversation list from ConversationManager called with the fixed arguments null,
     * 4, false, 50, 0. An empty list answers code 2 with a null bundle.
     */
    public final void f(final Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        ConversationManager conversationManager = ConversationManager.getInstance();
        ArrayList<UserInfo> conversations = conversationManager.getConversationList(
                null, 4, false, 50, 0);

        if (conversations.isEmpty()) {
            resultReceiver.send(2, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("result_data", conversations);
            resultReceiver.send(1, bundle);
        }
    }

    /**
     * Loads all members of one group from table 6, newest last_time first. It fills their profile
     * fields from the account table, then replies. A missing group id or a null provider sends
     * code 2.
     */
    public final void g(final Intent intent) {
        String groupId = intent.getStringExtra("request_param");
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null)
            return;
        GroupMemberDatabase groupMemberDatabase = GroupMemberDatabase.getInstance();
        // The set removes duplicate uids before the batch account lookup. The member list itself
        // keeps every row, duplicates included.
        HashSet<String> uidSet = new HashSet<>(100);
        ArrayList<UserInfo> groupMembers = new ArrayList<>();
        UriTableAccess provider;
        if (!TextUtils.isEmpty(groupId) && (provider = groupMemberDatabase.getProvider()) != null) {
            Cursor cursor = null;
            try {
                // The order comes from the query. The member list keeps last_time descending
                // because enrichment later changes fields in place without re-sorting.
                cursor = provider.queryRows(MessageTableNames.getTableName(6), null, "gid=?", new String[]{groupId}, "last_time DESC");
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        UserInfo info = new UserInfo();
                        // userInGroup holds the group id. userType is fixed to 1 because these
                        // rows come from the member table, not the account table.
                        info.userInGroup = cursor.getString(cursor.getColumnIndex("gid"));
                        info.userId = cursor.getString(cursor.getColumnIndex("uid"));
                        info.role = cursor.getInt(cursor.getColumnIndex("group_role"));
                        info.lastMsgTime = cursor.getLong(cursor.getColumnIndex("last_time"));
                        info.userType = 1;
                        groupMembers.add(info);
                        uidSet.add(info.userId);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // After a query failure the method still goes on to the account lookup. Members
                // read so far are enriched and returned.
                e.printStackTrace();
                groupMemberDatabase.reportError("Exception : " + e.getMessage() + ", groupId : " + groupId
                        + ", uidList : ");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // One batch query covers all members. Members with no account row keep only gid, uid,
            // role and last_time.
            HashMap<String, UserInfo> accountMap = AccountDataManager.getInstance()
                    .queryAccounts(new ArrayList<>(uidSet));
            if (!groupMembers.isEmpty() && accountMap != null && !accountMap.isEmpty()) {
                for (UserInfo info : groupMembers) {
                    UserInfo account = accountMap.get(info.userId);
                    if (account != null) {
                        info.userNickName = account.userNickName;
                        info.icon = account.icon;
                        info.verifyType = account.verifyType;
                        info.level = account.level;
                        info.userSex = account.userSex;
                        info.extra = account.extra;
                        info.unReadText = account.unReadText;
                    }
                }
            }
        } else {
            // Null here makes the missing-group case fall into the same code 2 reply as an empty
            // result.
            groupMembers = null;
        }
        if (groupMembers == null || groupMembers.isEmpty()) {
            resultReceiver.send(2, null);
        } else {
            Bundle data = new Bundle();
            data.putParcelableArrayList("result_data", groupMembers);
            resultReceiver.send(1, data);
        }
    }

    /**
     * Streams one conversation's messages to the caller one page at a time, up to pageNum pages.
     * The page source depends on dbType: 1 direct, 4 group, 2 system, 7 group notices. Each page
     * goes out as its own code 1 reply, and code 2 follows only if no page had any messages.
     */
    public final void h(final Intent intent) {
        final int dbType = intent.getIntExtra("request_database", 1);
        final String userId = intent.getStringExtra("request_param");
        final int pageSize = intent.getIntExtra("request_page", 100);
        int offset = intent.getIntExtra("request_offset", 0);
        int pageNum = intent.getIntExtra("request_page_num", 1);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        // The request is logged before validation, so even rejected calls leave a trace of their
        // parameters.
        StringBuilder builder = androidx.constraintlayout.core.widgets.analyzer.a_2.v("whichDatabase : ", dbType,
                ", userId : ", userId, ", pageSize : ");
        StringConcat.appendPairs(builder, pageSize, ", offset : ", offset, ", pageNum : ");
        LogHelper.d("data_oper_service",
                builder.append(pageNum).append(", resultReceiver : ").append(resultReceiver).toString());
        // A missing user id or receiver ends the job with no reply at all.
        if (TextUtils.isEmpty(userId) || resultReceiver == null) {
            return;
        }
        MessageRecord messageRecord;
        boolean hasData = false;
        int indexPage = 0;
        // Any other dbType leaves messageRecord null. One code 1 reply with a null record is still
        // sent, the loop stops, and code 2 follows.
        do {
            messageRecord = null;
            switch (dbType) {
                case 1: {
                    messageRecord = MsgRecordDb.getInstance()
                            .getMsgPage(userId, -1, -1, pageSize, offset);
                    break;
                }
                case 4: {
                    messageRecord = GroupMsgTable.getInstance()
                            .getGroupMsgPage(userId, -1, -1, pageSize, offset);
                    break;

                }
                case 2: {
                    messageRecord = SystemMessageManager.getInstance()
                            .getMsgPage(userId, -1, pageSize, offset);
                    break;
                }
                case 7: {
                    GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
                    messageRecord = new MessageRecord();
                    ArrayList<BaseMessage> noticeList = new ArrayList<>(pageSize);
                    UriTableAccess provider = noticeManager.getProvider();
                    if (provider == null) {
                        LogHelper.d("GroupNoticeManager:DB", "getNoticeMessagePage db null");
                    } else {
                        // Paging is written into the ORDER BY text, because the provider call has
                        // no separate limit argument. With pageSize 100 and offset 0 this gives
                        // "notice_time DESC LIMIT 100 OFFSET 0".
                        String orderBy = "notice_time DESC LIMIT " + pageSize + " OFFSET " + offset;
                        Cursor cursor = null;
                        // the page list is left unset only when the query returns no cursor
                        boolean assignList = true;
                        try {
                            cursor = provider.queryRows(MessageTableNames.getTableName(7), null, null, null, orderBy);
                            if (cursor != null) {
                                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    do {
                                        BaseMessage message = new BaseMessage();
                                        message.groupId = cursor.getString(cursor.getColumnIndex("gid"));
                                        message.friendId = cursor.getString(cursor.getColumnIndex("user_id"));
                                        message.type = cursor.getInt(cursor.getColumnIndex("notice_type"));
                                        message.msgText = cursor.getString(cursor.getColumnIndex("notice_content"));
                                        message.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("notice_time"));
                                        message.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                                        message.extra = cursor.getString(cursor.getColumnIndex("extra"));
                                        noticeList.add(message);
                                    } while (cursor.moveToNext());
                                }
                            } else {
                                LogHelper.d("GroupNoticeManager:DB", "getNoticeMessagePage cursor null");
                                assignList = false;
                            }
                        } catch (Exception e) {
                            LogHelper.d("GroupNoticeManager:DB", "getNoticeMessagePage : " + e.getMessage());
                            noticeManager.reportError("Exception : " + e.getMessage()
                                    + ", addNoticeMessage baseMessage : " + noticeList.toString());
                            e.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        if (assignList) {
                            messageRecord.msgList = noticeList;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Each pass moves the offset forward by pageSize + 1. With pageSize 100 from offset 0,
            // the passes read offsets 0, 101, 202 and so on.
            offset = offset + pageSize + 1;
            indexPage++;

            // hasData only records whether some page had rows. The loop condition below separately
            // stops at the first empty or null page.
            hasData |= (messageRecord != null && messageRecord.msgList != null
                    && !messageRecord.msgList.isEmpty());

            Bundle data = new Bundle();
            data.putParcelable("result_data", messageRecord);
            // Every page, including the final empty one, reaches the caller as code 1. Callers
            // must check msgList rather than the code.
            resultReceiver.send(1, data);
        } while (messageRecord != null && messageRecord.msgList != null
                && !messageRecord.msgList.isEmpty() && indexPage < pageNum);
        // Code 2 comes after any code 1 pages, so a caller sees it only when every page was empty.
        if (!hasData) {
            resultReceiver.send(2, null);
        }
    }

    /**
     * Returns one page of unread conversations from MsgRecordDb with the given size and offset,
     * defaults 100 and 0, always as code 1.
     */
    public final void i(final Intent intent) {
        final int pageSize = intent.getIntExtra("request_page", 100);
        final int offset = intent.getIntExtra("request_offset", 0);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        ArrayList<UserInfo> result = MsgRecordDb.getInstance()
                .getUnReadPage(pageSize, offset);
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", result);
        resultReceiver.send(1, data);

    }

    /**
     * Same query and reply as i. The two methods are interchangeable for callers.
     */
    public final void j(final Intent intent) {
        final int pageSize = intent.getIntExtra("request_page", 100);
        final int offset = intent.getIntExtra("request_offset", 0);

        ResultReceiver result = intent.getParcelableExtra("result_call_back");
        if (result == null) {
            return;
        }
        ArrayList<UserInfo> unReadMsgInfoList = MsgRecordDb.getInstance()
                .getUnReadPage(pageSize, offset);
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", unReadMsgInfoList);
        result.send(1, data);
    }

    /**
     * Streams every direct message for one user in pages of 100, with no page limit. Each page is
     * sent as code 1 until an empty page is reached, then code 2 if nothing was found.
     */
    public final void k(final Intent intent) {
        final String userId = intent.getStringExtra("request_param");
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (TextUtils.isEmpty(userId) || resultReceiver == null) {
            return;
        }
        MessageRecord messageRecord;
        boolean hasData = false;
        int offset = 0;
        do {
            messageRecord = MsgRecordDb.getInstance()
                    .getMsgPage(userId, -1, -1, 100,
                            offset);
            // The offset moves by 101 per pass, so the pages start at 0, 101, 202 and so on.
            offset = offset + 100 + 1;
            hasData |= (messageRecord.msgList != null
                    && !messageRecord.msgList.isEmpty());
            Bundle data = new Bundle();
            data.putParcelable("result_data", messageRecord);
            resultReceiver.send(1, data);
        } while (messageRecord.msgList != null
                && !messageRecord.msgList.isEmpty());
        if (!hasData) {
            resultReceiver.send(2, null);
        }
    }

    /**
     * Marks messages read for one store, chosen by "request_param": 2 system, 1 direct, 4 group, 7
     * notices, 3 conversation unread counters. Any other value marks all four message stores. The
     * optional uid list narrows the change, and the reply is code 1 if anything changed, else code
     * 2.
     */
    public final void l(final Intent intent) {
        final int type = intent.getIntExtra("request_param", 0);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        ArrayList<String> params = intent.getStringArrayListExtra(
                "request_userid");
        Integer conversationType = (Integer) intent.getSerializableExtra("request_conv_type");
        boolean result = false;
        // For system messages, updateMsgStatus gets status 1 and the id list. A null list is what
        // the catch-all branch below passes for every system row.
        if (type == 2) {
            result = SystemMessageManager.getInstance().updateMsgStatus(
                    1, params);
        } else if (type == 1) {
            result = MsgRecordDb.getInstance().markUsersRead(params, conversationType);
        } else if (type == 4) {
            result = GroupMsgTable.getInstance().markGroupsRead(params);
        } else if (type == 7) {
            result = GroupNoticeManager.getInstance().updateNoticeStatus(params);
        } else if (type == 3) {
            // Conversations are cleared by setting both the unread count (extra_int_3) and
            // first_unread_time to 0.
            ConversationManager conversationManager = ConversationManager.getInstance();
            UriTableAccess provider = conversationManager.getProvider();
            Integer zero = 0;
            if (provider != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("extra_int_3", zero);
                    values.put("first_unread_time", zero);
                    if (params != null && !params.isEmpty()) {
                        boolean updated = false;
                        // Each uid is updated on its own. The result is true if at least one uid
                        // matched a row, so a list where only some ids exist still reports
                        // success.
                        for (String userId : params) {
                            updated |= provider.updateRows(MessageTableNames.getTableName(3), values, "uid=?", new String[]{userId}) > 0;
                        }
                        result = updated;
                    } else if (provider.updateRows(MessageTableNames.getTableName(3), values, null, null) > 0) {
                        result = true;
                    }
                } catch (Exception e) {
                    conversationManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                            .s(e, "Exception : ").append(e.getMessage())
                            .append(", userIds : ").append(params.toString()).toString());
                }
            }
        } else {
            // The |= operator calls all four stores even after an earlier one reports a change.
            // The reply is code 1 if any of them changed something.
            result |= SystemMessageManager.getInstance()
                    .updateMsgStatus(1, null);
            result |= MsgRecordDb.getInstance().markUsersRead(null, null);
            result |= GroupMsgTable.getInstance().markGroupsRead(null);
            result |= GroupNoticeManager.getInstance().updateNoticeStatus(null);
        }
        if (resultReceiver != null) {
            if (result) {
                resultReceiver.send(1, null);
            } else {
                resultReceiver.send(2, null);
            }
        }
    }

    /**
     * Saves one incoming message into the store picked by msgType: 2 system, 1 direct, 4 group, 7
     * notice. For 1, 4 and 7 the receiver gets code 1 with the type echoed when the save returns
     * true. Nothing is sent on failure.
     */
    public final void m(final Intent intent) {
        PureMsg pureMsg = intent.getParcelableExtra("request_param");
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (pureMsg != null) {
            boolean result = false;
            // The system message branch never sets result, so a receiver passed with msgType 2
            // gets no reply.
            if (pureMsg.msgType == 2) {
                SystemMessageManager.getInstance()
                        .addSystemMsg(pureMsg.baseMessage);
            } else if (pureMsg.msgType == 1) {
                result = MsgRecordDb.getInstance().addMessage(pureMsg.userInfo,
                        pureMsg.baseMessage);
            } else if (pureMsg.msgType == 4) {
                result = GroupMsgTable.getInstance().addGroupMsg(pureMsg);
            } else if (pureMsg.msgType == 7) {
                result = GroupNoticeManager.getInstance()
                        .addNoticeMessage(pureMsg.baseMessage);
            }
            if (result && resultReceiver != null) {
                Bundle data = new Bundle();
                data.putInt("result_msg_type", pureMsg.msgType);
                resultReceiver.send(1, data);
            }
        }
    }

    /**
     * Bulk-saves a batch of direct messages. It then merges their senders into the conversation
     * table and finally adds them to the account table. Both lists keep the index order of the
     * incoming batch.
     */
    public final void n(final Intent intent) {
        ArrayList<PureMsg> pureMsgList = intent
                .getParcelableArrayListExtra("request_param");
        if (pureMsgList == null || pureMsgList.isEmpty()) {
            return;
        }

        ArrayList<UserInfo> friendList = new ArrayList<UserInfo>(pureMsgList.size());
        ArrayList<BaseMessage> messageList = new ArrayList<BaseMessage>(pureMsgList.size());
        UserInfo friend;
        for (PureMsg pureMsg : pureMsgList) {
            messageList.add(pureMsg.baseMessage);
            friend = pureMsg.userInfo;
            friendList.add(friend);
        }
        MsgRecordDb msgRecordDb = MsgRecordDb.getInstance();
        UriTableAccess provider = msgRecordDb.getProvider();
        if (provider != null) {
            try {
                // All message rows go through a single bulkInsertRows call, so one failure reports
                // the whole batch in the error text.
                ContentValues[] valuesArray = new ContentValues[messageList.size()];
                for (int i = 0; i < messageList.size(); i++) {
                    BaseMessage message = messageList.get(i);
                    valuesArray[i] = new ContentValues();
                    valuesArray[i].put("uid", message.friendId);
                    valuesArray[i].put("msg", message.msgText);
                    valuesArray[i].put("status", Integer.valueOf(message.msgStatus));
                    valuesArray[i].put("local_time", Long.valueOf(message.msgLocalTime));
                    valuesArray[i].put("online_time", Long.valueOf(message.msgOnlineTime));
                    // The "type" column stores sendOrReceive, and the message type goes to
                    // "msg_type". Queries elsewhere in this class filter on both names.
                    valuesArray[i].put("type", Integer.valueOf(message.sendOrReceive));
                    valuesArray[i].put("msg_type", Integer.valueOf(message.type));
                    valuesArray[i].put("extra", message.extra);
                    valuesArray[i].put("send_status", Integer.valueOf(message.sendStatus));
                    valuesArray[i].put("time_display", Integer.valueOf(message.needDisplayTime));
                    valuesArray[i].put("version", Integer.valueOf(message.version));
                    valuesArray[i].put("miniVersion", Integer.valueOf(message.miniVersion));
                    valuesArray[i].put("reserved", message.reserved);
                    valuesArray[i].put("extra1", message.extra1);
                }
                provider.bulkInsertRows(MessageTableNames.getTableName(1), valuesArray);
            } catch (Exception e) {
                msgRecordDb.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "Exception : ")
                        .append(e.getMessage()).append(", addMsgBatchAndRefreshUserInfo list : ")
                        .append(messageList.toString()).toString());
            }
        }
        ConversationManager conversationManager = ConversationManager.getInstance();
        ArrayList<UserInfo> insertList = new ArrayList<>();
        // Entries without a uid are skipped here but still reach addAccounts at the end.
        for (UserInfo info : friendList) {
            if (TextUtils.isEmpty(info.userId)) {
                continue;
            }
            UserInfo saved = conversationManager.getConversation(info.userId);
            if (saved != null) {
                // compareConversation result 1 merges the incoming data into the stored
                // conversation and inserts nothing. Result 3 drops the entry. Any other result
                // re-inserts the stored conversation unchanged, not the incoming one.
                int compareResult = conversationManager.compareConversation(saved, info);
                if (compareResult == 1) {
                    conversationManager.mergeConversation(info, saved);
                    continue;
                }
                if (compareResult == 3) {
                    continue;
                }
                insertList.add(saved);
                continue;
            }
            insertList.add(info);
        }
        UriTableAccess conversationProvider = conversationManager.getProvider();
        if (conversationProvider != null) {
            try {
                ContentValues[] valuesArray = new ContentValues[insertList.size()];
                for (int i = 0; i < insertList.size(); i++) {
                    UserInfo info = insertList.get(i);
                    valuesArray[i] = new ContentValues();
                    valuesArray[i].put("uid", info.userId);
                    // ridSendToSid 1 is kept as bit 0x100000 on the follow column. Follow status
                    // 50001 then stores 0x100000 | 50001 = 1098577, and other values store the
                    // status as it is.
                    if (info.ridSendToSid == 1) {
                        valuesArray[i].put("follow", Integer.valueOf(0x100000 | info.followStatus));
                    } else {
                        valuesArray[i].put("follow", Integer.valueOf(info.followStatus));
                    }
                    valuesArray[i].put("last_msg", info.lastMsg);
                    // extra_str_1 is set only for last message type 24 with non-empty extra text.
                    // M later clears this column.
                    if (info.lastMsgType == 24 && !TextUtils.isEmpty(info.lastMsgExtra)) {
                        valuesArray[i].put("extra_str_1", info.lastMsgExtra);
                    }
                    valuesArray[i].put("last_time", Long.valueOf(info.lastMsgTime));
                    valuesArray[i].put("last_msg_type", Integer.valueOf(info.lastMsgType));
                    valuesArray[i].put("user_type", Integer.valueOf(info.userType));
                    valuesArray[i].put("extra_int_3", Integer.valueOf(info.unReadNum));
                    valuesArray[i].put("bubble_url", info.unReadText);
                    // extra_int_1 is set to 1 when the last message type is 2 or the follow status
                    // is 50008. Otherwise the column is left out of the row.
                    if (info.lastMsgType == 2 || info.followStatus == 50008) {
                        valuesArray[i].put("extra_int_1", Integer.valueOf(1));
                    }
                }
                if (conversationProvider.bulkInsertRows(MessageTableNames.getTableName(3), valuesArray)) {
                    LogHelper.d("data_oper_service", "addConversation bulkInsert succ");
                }
            } catch (Exception e) {
                conversationManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                        .s(e, "Exception : ").append(e.getMessage())
                        .append(", needInsertUserList : ").append(insertList.toString()).toString());
            }
        }
        // The full sender list goes to the account table, including entries the conversation merge
        // skipped.
        AccountDataManager.getInstance().addAccounts(friendList);
    }

    /**
     * Looks up accounts by id and returns them in the order the ids were given. Ids with no
     * account are dropped, and code 1 is sent even for an empty result.
     */
    public final void o(final Intent intent) {
        ArrayList<String> userIds = intent.getStringArrayListExtra("request_param");
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        HashMap<String, UserInfo> userInfoMap = AccountDataManager.getInstance()
                .queryAccounts(userIds);
        ArrayList<UserInfo> results = new ArrayList<UserInfo>();
        if (userInfoMap != null) {
            UserInfo temp;
            // The loop runs over the requested ids, not the map, so the order and any duplicates
            // in the input are kept in the reply.
            for (String userId : userIds) {
                temp = userInfoMap.get(userId);
                if (temp != null) {
                    results.add(temp);
                }
            }
        }
        if (resultReceiver != null) {
            Bundle data = new Bundle();
            data.putParcelableArrayList("result_data", results);
            resultReceiver.send(1, data);
        }

    }

    /**
     * Searches the account table for users whose nickname contains the keyword and whose follow
     * status is 50001 or 50008, sorted by nickname. The list is registered with ListRegistry and
     * only its tag is sent back. Code 2 is sent when nothing matches.
     */
    public final void p(final Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null)
            return;
        String keyWord = intent.getStringExtra("request_param");
        AccountDataManager accountDataManager = AccountDataManager.getInstance();
        ArrayList<UserInfo> userList = new ArrayList<>();
        UriTableAccess provider = accountDataManager.getProvider();
        if (provider != null) {
            // The keyword is passed as a bound argument with % on both sides. % or _ inside the
            // keyword still act as LIKE wildcards.
            String[] args = {StringConcat.concat("%", keyWord, "%"), String.valueOf(50001), String.valueOf(50008)};
            Cursor cursor = null;
            try {
                cursor = provider.queryRows(MessageTableNames.getTableName(5), null,
                        "acc_nick LIKE ? AND (acc_follow =? OR acc_follow =?)", args, "acc_nick ASC");
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        UserInfo info = new UserInfo();
                        info.userId = cursor.getString(cursor.getColumnIndex("acc_uid"));
                        info.userNickName = cursor.getString(cursor.getColumnIndex("acc_nick"));
                        info.icon = cursor.getString(cursor.getColumnIndex("acc_icon"));
                        info.userSex = cursor.getInt(cursor.getColumnIndex("acc_sex"));
                        info.verifyType = cursor.getInt(cursor.getColumnIndex("acc_verify"));
                        info.wornBadge = cursor.getString(cursor.getColumnIndex("acc_extra_str_1"));
                        info.level = cursor.getInt(cursor.getColumnIndex("acc_level"));
                        info.userType = cursor.getInt(cursor.getColumnIndex("acc_type"));
                        info.followStatus = cursor.getInt(cursor.getColumnIndex("acc_follow"));
                        info.followTime = cursor.getLong(cursor.getColumnIndex("acc_follow_time"));
                        info.extra = cursor.getString(cursor.getColumnIndex("acc_extra"));
                        info.lastGiftTime = cursor.getInt(cursor.getColumnIndex("last_gift_time"));
                        info.ridSendToSid = cursor.getInt(cursor.getColumnIndex("acc_rid_send_to_sid"));
                        info.age = cursor.getInt(cursor.getColumnIndex("acc_age"));
                        info.offOn = cursor.getInt(cursor.getColumnIndex("acc_offon"));
                        info.extraLevel = cursor.getInt(cursor.getColumnIndex("acc_extra_int_2"));
                        // acc_reddot packs two values: bit 0x100000 becomes extraCount 1, and the
                        // other bits become redDot. For example, 0x100005 decodes to redDot 5 and
                        // extraCount 1.
                        int redDot = cursor.getInt(cursor.getColumnIndex("acc_reddot"));
                        // bit 0x100000 is stored as a separate flag
                        info.redDot = ~0x100000 & redDot;
                        if ((redDot & 0x100000) == 0x100000) {
                            info.extraCount = 1;
                        }
                        info.unReadText = cursor.getString(cursor.getColumnIndex("bubble_url"));
                        userList.add(info);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                accountDataManager.reportError("Exception : " + e.getMessage() + ", follow Info : "
                        + userList.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (!userList.isEmpty()) {
            Bundle data = new Bundle();
            // Only the tag string crosses the ResultReceiver. The caller must resolve the list
            // through ListRegistry with that tag.
            String taskTag = ListRegistry.register(userList);
            data.putString("result_data", taskTag);
            resultReceiver.send(1, data);
        } else {
            resultReceiver.send(2, null);
        }
    }

    /**
     * Lists every account with follow status 50001 or 50008, sorted by nickname, one page at a
     * time through LIMIT and OFFSET. The page goes back as a ListRegistry tag, or code 2 when
     * empty.
     */
    public final void q(final Intent intent) {
        final int pageSize = intent.getIntExtra("request_page", 100);
        final int offset = intent.getIntExtra("request_offset", 0);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        AccountDataManager accountDataManager = AccountDataManager.getInstance();
        ArrayList<UserInfo> userList = new ArrayList<>();
        UriTableAccess provider = accountDataManager.getProvider();
        if (provider != null) {
            String[] args = {String.valueOf(50001), String.valueOf(50008)};
            // With pageSize 100 and offset 200, the clause reads "acc_nick ASC LIMIT 100 OFFSET
            // 200", giving rows 201 to 300 of the sorted list.
            String orderBy = "acc_nick ASC LIMIT " + pageSize + " OFFSET " + offset;
            Cursor cursor = null;
            try {
                cursor = provider.queryRows(MessageTableNames.getTableName(5), null, "acc_follow =? OR acc_follow=? ", args, orderBy);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        UserInfo info = new UserInfo();
                        info.userId = cursor.getString(cursor.getColumnIndex("acc_uid"));
                        info.userNickName = cursor.getString(cursor.getColumnIndex("acc_nick"));
                        info.icon = cursor.getString(cursor.getColumnIndex("acc_icon"));
                        info.userSex = cursor.getInt(cursor.getColumnIndex("acc_sex"));
                        info.verifyType = cursor.getInt(cursor.getColumnIndex("acc_verify"));
                        info.level = cursor.getInt(cursor.getColumnIndex("acc_level"));
                        info.userType = cursor.getInt(cursor.getColumnIndex("acc_type"));
                        info.followStatus = cursor.getInt(cursor.getColumnIndex("acc_follow"));
                        info.followTime = cursor.getLong(cursor.getColumnIndex("acc_follow_time"));
                        info.extra = cursor.getString(cursor.getColumnIndex("acc_extra"));
                        info.lastGiftTime = cursor.getInt(cursor.getColumnIndex("last_gift_time"));
                        info.ridSendToSid = cursor.getInt(cursor.getColumnIndex("acc_rid_send_to_sid"));
                        info.age = cursor.getInt(cursor.getColumnIndex("acc_age"));
                        info.offOn = cursor.getInt(cursor.getColumnIndex("acc_offon"));
                        info.wornBadge = cursor.getString(cursor.getColumnIndex("acc_extra_str_1"));
                        info.extraLevel = cursor.getInt(cursor.getColumnIndex("acc_extra_int_2"));
                        int redDot = cursor.getInt(cursor.getColumnIndex("acc_reddot"));
                        // bit 0x100000 is stored as a separate flag
                        info.redDot = ~0x100000 & redDot;
                        if ((redDot & 0x100000) == 0x100000) {
                            info.extraCount = 1;
                        }
                        info.unReadText = cursor.getString(cursor.getColumnIndex("bubble_url"));
                        userList.add(info);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
                accountDataManager.reportError("Exception : " + e.getMessage() + ", follow Info : "
                        + userList.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (!userList.isEmpty()) {
            Bundle data = new Bundle();
            String taskTag = ListRegistry.register(userList);
            data.putString("result_data", taskTag);
            resultReceiver.send(1, data);
        } else {
            resultReceiver.send(2, null);
        }
    }

    /**
     * Reports whether a direct message with the given uid and message type exists, as a boolean
     * under "result_data", always with code 1. A missing uid or type -1 reports false without
     * querying.
     */
    public final void r(final Intent intent) {

        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null)
            return;
        String targetUserId = intent.getStringExtra("request_userid");
        int letterType = intent.getIntExtra("result_msg_type", -1);
        boolean hasData = false;
        if (!TextUtils.isEmpty(targetUserId) && letterType != -1) {
            MsgRecordDb msgRecordDb = MsgRecordDb.getInstance();
            UriTableAccess provider = msgRecordDb.getProvider();
            if (provider != null) {
                Cursor cursor = null;
                try {
                    // The condition requires msg_type to equal letterType and also to be 2 or 3.
                    // So only letterType 2 or 3 can ever find rows, and any other type reports
                    // false.
                    cursor = provider.queryRows(MessageTableNames.getTableName(1), new String[]{"msg"},
                            "uid =? AND msg_type= ? AND (msg_type= ? OR msg_type= ?)",
                            new String[]{targetUserId, String.valueOf(letterType), String.valueOf(2),
                                    String.valueOf(3)}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        hasData = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msgRecordDb.reportError("Exception : " + e.getMessage()
                            + ", queryGreetLetterExists sendId : " + targetUserId + ", letterType : " + letterType);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        Bundle data = new Bundle();
        data.putBoolean("result_data", hasData);
        resultReceiver.send(1, data);
    }

    /**
     * Returns, for each id, the latest online_time among rows with type = 2. The store comes from
     * "request_param": 1 direct by uid, 4 group by gid, 2 system through SystemMessageManager, 7
     * notices by gid using notice_time. Results go under "result_data" with code 1.
     */
    public final void s(final Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        ArrayList<BaseMessage> messages = null;
        int dbType = intent.getIntExtra("request_param", 0);
        ArrayList<String> ids = intent.getStringArrayListExtra(
                "request_userid");
        if (dbType != 2 && dbType != 1) {
            resultReceiver.send(2, null);
        }
        if (ids == null || ids.isEmpty()) {
            resultReceiver.send(2, null);
        }
        switch (dbType) {
            case 1: {
                MsgRecordDb msgRecordDb = MsgRecordDb.getInstance();
                if (ids != null && !ids.isEmpty()) {
                    UriTableAccess provider = msgRecordDb.getProvider();
                    if (provider != null) {
                        messages = new ArrayList<>();
                        Cursor cursor = null;
                        try {
                            // MAX(online_time) with GROUP BY uid gives one row per uid. The
                            // columns are read by position, so the projection order of uid, time
                            // and msg_type must stay as written.
                            cursor = provider.queryRows(MessageTableNames.getTableName(1),
                                    new String[]{"uid", "MAX(online_time)", "msg_type"},
                                    "uid IN (" + TextUtils.join(",", ids) + ") AND type = 2 GROUP BY uid", null, null);
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                do {
                                    BaseMessage message = new BaseMessage();
                                    message.friendId = cursor.getString(0);
                                    message.msgOnlineTime = cursor.getLong(1);
                                    message.type = cursor.getInt(2);
                                    messages.add(message);
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msgRecordDb.reportError("Exception : " + e.getMessage() + ", getLatestMsgTime uids : "
                                    + ids.toString());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                break;
            }
            case 4: {
                GroupMsgTable groupMsgTable = GroupMsgTable.getInstance();
                if (ids != null && !ids.isEmpty()) {
                    UriTableAccess provider = groupMsgTable.getProvider();
                    if (provider != null) {
                        messages = new ArrayList<>();
                        Cursor cursor = null;
                        try {
                            // For groups the gid is copied into both groupId and friendId, so
                            // callers keyed on either field find it.
                            cursor = provider.queryRows(MessageTableNames.getTableName(4), new String[]{"gid", "MAX(online_time)"},
                                    "gid IN (" + TextUtils.join(",", ids) + ") AND type = 2 GROUP BY gid", null, null);
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                do {
                                    BaseMessage message = new BaseMessage();
                                    message.groupId = cursor.getString(0);
                                    message.friendId = cursor.getString(0);
                                    message.msgOnlineTime = cursor.getLong(1);
                                    messages.add(message);
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            groupMsgTable.reportError("Exception : " + e.getMessage()
                                    + ", getLatestMsgTime groupIds : " + ids.toString());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                break;

            }
            // The system branch goes straight to SystemMessageManager without this method's id or
            // provider checks.
            case 2: {
                messages = SystemMessageManager.getInstance().getLatestMessages(ids);
                break;
            }
            case 7: {
                GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
                if (ids != null && !ids.isEmpty()) {
                    UriTableAccess provider = noticeManager.getProvider();
                    if (provider != null) {
                        messages = new ArrayList<>();
                        Cursor cursor = null;
                        try {
                            // Notices have no type filter. Each group's latest notice_time is
                            // returned, whatever its status.
                            cursor = provider.queryRows(MessageTableNames.getTableName(7), new String[]{"gid", "MAX(notice_time)"},
                                    "gid IN (" + TextUtils.join(",", ids) + ") GROUP BY gid", null, null);
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                do {
                                    BaseMessage message = new BaseMessage();
                                    message.groupId = cursor.getString(0);
                                    message.friendId = cursor.getString(0);
                                    message.msgOnlineTime = cursor.getLong(1);
                                    messages.add(message);
                                } while (cursor.moveToNext());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            noticeManager.reportError("Exception : " + e.getMessage()
                                    + ", getLatestNoticeTime groupIds : " + ids.toString());
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // messages stays null when the store is unknown, the ids are empty or the provider is
        // missing, so the bundle can carry a null list.
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", messages);
        resultReceiver.send(1, data);
    }

    /**
     * Returns the latest system messages, with getLatestMessages given null instead of an id list,
     * always as code 1.
     */
    public final void t(final Intent intent) {
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        ArrayList<BaseMessage> baseMessages = SystemMessageManager.getInstance().
                getLatestMessages(null);
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", baseMessages);
        resultReceiver.send(1, data);
    }

    /**
     * Fetches one message, the first of a one-row page at offset 0, from the store chosen by
     * "request_database". It is returned with code 1, or with code 2 and a null value when there
     * is none.
     */
    public final void u(final Intent intent) {
        final int dbType = intent.getIntExtra("request_database", 1);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        MessageRecord messageRecord = null;
        switch (dbType) {
            case 1: {
                messageRecord = MsgRecordDb.getInstance().getMsgPage(null, -1, 2, 1, 0);
                break;
            }
            case 4: {
                messageRecord = GroupMsgTable.getInstance().getGroupMsgPage(null, -1, 2, 1, 0);
                break;

            }
            case 2: {
                messageRecord = SystemMessageManager.getInstance().getMsgPage(null, 2, 1, 0);
                break;
            }
            case 7: {
                GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
                messageRecord = new MessageRecord();
                ArrayList<BaseMessage> noticeList = new ArrayList<>(1);
                UriTableAccess provider = noticeManager.getProvider();
                if (provider != null) {
                    Cursor cursor = null;
                    // the page list is left unset only when the query returns no cursor
                    boolean assignList = true;
                    try {
                        // For notices, the single row is the newest one with status 2, ordered by
                        // notice_time with LIMIT 1.
                        cursor = provider.queryRows(MessageTableNames.getTableName(7), null, "status =? ",
                                new String[]{String.valueOf(2)}, "notice_time DESC LIMIT 1 OFFSET 0");
                        if (cursor == null) {
                            assignList = false;
                        } else if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                            do {
                                BaseMessage message = new BaseMessage();
                                message.groupId = cursor.getString(cursor.getColumnIndex("gid"));
                                message.friendId = cursor.getString(cursor.getColumnIndex("user_id"));
                                message.msgText = cursor.getString(cursor.getColumnIndex("notice_content"));
                                message.type = cursor.getInt(cursor.getColumnIndex("notice_type"));
                                message.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                                message.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("notice_time"));
                                message.extra = cursor.getString(cursor.getColumnIndex("extra"));
                                noticeList.add(message);
                            } while (cursor.moveToNext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noticeManager.reportError("Exception : " + e.getMessage()
                                + ", getGroupNoticePage gid : " + (String) null);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (assignList) {
                        messageRecord.msgList = noticeList;
                    }
                }
                break;
            }
            default:
                break;
        }
        Bundle data = new Bundle();
        // Only the first message of the page is sent, never the MessageRecord itself.
        if (messageRecord != null && messageRecord.msgList != null
                && !messageRecord.msgList.isEmpty()) {
            data.putParcelable("result_data", messageRecord.msgList.get(0));
            resultReceiver.send(1, data);
        } else {
            data.putParcelable("result_data", null);
            resultReceiver.send(2, data);
        }
    }

    /**
     * Returns up to the conversation list from getConversationList called with null, -1, true,
     * 500, 0. Only type 3 (the default) queries, and any other type replies code 2 with a null
     * value.
     */
    public final void v(final Intent intent) {
        final int type = intent.getIntExtra("request_database", 3);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        ArrayList<UserInfo> userList = null;
        if (type == 3) {
            userList = ConversationManager.getInstance().getConversationList(null, -1, true, 500, 0);
        }
        Bundle data = new Bundle();
        if (userList == null || userList.isEmpty()) {
            data.putParcelable("result_data", null);
            resultReceiver.send(2, data);
        } else {
            data.putParcelableArrayList("result_data", userList);
            resultReceiver.send(1, data);
        }
    }

    /**
     * Reads the AUTOINCREMENT counter SQLite keeps for the system message table in sqlite_sequence
     * and returns it as a long. The reply is 0 when the table has no entry there yet or the
     * provider is missing.
     */
    public final void w(final Intent intent) {

        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        if (resultReceiver == null) {
            return;
        }
        SystemMessageManager systemMessageManager = SystemMessageManager.getInstance();
        UriTableAccess provider = systemMessageManager.getProvider();
        long sequence = 0L;
        if (provider != null) {
            Cursor cursor = null;
            try {
                // sqlite_sequence has a row only for tables declared with AUTOINCREMENT, and only
                // after their first insert. The 0 default covers both cases.
                cursor = provider.queryRows("sqlite_sequence", new String[]{"seq"}, "name=?",
                        new String[]{MessageTableNames.getTableName(2)}, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    sequence = cursor.getLong(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                systemMessageManager.reportError("Exception : " + e.getMessage() + ", getSysMsgTableSequence");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Bundle data = new Bundle();
        data.putLong("result_data", sequence);
        resultReceiver.send(1, data);
    }

    /**
     * Counts messages for one store, chosen by "request_param": 1 direct (filtered by
     * "request_follow"), 2 system, 7 notices with status 2, 4 group. Any other value sums system,
     * direct and group. The count is sent with code 1.
     */
    public final void x(final Intent intent) {
        final int followFilter = intent.getIntExtra("request_follow", 0);
        final int type = intent.getIntExtra("request_param", 0);
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        int num = 0;
        if (resultReceiver == null) {
            return;
        }
        MessageRecord messageRecord;
        switch (type) {
            case 1:
                num = MsgRecordDb.getInstance().getUnReadNum(followFilter);
                break;
            case 2:
                // System messages are counted by paging through getMsgPage(null, 2, ...) 100 at a
                // time. The offset only moves when a page had rows, giving offsets 0, 101, 202 and
                // so on.
                int pageSize = 100;
                int offset = 0;
                int count = 0;
                do {
                    messageRecord = SystemMessageManager.getInstance().
                            getMsgPage(null, 2, pageSize, offset);
                    if (messageRecord.msgList != null && !messageRecord.msgList.isEmpty()) {
                        offset += pageSize + 1;
                    }
                    count += messageRecord.msgList.size();
                } while (messageRecord.msgList != null && !messageRecord.msgList.isEmpty());
                num = count;
                break;
            case 7:
                // Notice counting uses the cursor's row count. Every status 2 row is loaded just
                // to be counted.
                GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
                UriTableAccess provider = noticeManager.getProvider();
                if (provider != null) {
                    Cursor cursor = null;
                    try {
                        cursor = provider.queryRows(MessageTableNames.getTableName(7), null, "status =? ",
                                new String[]{String.valueOf(2)}, null);
                        if (cursor != null) {
                            num = cursor.getCount();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        noticeManager.reportError("Exception : " + e.getMessage() + ", getUnReadNoticeNum");
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                break;
            case 4:
                num = GroupMsgTable.getInstance().getUnReadMsgNum();
                break;
            default:
                // The combined total leaves out group notices (type 7). It adds the paged system
                // count to the direct and group unread counts.
                int pageSize2 = 100;
                int offset2 = 0;
                int count2 = 0;
                do {
                    messageRecord = SystemMessageManager.getInstance().
                            getMsgPage(null, 2, pageSize2, offset2);
                    offset2 += pageSize2 + 1;
                    if (messageRecord.msgList != null && !messageRecord.msgList.isEmpty()) {
                        count2 += messageRecord.msgList.size();
                    }
                } while (messageRecord.msgList != null && !messageRecord.msgList.isEmpty());
                num = count2 + MsgRecordDb.getInstance().getUnReadNum(followFilter)
                        + GroupMsgTable.getInstance().getUnReadMsgNum();
                break;
        }
        // The request type and follow filter are echoed back so a caller with several count
        // requests in flight can match each reply.
        Bundle data = new Bundle();
        data.putInt("request_param", type);
        data.putInt("request_follow", followFilter);
        data.putInt("result_data", num);
        resultReceiver.send(1, data);
    }

    /**
     * Deletes the account row for a uid, but only where acc_type is 4, the type H stores. Rows of
     * other types for the same uid stay. There is no reply.
     */
    public final void y(final Intent intent) {
        String userId = intent.getStringExtra("request_param");
        AccountDataManager accountDataManager = AccountDataManager.getInstance();
        UriTableAccess provider = accountDataManager.getProvider();
        if (provider != null) {
            String[] args = {userId, String.valueOf(4)};
            try {
                provider.deleteRows(MessageTableNames.getTableName(5), "acc_uid=? AND acc_type=? ", args);
            } catch (Exception e) {
                accountDataManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                        .s(e, "Exception : ").append(e.getMessage())
                        .append(", removeAccountInfo  : ").append(userId).append(", userType : ").append(4)
                        .toString());
            }
        }
    }

    /**
     * Removes group member rows for the group in "request_gid", passing null as the second
     * argument. C passes a uid string there instead.
     */
    public final void z(final Intent intent) {
        String userId = intent.getStringExtra("request_gid");
        GroupMemberDatabase.getInstance().deleteGroupMembers(userId, null);
    }

    /**
     * Deletes the messages of the given groups, or of all groups when the list is null or empty.
     * It evicts the matching GroupMsgTable cache entries, then either deletes the conversations or
     * only clears their last message, as "request_msg_content" says (default: delete).
     */
    public final void A(final Intent intent) {
        final ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        final ArrayList<String> groupIds = intent.getStringArrayListExtra("request_param");
        final boolean deleteLastMsg = intent.getBooleanExtra("request_msg_content", true);
        GroupMsgTable groupMsgTable = GroupMsgTable.getInstance();
        UriTableAccess provider = groupMsgTable.getProvider();
        int num = 0;
        if (provider != null) {
            if (groupIds != null && !groupIds.isEmpty()) {
                for (String groupId : groupIds) {
                    num += provider.deleteRows(MessageTableNames.getTableName(4), "gid=?", new String[]{groupId});
                    // Cache entries are keyed by groupId.hashCode(), and the cache is locked while
                    // changing it. Any other code touching the cache must use the same lock and
                    // key.
                    synchronized (groupMsgTable.cache) {
                        groupMsgTable.cache.remove(groupId.hashCode());
                    }
                }
            } else {
                num = provider.deleteRows(MessageTableNames.getTableName(4), null, null);
                synchronized (groupMsgTable.cache) {
                    groupMsgTable.cache.clear();
                }
            }
            if (num >= 0) {
                ConversationManager manager = ConversationManager.getInstance();
                if (deleteLastMsg) {
                    // A null or empty id list is passed through to ConversationManager unchanged,
                    // so the conversation step follows the all-groups path the same way the delete
                    // above did.
                    manager.deleteConversations(groupIds);
                } else {
                    manager.clearLastMessages(groupIds);
                }
            }
        }
        // Code 1 carries the total number of deleted rows. Code 2 is sent when nothing was deleted
        // or the provider was missing.
        if (resultReceiver != null) {
            if (num > 0) {
                Bundle data = new Bundle();
                data.putInt("result_data", num);
                resultReceiver.send(1, data);
            } else {
                resultReceiver.send(2, null);
            }
        }
    }

    /**
     * Deletes a single message, identified by sender, online time and exact text, from the store
     * chosen by "request_param" (1 direct, 4 group, 2 system). It then reloads the newest
     * remaining message and rewrites the conversation's last-message preview. Only code 1 is sent,
     * and only when something was deleted.
     */
    public final void B(final Intent intent) {
        final ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        final int dbType = intent.getIntExtra("request_param", 0);
        String userId = intent.getStringExtra("request_userid");
        String gid = intent.getStringExtra("request_gid");
        final long onLineTime = intent.getLongExtra("request_msg_time", 0L);
        final String msgText = intent.getStringExtra("request_msg_content");
        int num;
        MessageRecord record;
        switch (dbType) {
            case 1: {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                UriTableAccess provider = MsgRecordDb.getInstance().getProvider();
                if (provider != null) {
                    // All three values must match exactly, so the online time and text have to be
                    // the stored ones.
                    num = provider.deleteRows(MessageTableNames.getTableName(1), "uid=? AND online_time=? AND msg =?",
                            new String[]{userId, String.valueOf(onLineTime), msgText});
                } else {
                    num = 0;
                }
                // After the delete, a one-message page at offset 0 is fetched to find what the
                // conversation should now show as its latest message.
                record = MsgRecordDb.getInstance().getMsgPage(userId, -1,
                        -1, 1, 0);
                break;
            }
            case 2:
                // For system messages the row count comes from countMessages, and no preview is
                // written later because only types 1 and 4 update a conversation.
                num = SystemMessageManager.getInstance().countMessages(onLineTime, msgText);
                record = SystemMessageManager.getInstance().getMsgPage(userId,
                        -1, 1, 0);
                break;
            case 4: {
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                UriTableAccess provider = GroupMsgTable.getInstance().getProvider();
                if (provider != null) {
                    num = provider.deleteRows(MessageTableNames.getTableName(4), "gid =? AND uid=? AND online_time=? AND msg =?",
                            new String[]{gid, userId, String.valueOf(onLineTime), msgText});
                } else {
                    num = 0;
                }
                record = GroupMsgTable.getInstance()
                        .getGroupMsgPage(gid, -1, -1, 1, 0);
                break;
            }
            default:
                return;
        }
        // An empty but non-null page still updates the conversation, with an empty preview, time 0
        // and type 0. This is how deleting the last message blanks the preview.
        if (record.msgList != null) {
            String chatContent = "";
            long onlineTime = 0;
            int msgType = 0;
            if (record.msgList.size() != 0) {
                BaseMessage baseMessage = record.msgList.get(0);
                // sendOrReceive 1 formats the preview with the current account's id and nickname.
                // Otherwise the sender's nickname is looked up among the members of gid. If that
                // lookup gives nothing, the raw message text is used.
                if (baseMessage.sendOrReceive == 1) {
                    chatContent = ConversationManager.formatLastMessage(baseMessage.type,
                            baseMessage.msgText, AccountManager2.INSTANCE.getUserId(),
                            AccountManager2.INSTANCE.getCurrentAccount().nickname);
                } else {
                    ArrayList<String> userIdList = new ArrayList<String>();
                    userIdList.add(baseMessage.friendId);
                    HashMap<String, UserInfo> infoList = GroupMemberDatabase.getInstance().
                            getGroupMembers(gid, userIdList);
                    if (infoList == null) {
                        chatContent = baseMessage.msgText;
                    } else {
                        UserInfo userInfo = infoList.get(baseMessage.friendId);
                        if (userInfo == null) {
                            chatContent = baseMessage.msgText;
                        } else {
                            chatContent = ConversationManager.formatLastMessage(baseMessage.type,
                                    baseMessage.msgText, baseMessage.friendId,
                                    userInfo.userNickName);
                        }
                    }
                }
                onlineTime = baseMessage.msgOnlineTime;
                msgType = baseMessage.type;
            }
            // The direct conversation is keyed by userId and the group conversation by gid,
            // matching how each message table identifies its owner.
            if (dbType == 1) {
                ConversationManager.getInstance().updateLastMessage(userId,
                        chatContent, onlineTime, msgType);
            } else if (dbType == 4) {
                ConversationManager.getInstance().updateLastMessage(gid,
                        chatContent, onlineTime, msgType);
            }
        }
        if (num > 0) {
            if (resultReceiver != null) {
                resultReceiver.send(1, null);
            }
        }
    }

    /**
     * Removes the listed members from a group. The uid string goes straight to
     * GroupMemberDatabase.deleteGroupMembers, and an empty string does nothing.
     */
    public final void C(final Intent intent) {
        String gid = intent.getStringExtra("request_gid");
        String uids = intent.getStringExtra("request_param");
        if (TextUtils.isEmpty(uids)) {
            return;
        }
        GroupMemberDatabase.getInstance().deleteGroupMembers(gid, uids);
    }

    /**
     * Deletes the notice rows matching group, user and notice type. An empty group id skips the
     * delete, and there is no reply.
     */
    public final void D(final Intent intent) {
        String gId = intent.getStringExtra("request_gid");
        String userId = intent.getStringExtra("request_userid");
        int type = intent.getIntExtra("request_param", 0);
        GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
        if (!TextUtils.isEmpty(gId)) {
            UriTableAccess provider = noticeManager.getProvider();
            if (provider != null) {
                provider.deleteRows(MessageTableNames.getTableName(7), "gid=? AND user_id=? AND notice_type=?",
                        new String[]{gId, userId, String.valueOf(type)});
            }
        }
    }

    /**
     * Deletes direct messages for the given uids, or all of them when the list is null or empty.
     * It evicts the MsgRecordDb cache entries keyed by uid hashCode under the cache lock, then
     * deletes or blanks the conversations as "request_msg_content" says.
     */
    public final void E(final Intent intent) {
        final ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        final ArrayList<String> userList = intent.getStringArrayListExtra("request_param");
        final boolean deleteLastMsg = intent.getBooleanExtra("request_msg_content", true);
        MsgRecordDb msgRecordDb = MsgRecordDb.getInstance();
        UriTableAccess provider = msgRecordDb.getProvider();
        int num = 0;
        if (provider != null) {
            if (userList != null && !userList.isEmpty()) {
                for (String userId : userList) {
                    num += provider.deleteRows(MessageTableNames.getTableName(1), "uid=?", new String[]{userId});
                    synchronized (msgRecordDb.cache) {
                        msgRecordDb.cache.remove(userId.hashCode());
                    }
                }
            } else {
                num = provider.deleteRows(MessageTableNames.getTableName(1), null, null);
                synchronized (msgRecordDb.cache) {
                    msgRecordDb.cache.clear();
                }
            }
            // Unlike A, the conversation step runs even when no message rows were deleted, as long
            // as the provider exists.
            ConversationManager manager = ConversationManager.getInstance();
            if (deleteLastMsg) {
                manager.deleteConversations(userList);
            } else {
                manager.clearLastMessages(userList);
            }
        }
        if (resultReceiver != null) {
            if (num > 0) {
                Bundle data = new Bundle();
                data.putInt("result_data", num);
                resultReceiver.send(1, data);
            } else {
                resultReceiver.send(2, null);
            }
        }
    }

    /**
     * Blanks the last message, time, type and unread count of each listed conversation that
     * exists, and saves it back. Missing conversations are skipped, and there is no reply.
     */
    public final void F(final Intent intent) {
        ArrayList<String> userIds = intent.getStringArrayListExtra("request_param");
        ConversationManager manager = ConversationManager.getInstance();
        if (userIds != null && !userIds.isEmpty()) {
            for (String userId : userIds) {
                UserInfo userInfo = manager.getConversation(userId);
                if (userInfo != null) {
                    userInfo.lastMsg = "";
                    userInfo.lastMsgTime = 0L;
                    userInfo.lastMsgType = 0;
                    userInfo.unReadNum = 0;
                    manager.updateConversation(userInfo);
                    twitter4j.a_2.l(new StringBuilder().append("Reset UserInfo name:"), userInfo.userNickName,
                            "  id:", userId, "ConversationManager:DB");
                }

            }
        }
    }

    /**
     * Inserts or updates one account. An unknown uid and type pair is added whole. A known one
     * gets only the fields below, and blank text fields leave the stored values in place.
     */
    public final void G(final Intent intent) {
        final UserInfo userInfo = intent.getParcelableExtra("request_param");
        AccountDataManager accountDataManager = AccountDataManager.getInstance();
        // isValidUser runs first, so a rejected or null-carrying input writes nothing.
        if (accountDataManager.isValidUser(userInfo)) {
            UserInfo info = accountDataManager.queryAccount(userInfo.userId,
                    userInfo.userType);
            if (info == null) {
                accountDataManager.addAccount(userInfo);
            } else {
                ContentValues values = new ContentValues();
                values.put("acc_uid", userInfo.userId);
                if (!TextUtils.isEmpty(userInfo.userNickName)) {
                    values.put(
                            "acc_nick",
                            userInfo.userNickName);
                }
                if (!TextUtils.isEmpty(userInfo.icon)) {
                    values.put("acc_icon", userInfo.icon);
                }
                values.put("acc_sex",
                        Integer.valueOf(userInfo.userSex));
                values.put("acc_level",
                        Integer.valueOf(userInfo.level));
                values.put("acc_verify",
                        Integer.valueOf(userInfo.verifyType));
                if (!TextUtils.isEmpty(userInfo.extra)) {
                    values.put("acc_extra",
                            userInfo.extra);
                }

                // This update path also writes acc_extra_int_1 from inBubble, which the update in
                // b does not touch.
                values.put("acc_extra_int_1", Integer.valueOf(userInfo.inBubble));
                if (!TextUtils.isEmpty(userInfo.wornBadge)) {
                    values.put("acc_extra_str_1", userInfo.wornBadge);
                }
                values.put("acc_extra_int_2", Integer.valueOf(userInfo.extraLevel));
                // bit 0x100000 of acc_reddot marks a pending red dot
                int extraCount = userInfo.redDot | ((userInfo.extraCount == 1) ?
                        0x100000 : 0);
                // The same acc_reddot packing as b: bit 0x100000 stands for extraCount 1. For
                // example, redDot 2 with extraCount 1 stores 1048578.
                values.put("acc_reddot", Integer.valueOf(extraCount));
                if (!TextUtils.isEmpty(userInfo.unReadText)) {
                    values.put("bubble_url", userInfo.unReadText);
                }
                accountDataManager.updateAccount(userInfo.userId,
                        userInfo.userType, values);
            }
        }
    }

    /**
     * Stores a user as an account row of type 4, overwriting whatever userType the caller set. y
     * later deletes only rows of that type.
     */
    public final void H(final Intent intent) {
        final UserInfo userInfo = intent.getParcelableExtra("request_param");
        if (userInfo == null) {
            return;
        }
        userInfo.userType = 4;
        AccountDataManager.getInstance().addAccount(userInfo);
    }

    /**
     * Rewrites one notice, found by its current group, user and type, with a new user id, content,
     * type and time. The lookup keys come from the "request_*" extras and the new values from
     * "result_*", "request_msg_content" and "time_online".
     */
    public final void I(final Intent intent) {
        String gId = intent.getStringExtra("request_gid");
        String userId = intent.getStringExtra("request_userid");
        int type = intent.getIntExtra("request_param", 0);
        String resultId = intent.getStringExtra("result_userid");
        int resultType = intent.getIntExtra("result_msg_type", 0);
        String content = intent.getStringExtra("request_msg_content");
        long onlineTime = intent.getLongExtra("time_online", 0L);
        GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
        UriTableAccess provider = noticeManager.getProvider();
        if (provider != null) {
            ContentValues values = new ContentValues();
            values.put("user_id", resultId);
            values.put("notice_content", content);
            values.put("notice_type", Integer.valueOf(resultType));
            values.put("notice_time", Long.valueOf(onlineTime));
            // Because notice_type is both a match key and a value being written, a caller changing
            // the type must pass the old type in "request_param".
            String[] args = {gId, userId, String.valueOf(type)};
            try {
                provider.updateRows(MessageTableNames.getTableName(7), values, "gid=? AND user_id=? AND notice_type=?", args);
            } catch (Exception e) {
                noticeManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                        .s(e, "Exception : ").append(e.getMessage())
                        .append(", updateNoticeContent ContentValues : ").append(values.toString()).toString());
            }
        }
    }

    /**
     * Returns the system messages whose extra1 contains the message id parsed from the given
     * content's extra1, always with code 1. The search matches e's, but there is no per-row count
     * call.
     */
    public final void J(final Intent intent) {
        LetterSysMsgContent msgContent = intent.getParcelableExtra(
                "request_param");
        ResultReceiver resultReceiver = intent.getParcelableExtra("result_call_back");
        SystemMessageManager systemMessageManager = SystemMessageManager.getInstance();
        String messageId = MessageJsonHelper.parseMessageId(msgContent.extra1);
        ArrayList<BaseMessage> messageArrayList = new ArrayList<>();
        UriTableAccess provider = systemMessageManager.getProvider();
        if (provider != null) {
            Cursor cursor = null;
            try {
                cursor = provider.queryRows(MessageTableNames.getTableName(2), null, "extra1 LIKE ?",
                        new String[]{"%" + messageId + "%"}, null);
                if (cursor != null && cursor.getCount() > 0 & cursor.moveToFirst()) {
                    do {
                        BaseMessage message = new BaseMessage();
                        message.msgText = cursor.getString(cursor.getColumnIndex("msg"));
                        message.extra = cursor.getString(cursor.getColumnIndex("extra"));
                        message.type = cursor.getInt(cursor.getColumnIndex("type"));
                        message.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                        message.msgLocalTime = cursor.getLong(cursor.getColumnIndex("local_time"));
                        message.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("online_time"));
                        message.sendOrReceive = cursor.getInt(cursor.getColumnIndex("send_rec"));
                        message.needDisplayTime = cursor.getInt(cursor.getColumnIndex("time_display"));
                        message.version = cursor.getInt(cursor.getColumnIndex("version"));
                        message.miniVersion = cursor.getInt(cursor.getColumnIndex("miniVersion"));
                        message.extra1 = cursor.getString(cursor.getColumnIndex("extra1"));
                        message.reserved = cursor.getString(cursor.getColumnIndex("reserved"));
                        message.friendId = cursor.getString(cursor.getColumnIndex("sid"));
                        messageArrayList.add(message);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        Bundle data = new Bundle();
        data.putParcelableArrayList("result_data", messageArrayList);
        resultReceiver.send(1, data);
    }

    /**
     * Deletes every notice row belonging to one group, with no reply.
     */
    public final void K(final Intent intent) {
        String groupId = intent.getStringExtra("request_param");
        GroupNoticeManager noticeManager = GroupNoticeManager.getInstance();
        UriTableAccess provider = noticeManager.getProvider();
        if (provider != null) {
            String[] args = {groupId};
            try {
                provider.deleteRows(MessageTableNames.getTableName(7), "gid=?", args);
            } catch (Exception e) {
                noticeManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                        .s(e, "Exception : ").append(e.getMessage())
                        .append(", removeGroupNotices groupId : ").append(groupId).toString());
            }
        }
    }

    /**
     * Saves the given conversation through ConversationManager.updateConversation. A null extra
     * does nothing.
     */
    public final void L(final Intent intent) {
        final UserInfo userInfo = intent.getParcelableExtra("request_param");
        if (userInfo != null) {
            ConversationManager.getInstance().updateConversation(userInfo);
        }
    }

    /**
     * Sets extra_int_2 of one conversation to the given status (default 1) and clears extra_str_1,
     * the column n fills for last message type 24.
     */
    public final void M(final Intent intent) {
        String userId = intent.getStringExtra("request_userid");
        int msgStatus = intent.getIntExtra("request_param", 1);
        ConversationManager conversationManager = ConversationManager.getInstance();
        UriTableAccess provider = conversationManager.getProvider();
        if (provider != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("uid", userId);
                values.put("extra_int_2", Integer.valueOf(msgStatus));
                values.put("extra_str_1", "");
                provider.updateRows(MessageTableNames.getTableName(3), values, "uid=?", new String[]{userId});
            } catch (Exception e) {
                conversationManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                        .s(e, "Exception : ").append(e.getMessage())
                        .append(", updateMsgStatus userIds : ").append(userId.toString()).toString());
            }
        }
    }

    /**
     * Updates the send status of one direct message found by uid, local time and exact extra text,
     * default status 2. Only dbType 1 is handled, and there is no reply.
     */
    public final void N(final Intent intent) {
        int dbType = intent.getIntExtra("request_database",
                1);
        final String userId = intent.getStringExtra("request_userid");
        final long localTime = intent.getLongExtra("result_time", 0L);
        final String extra = intent.getStringExtra("request_param");
        final int sendStatus = intent.getIntExtra("result_data", 2);
        if (dbType == 1) {
            if (!TextUtils.isEmpty(userId)) {
                UriTableAccess provider = MsgRecordDb.getInstance().getProvider();
                if (provider != null) {
                    ContentValues values = new ContentValues();
                    values.put("send_status", Integer.valueOf(sendStatus));
                    provider.updateRows(MessageTableNames.getTableName(1), values, "uid=? AND local_time=? AND extra =?",
                            new String[]{userId, String.valueOf(localTime), extra});
                }
            }
        }
    }

    /**
     * Routes an extra1 update by the runtime type of the parcel. GroupMsg goes to the group table
     * and LetterMsg to the direct table. LetterChatInfo goes to the system table when its sid is
     * in SYSTEM_IDS, otherwise to the group or direct table depending on whether gid is set.
     */
    public final void O(final Intent intent) {
        Parcelable parcelable = intent.getParcelableExtra("request_param");
        if (parcelable == null) {
            return;
        }
        if (parcelable instanceof GroupMsg) {
            GroupMsgTable.getInstance().updateExtra1(parcelable);
        }
        if (parcelable instanceof LetterMsg) {
            MsgRecordDb.getInstance().updateExtra1(parcelable);
        }
        if (parcelable instanceof LetterChatInfo) {
            LetterChatInfo chatInfo = (LetterChatInfo) parcelable;
            // System rows are matched by sender id and exact online time, so the time has to equal
            // the stored value.
            if (LetterSysMsgContent.SYSTEM_IDS.contains(chatInfo.sid)) {
                SystemMessageManager systemMessageManager = SystemMessageManager.getInstance();
                UriTableAccess provider = systemMessageManager.getProvider();
                if (provider != null) {
                    String senderId = chatInfo.sid;
                    String extra1 = chatInfo.extra1;
                    // The online time is turned into text because the provider only takes string
                    // selection arguments.
                    String onlineTime = StringConcat.appendToString(new StringBuilder(), chatInfo.onlineTime, "");
                    ContentValues values = new ContentValues();
                    values.put("extra1", extra1);
                    try {
                        provider.updateRows(MessageTableNames.getTableName(2), values, "sid=? AND online_time=?",
                                new String[]{senderId, String.valueOf(onlineTime)});
                    } catch (Exception e) {
                        systemMessageManager.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                                .s(e, "Exception : ").append(e.getMessage())
                                .append(", updateExtra1 contentValue : ").append(values.toString()).toString());
                    }
                }
            } else {
                // An empty gid means a one-to-one chat, so the row lives in the direct message
                // table.
                if (TextUtils.isEmpty(chatInfo.gid)) {
                    MsgRecordDb.getInstance().updateExtra1(parcelable);
                } else {
                    GroupMsgTable.getInstance().updateExtra1(parcelable);
                }
            }
        }
    }

    /**
     * Finds group messages from the same sender whose extra1 contains the video id parsed from the
     * new extra1, and overwrites their type, extra1 and text. Nothing changes when no video id can
     * be parsed.
     */
    public final void P(final Intent intent) {
        GroupMsg groupMsg = intent.getParcelableExtra("request_param");
        GroupMsgTable groupMsgTable = GroupMsgTable.getInstance();
        UriTableAccess provider = groupMsgTable.getProvider();
        if (provider != null) {
            // The video id is the only link between the stored row and the new data, so parsing
            // has to succeed before any row is touched.
            MessageJsonHelper.VideoInfo2 videoInfo = MessageJsonHelper.parseVideoInfo(groupMsg.extra1);
            if (videoInfo != null && !TextUtils.isEmpty(videoInfo.videoId)) {
                String videoId = videoInfo.videoId;
                ContentValues values = new ContentValues();
                values.put("msg_type", Integer.valueOf(groupMsg.type));
                values.put("extra1", groupMsg.extra1);
                values.put("msg", groupMsg.content);
                try {
                    provider.updateRows(MessageTableNames.getTableName(4), values, "uid=? AND extra1 LIKE ?",
                            new String[]{groupMsg.sid, "%" + videoId + "%"});
                } catch (Exception e) {
                    groupMsgTable.reportError(androidx.constraintlayout.core.widgets.analyzer.a_2
                            .s(e, "Exception : ").append(e.getMessage())
                            .append(", updateOnlineVideoToReplay groupMsg : ").append(groupMsg.toString())
                            .toString());
                }
            }
        }
    }

    /**
     * Rewrites the extra1 of every system message whose extra1 contains the message id parsed from
     * the given content. Any matching rows all get the same new value.
     */
    public final void Q(final Intent intent) {
        LetterSysMsgContent msgContent = intent.getParcelableExtra("request_param");
        if (msgContent != null) {
            SystemMessageManager systemMessageManager = SystemMessageManager.getInstance();
            String extra1 = msgContent.extra1;
            String messageId = MessageJsonHelper.parseMessageId(extra1);
            UriTableAccess provider = systemMessageManager.getProvider();
            if (provider != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("extra1", extra1);
                    provider.updateRows(MessageTableNames.getTableName(2), values, "extra1 LIKE ?",
                            new String[]{"%" + messageId + "%"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
