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
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one messages (table user_msg), one row per message keyed by the chatter's uid. cache
 * keeps the newest online_time shown with a time per uid, keyed by the uid's hashCode.
 */
public class MsgRecordDb extends LetterDatabase {
    private static volatile MsgRecordDb instance;

    /** Messages beyond this many per chatter are trimmed, oldest first. */
    private static final int KEEP_MSG_COUNT = 1000;

    public final SparseArray<Long> cache = new SparseArray<>();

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
        return MessageTableNames.getTableName(1);
    }

    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(1);
        LogHelper.d("MsgContent:DB", "create table = " + table);
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(table).append("(");
        builder.append("_id integer primary key autoincrement, ");
        builder.append("uid TEXT, ");
        builder.append("msg TEXT, ");
        builder.append("extra TEXT, ");
        builder.append("type integer, ");
        builder.append("msg_type integer, ");
        builder.append("status integer, ");
        builder.append("send_status integer, ");
        builder.append("local_time integer, ");
        builder.append("online_time integer, ");
        builder.append("time_display integer, ");
        builder.append("version integer, ");
        builder.append("miniVersion integer, ");
        builder.append("extra1 TEXT, ");
        builder.append("reserved TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
        db.execSQL("CREATE INDEX IF NOT EXISTS index_msg_uid ON " + table + "(uid)");
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            for (String table : tables) {
                db.execSQL("DROP TABLE " + table);
                LogHelper.d("MsgContent:DB", "dropTable on table = " + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportException(String message) {
        reportError(message);
    }

    private static ContentValues toValues(String uid, BaseMessage message) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("msg", message.msgText);
        values.put("extra", message.extra);
        values.put("type", message.sendOrReceive);
        values.put("msg_type", message.type);
        values.put("status", message.msgStatus);
        values.put("send_status", message.sendStatus);
        values.put("local_time", message.msgLocalTime);
        values.put("online_time", message.msgOnlineTime);
        values.put("time_display", message.needDisplayTime);
        values.put("version", message.version);
        values.put("miniVersion", message.miniVersion);
        values.put("extra1", message.extra1);
        values.put("reserved", message.reserved);
        return values;
    }

    private static BaseMessage fromCursor(Cursor cursor) {
        BaseMessage message = new BaseMessage();
        message.friendId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        message.msgText = cursor.getString(cursor.getColumnIndexOrThrow("msg"));
        message.extra = cursor.getString(cursor.getColumnIndexOrThrow("extra"));
        message.sendOrReceive = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
        message.type = cursor.getInt(cursor.getColumnIndexOrThrow("msg_type"));
        message.msgStatus = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        message.sendStatus = cursor.getInt(cursor.getColumnIndexOrThrow("send_status"));
        message.msgLocalTime = cursor.getLong(cursor.getColumnIndexOrThrow("local_time"));
        message.msgOnlineTime = cursor.getLong(cursor.getColumnIndexOrThrow("online_time"));
        message.needDisplayTime = cursor.getInt(cursor.getColumnIndexOrThrow("time_display"));
        message.version = cursor.getInt(cursor.getColumnIndexOrThrow("version"));
        message.miniVersion = cursor.getInt(cursor.getColumnIndexOrThrow("miniVersion"));
        message.extra1 = cursor.getString(cursor.getColumnIndexOrThrow("extra1"));
        message.reserved = cursor.getString(cursor.getColumnIndexOrThrow("reserved"));
        return message;
    }

    /**
     * Stores a message of the chatter and makes it the conversation's last message; the time is
     * shown when 15 minutes (900000 ms) or more passed since the last shown one.
     */
    public boolean addMessage(UserInfo userInfo, BaseMessage message) {
        if (!isValidUser(userInfo) || message == null) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        long[] displayState = getTimeDisplayState(userInfo.userId);
        if (displayState[1] == 0L || message.msgOnlineTime - displayState[1] >= 900000L) {
            message.needDisplayTime = 1;
        }
        try {
            if (provider.insertRow(getTableName(), toValues(userInfo.userId, message)) < 0) {
                return false;
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", addMessage uid : " + userInfo.userId);
            return false;
        }
        if (message.needDisplayTime == 1) {
            synchronized (cache) {
                cache.put(userInfo.userId.hashCode(), message.msgOnlineTime);
            }
        }
        userInfo.lastMsg = message.msgText;
        userInfo.lastMsgTime = message.msgOnlineTime;
        userInfo.lastMsgType = message.type;
        ConversationManager.getInstance().addConversation(userInfo);
        return true;
    }

    public boolean insertMessage(UserInfo userInfo, BaseMessage message) {
        return addMessage(userInfo, message);
    }

    /** {1 when taken from the cache else 0, newest online_time shown with a time (0: none)}. */
    public long[] getTimeDisplayState(String uid) {
        long[] state = new long[2];
        if (TextUtils.isEmpty(uid)) {
            return state;
        }
        synchronized (cache) {
            Long cached = cache.get(uid.hashCode());
            if (cached != null && cached != 0L) {
                state[0] = 1;
                state[1] = cached;
                return state;
            }
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return state;
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(getTableName(), new String[]{"MAX(online_time)"},
                    "uid=? AND time_display=?", new String[]{uid, "1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                state[1] = cursor.getLong(0);
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getTimeDisplayState uid : " + uid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (state[1] != 0L) {
            synchronized (cache) {
                cache.put(uid.hashCode(), state[1]);
            }
        }
        return state;
    }

    /** Shows the time on the chatter's message of this online_time. */
    public void setTimeDisplay(String uid, long onlineTime) {
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(uid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("time_display", 1);
        try {
            provider.updateRows(getTableName(), values, "uid=? AND online_time=?",
                    new String[]{uid, String.valueOf(onlineTime)});
            synchronized (cache) {
                cache.put(uid.hashCode(), onlineTime);
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", setTimeDisplay uid : " + uid);
        }
    }

    /**
     * Messages newest first; an empty uid takes every chatter, status and direction (sent 1,
     * received 2) -1 take any. limit 0 or less with offset 0 takes all.
     */
    public MessageRecord getMsgPage(String uid, int status, int direction, int limit, int offset) {
        MessageRecord record = new MessageRecord();
        ArrayList<BaseMessage> messages = new ArrayList<>();
        record.msgList = messages;
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return record;
        }
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(uid)) {
            selection.append("uid=?");
            args.add(uid);
        }
        if (status != -1) {
            selection.append(selection.length() > 0 ? " AND " : "").append("status=?");
            args.add(String.valueOf(status));
        }
        if (direction != -1) {
            selection.append(selection.length() > 0 ? " AND " : "").append("type=?");
            args.add(String.valueOf(direction));
        }
        String order = "local_time DESC";
        if (limit > 0 || offset > 0) {
            order += " LIMIT " + limit + " OFFSET " + offset;
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(getTableName(), null,
                    selection.length() == 0 ? null : selection.toString(),
                    args.isEmpty() ? null : args.toArray(new String[0]), order);
            while (cursor != null && cursor.moveToNext()) {
                messages.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getMsgPage uid : " + uid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /** The chatters with unread received messages, each with its unread count, newest first. */
    public ArrayList<UserInfo> getUnReadPage(int pageSize, int offset) {
        ArrayList<UserInfo> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT uid, COUNT(*), MAX(online_time) FROM " + getTableName()
                            + " WHERE status=? AND type<>? GROUP BY uid ORDER BY MAX(online_time) DESC LIMIT ? OFFSET ?",
                    new String[]{"0", "1", String.valueOf(pageSize), String.valueOf(Math.max(offset, 0))});
            while (cursor.moveToNext()) {
                UserInfo info = new UserInfo();
                info.userId = cursor.getString(0);
                info.unReadNum = cursor.getInt(1);
                info.lastMsgTime = cursor.getLong(2);
                list.add(info);
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getUnReadPage");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /** Unread received messages; a followFilter other than 0 counts only chatters of that follow state. */
    public int getUnReadNum(int followFilter) {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        String sql = "SELECT COUNT(*) FROM " + getTableName() + " WHERE status=? AND type<>?";
        String[] args = {"0", "1"};
        if (followFilter != 0) {
            sql += " AND uid IN (SELECT uid FROM " + MessageTableNames.getTableName(3) + " WHERE follow=?)";
            args = new String[]{"0", "1", String.valueOf(followFilter)};
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getUnReadNum follow : " + followFilter);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Marks the chatters' messages read (status 1); no ids marks all. A conversation type narrows
     * the chatters to conversations of that user_type.
     */
    public boolean markUsersRead(List<String> userIds, Integer conversationType) {
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", 1);
        StringBuilder selection = new StringBuilder("status=?");
        ArrayList<String> args = new ArrayList<>();
        args.add("0");
        if (userIds != null && !userIds.isEmpty()) {
            selection.append(" AND uid IN (");
            for (int i = 0; i < userIds.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(userIds.get(i));
            }
            selection.append(")");
        }
        if (conversationType != null) {
            selection.append(" AND uid IN (SELECT uid FROM ").append(MessageTableNames.getTableName(3))
                    .append(" WHERE user_type=?)");
            args.add(String.valueOf(conversationType));
        }
        try {
            return provider.updateRows(getTableName(), values, selection.toString(),
                    args.toArray(new String[0])) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", markUsersRead uids : " + userIds);
            return false;
        }
    }

    /** Writes the letter's extra1 to its stored row (matched by the chatter and local time). */
    public boolean updateExtra1(Parcelable parcelable) {
        if (!(parcelable instanceof LetterMsg)) {
            return false;
        }
        LetterMsg msg = (LetterMsg) parcelable;
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("extra1", msg.extra1);
        try {
            return provider.updateRows(getTableName(), values, "local_time=? AND (uid=? OR uid=?)",
                    new String[]{String.valueOf(msg.localTime), String.valueOf(msg.sid), String.valueOf(msg.rid)}) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", updateExtra1 : " + msg.localTime);
            return false;
        }
    }

    public int countUserMsgs(String uid) {
        SQLiteDatabase db = getDatabase();
        if (db == null || TextUtils.isEmpty(uid)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE uid=?", new String[]{uid});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", countUserMsgs uid : " + uid);
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Deletes the chatter's oldest messages so that KEEP_MSG_COUNT stay. */
    public boolean trimRedundantMsg(int msgCount, String uid) {
        int deleteCount = msgCount - KEEP_MSG_COUNT;
        SQLiteDatabase db = getDatabase();
        if (db == null || deleteCount <= 0 || TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            db.execSQL("DELETE FROM " + getTableName() + " WHERE _id IN (SELECT _id FROM " + getTableName()
                    + " WHERE uid=? ORDER BY local_time ASC LIMIT ?)", new Object[]{uid, deleteCount});
            return true;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", trimRedundantMsg uid : " + uid);
            return false;
        }
    }
}
