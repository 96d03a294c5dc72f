package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.letter.data.BaseMessage;
import com.app.letter.data.MessageRecord;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;
import com.app.letter.view.chat.LetterChatInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The private message table (user_msg_<uid>): one row per letter, keyed by the chat partner's
 * uid. Columns, as DataOperService writes them: uid, msg, status (1 read, 2 unread), local_time,
 * online_time, type (send_rec: 1 sent, 2 received), msg_type, extra, send_status, time_display,
 * version, miniVersion, reserved, extra1.
 */
public class MsgRecordDb extends LetterDatabase {

    public static volatile MsgRecordDb instance;

    /** A new time label shows once 15 minutes passed since the last labelled message. */
    public static final long TIME_LABEL_INTERVAL = 900000L;

    /** A chat keeps at most this many messages once trimmed (RedundantChatterCache). */
    public static final int MAX_KEPT_MSGS = 999;

    /**
     * Per chat (uid.hashCode()): {time_display of its newest message, online time of its last
     * labelled message}; DataOperService drops an entry when it deletes the chat's messages.
     */
    public final SparseArray<long[]> cache = new SparseArray<long[]>();

    public static MsgRecordDb getInstance() {
        if (instance == null) {
            synchronized (MsgRecordDb.class) {
                if (instance == null) {
                    instance = new MsgRecordDb();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "msgrecord";
    }

    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(1);
        LogHelper.d("MsgRecordDb:DB", "create table = " + table);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "("
                + "_id integer primary key autoincrement,"
                + "uid TEXT, msg TEXT, status integer, local_time integer, online_time integer,"
                + "type integer, msg_type integer, extra TEXT, send_status integer,"
                + "time_display integer DEFAULT 0, version integer, miniVersion integer,"
                + "reserved TEXT, extra1 TEXT);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_msg_uid ON " + table + "(uid)");
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The row values of a message with the chat partner uid. */
    public static ContentValues toValues(String uid, BaseMessage message) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("msg", message.msgText);
        values.put("status", Integer.valueOf(message.msgStatus));
        values.put("local_time", Long.valueOf(message.msgLocalTime));
        values.put("online_time", Long.valueOf(message.msgOnlineTime));
        values.put("type", Integer.valueOf(message.sendOrReceive));
        values.put("msg_type", Integer.valueOf(message.type));
        values.put("extra", message.extra);
        values.put("send_status", Integer.valueOf(message.sendStatus));
        values.put("time_display", Integer.valueOf(message.needDisplayTime));
        values.put("version", Integer.valueOf(message.version));
        values.put("miniVersion", Integer.valueOf(message.miniVersion));
        values.put("reserved", message.reserved);
        values.put("extra1", message.extra1);
        return values;
    }

    public static BaseMessage fromCursor(Cursor cursor) {
        BaseMessage message = new BaseMessage();
        message.friendId = ConversationManager.getString(cursor, "uid");
        message.msgText = ConversationManager.getString(cursor, "msg");
        message.msgStatus = ConversationManager.getInt(cursor, "status");
        message.msgLocalTime = ConversationManager.getLong(cursor, "local_time");
        message.msgOnlineTime = ConversationManager.getLong(cursor, "online_time");
        message.sendOrReceive = ConversationManager.getInt(cursor, "type");
        message.type = ConversationManager.getInt(cursor, "msg_type");
        message.extra = ConversationManager.getString(cursor, "extra");
        message.sendStatus = ConversationManager.getInt(cursor, "send_status");
        message.needDisplayTime = ConversationManager.getInt(cursor, "time_display");
        message.version = ConversationManager.getInt(cursor, "version");
        message.miniVersion = ConversationManager.getInt(cursor, "miniVersion");
        message.reserved = ConversationManager.getString(cursor, "reserved");
        message.extra1 = ConversationManager.getString(cursor, "extra1");
        return message;
    }

    /**
     * {time_display of the chat's newest message (1 when it shows a time label), online time of
     * its last labelled message (0 when none)}.
     */
    public long[] getTimeDisplayState(String uid) {
        long[] state = new long[]{0L, 0L};
        if (TextUtils.isEmpty(uid)) {
            return state;
        }
        synchronized (cache) {
            long[] cached = cache.get(uid.hashCode());
            if (cached != null) {
                return new long[]{cached[0], cached[1]};
            }
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return state;
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(MessageTableNames.getTableName(1), new String[]{"time_display", "online_time"}, "uid=?",
                    new String[]{uid}, "online_time DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                state[0] = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = provider.queryRows(MessageTableNames.getTableName(1), new String[]{"online_time"}, "uid=? AND time_display=1",
                    new String[]{uid}, "online_time DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                state[1] = cursor.getLong(0);
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getTimeDisplayState : " + uid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        synchronized (cache) {
            cache.put(uid.hashCode(), new long[]{state[0], state[1]});
        }
        return state;
    }

    /** Gives the chat's message at onlineTime a time label. */
    public void setTimeDisplay(String uid, long onlineTime) {
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(uid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("time_display", Integer.valueOf(1));
        try {
            provider.updateRows(MessageTableNames.getTableName(1), values, "uid=? AND online_time=?",
                    new String[]{uid, String.valueOf(onlineTime)});
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", setTimeDisplay : " + uid);
        }
        synchronized (cache) {
            cache.remove(uid.hashCode());
        }
    }

    /**
     * A page of messages, newest first: of one chat (all chats when uid is empty), of one message
     * type and one read status (each ignored when -1), limit rows from offset (all when limit is
     * below 1).
     */
    public MessageRecord getMsgPage(String uid, int msgType, int status, int limit, int offset) {
        MessageRecord record = new MessageRecord();
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return record;
        }
        ArrayList<String> args = new ArrayList<String>();
        StringBuilder where = new StringBuilder();
        if (!TextUtils.isEmpty(uid)) {
            where.append("uid=?");
            args.add(uid);
        }
        if (msgType != -1) {
            where.append(where.length() > 0 ? " AND " : "").append("msg_type=?");
            args.add(String.valueOf(msgType));
        }
        if (status != -1) {
            where.append(where.length() > 0 ? " AND " : "").append("status=?");
            args.add(String.valueOf(status));
        }
        String order = "local_time DESC";
        if (limit > 0) {
            order = order + " LIMIT " + limit + " OFFSET " + Math.max(offset, 0);
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(MessageTableNames.getTableName(1), null, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]), order);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    record.msgList.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getMsgPage uid : " + uid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /** The chats with unread messages and their unread counts, most recent first. */
    public ArrayList<UserInfo> getUnReadPage(int limit, int offset) {
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        Cursor cursor = null;
        try {
            // LIMIT and OFFSET take whole numbers, so they are written into the statement.
            cursor = db.rawQuery("SELECT uid, COUNT(*), MAX(online_time) FROM " + MessageTableNames.getTableName(1)
                    + " WHERE status=2 GROUP BY uid ORDER BY MAX(online_time) DESC LIMIT "
                    + (limit > 0 ? limit : -1) + " OFFSET " + Math.max(offset, 0), null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    UserInfo info = new UserInfo();
                    info.userId = cursor.getString(0);
                    info.unReadNum = cursor.getInt(1);
                    info.lastMsgTime = cursor.getLong(2);
                    result.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getUnReadPage");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * The number of unread private messages: all of them for followFilter 0, else only those of
     * chats whose conversation has that follow state (with or without the peer-wrote-first bit
     * 0x100000 that the row's follow column carries).
     */
    public int getUnReadNum(int followFilter) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            if (followFilter == 0) {
                cursor = db.rawQuery("SELECT COUNT(*) FROM " + MessageTableNames.getTableName(1) + " WHERE status=2", null);
            } else {
                cursor = db.rawQuery("SELECT COUNT(*) FROM " + MessageTableNames.getTableName(1) + " WHERE status=2 AND uid IN (SELECT uid FROM "
                        + MessageTableNames.getTableName(3) + " WHERE follow IN (?, ?))",
                        new String[]{String.valueOf(followFilter), String.valueOf(0x100000 | followFilter)});
            }
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getUnReadNum");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Marks the unread messages of the given chats (all chats when null or empty) read. The
     * conversation type narrows nothing: the table holds private chats only.
     */
    public boolean markUsersRead(ArrayList<String> uids, Integer conversationType) {
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(1));
        int updated = 0;
        try {
            if (uids != null && !uids.isEmpty()) {
                for (String uid : uids) {
                    updated += provider.updateRows(MessageTableNames.getTableName(1), values, "uid=? AND status=2", new String[]{uid});
                }
            } else {
                updated = provider.updateRows(MessageTableNames.getTableName(1), values, "status=2", null);
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", markUsersRead : " + uids);
        }
        return updated > 0;
    }

    /**
     * Stores a message the current user sent to user and refreshes that conversation and account
     * (the sent PureMsg carries the partner's profile, as an offline batch's does).
     */
    public boolean addMessage(UserInfo user, BaseMessage message) {
        return insertMessage(user, message);
    }

    /** Stores a received message from user and refreshes that conversation and account. */
    public boolean insertMessage(UserInfo user, BaseMessage message) {
        boolean saved = store(user, message);
        if (saved) {
            AccountDataManager.getInstance().addAccount(user);
        }
        return saved;
    }

    /**
     * Writes the message (with a time label when 15 minutes passed since the chat's last one) and
     * the conversation's last message.
     */
    public boolean store(UserInfo user, BaseMessage message) {
        if (!isValidUser(user) || message == null) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        long[] state = getTimeDisplayState(user.userId);
        message.needDisplayTime = state[1] == 0L || message.msgOnlineTime - state[1] > TIME_LABEL_INTERVAL ? 1 : 0;
        long id;
        try {
            id = provider.insertRow(MessageTableNames.getTableName(1), toValues(user.userId, message));
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", store uid : " + user.userId);
            return false;
        }
        synchronized (cache) {
            cache.remove(user.userId.hashCode());
        }
        if (id < 1) {
            return false;
        }
        ConversationManager.getInstance().addConversation(user);
        return true;
    }

    public int countUserMsgs(String uid) {
        SQLiteDatabase db = getDatabase();
        if (db == null || TextUtils.isEmpty(uid)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + MessageTableNames.getTableName(1) + " WHERE uid=?", new String[]{uid});
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", countUserMsgs : " + uid);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes a chat's oldest messages so that its newest 999 are kept; true when done. */
    public boolean trimRedundantMsg(int count, String uid) {
        SQLiteDatabase db = getDatabase();
        int extra = count - MAX_KEPT_MSGS;
        if (db == null || TextUtils.isEmpty(uid) || extra <= 0) {
            return false;
        }
        try {
            db.execSQL("DELETE FROM " + MessageTableNames.getTableName(1) + " WHERE _id IN (SELECT _id FROM " + MessageTableNames.getTableName(1)
                    + " WHERE uid=? ORDER BY online_time ASC LIMIT ?)", new Object[]{uid, Integer.valueOf(extra)});
            synchronized (cache) {
                cache.remove(uid.hashCode());
            }
            return true;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", trimRedundantMsg : " + uid);
            return false;
        }
    }

    /**
     * Stores a letter's extra1 on its row: the row of the chat partner (the side that is not the
     * current user) at the letter's server time.
     */
    public void updateExtra1(Parcelable parcelable) {
        String peer;
        String time;
        String extra1;
        String me = AccountManager2.INSTANCE.getUserId();
        if (parcelable instanceof LetterMsg) {
            LetterMsg msg = (LetterMsg) parcelable;
            peer = TextUtils.equals(msg.sid, me) ? msg.rid : msg.sid;
            time = msg.time;
            extra1 = msg.extra1;
        } else if (parcelable instanceof LetterChatInfo) {
            LetterChatInfo info = (LetterChatInfo) parcelable;
            peer = TextUtils.equals(info.sid, me) ? info.rid : info.sid;
            time = String.valueOf(info.onlineTime != 0 ? info.onlineTime : info.severTime);
            extra1 = info.extra1;
        } else {
            return;
        }
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(peer)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("extra1", extra1);
        try {
            provider.updateRows(MessageTableNames.getTableName(1), values, "uid=? AND online_time=?", new String[]{peer, time});
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", updateExtra1 : " + Arrays.asList(peer, time));
        }
    }
}
