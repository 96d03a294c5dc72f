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
import com.app.letter.data.PureMsg;
import com.app.letter.message.rong.GroupMsg;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Group messages (table group_msg), one row per message with its group (gid) and sender (uid).
 * cache keeps the newest online_time shown with a time per group, keyed by the gid's hashCode.
 */
public class GroupMsgTable extends LetterDatabase {
    private static volatile GroupMsgTable instance;

    public final SparseArray<Long> cache = new SparseArray<>();

    public static GroupMsgTable getInstance() {
        if (instance == null) {
            synchronized (GroupMsgTable.class) {
                if (instance == null) {
                    instance = new GroupMsgTable();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return MessageTableNames.getTableName(4);
    }

    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(4);
        LogHelper.d("GroupMsg:DB", "create table = " + table);
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(table).append("(");
        builder.append("_id integer primary key autoincrement, ");
        builder.append("gid TEXT, ");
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
        db.execSQL("CREATE INDEX IF NOT EXISTS index_group_msg_gid ON " + table + "(gid)");
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            for (String table : tables) {
                db.execSQL("DROP TABLE " + table);
                LogHelper.d("GroupMsg:DB", "dropTable on table = " + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportException(String message) {
        reportError(message);
    }

    private static ContentValues toValues(String gid, BaseMessage message) {
        ContentValues values = new ContentValues();
        values.put("gid", gid);
        values.put("uid", message.friendId);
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
        message.groupId = cursor.getString(cursor.getColumnIndexOrThrow("gid"));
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

    private static String groupIdOf(PureMsg msg) {
        if (msg.baseMessage != null && !TextUtils.isEmpty(msg.baseMessage.groupId)) {
            return msg.baseMessage.groupId;
        }
        return msg.userInfo != null ? msg.userInfo.userId : null;
    }

    /**
     * Stores a group message and makes it the group conversation's last message; the time is
     * shown when 15 minutes (900000 ms) or more passed since the group's last shown one.
     */
    public boolean addGroupMsg(PureMsg msg) {
        if (msg == null || msg.baseMessage == null) {
            return false;
        }
        String gid = groupIdOf(msg);
        if (TextUtils.isEmpty(gid)) {
            return false;
        }
        BaseMessage message = msg.baseMessage;
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        long[] displayState = getTimeDisplayState(gid);
        if (displayState[1] == 0L || message.msgOnlineTime - displayState[1] >= 900000L) {
            message.needDisplayTime = 1;
        }
        try {
            if (provider.insertRow(getTableName(), toValues(gid, message)) < 0) {
                return false;
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", addGroupMsg gid : " + gid);
            return false;
        }
        if (message.needDisplayTime == 1) {
            synchronized (cache) {
                cache.put(gid.hashCode(), message.msgOnlineTime);
            }
        }
        if (msg.userInfo != null) {
            msg.userInfo.lastMsg = message.msgText;
            msg.userInfo.lastMsgTime = message.msgOnlineTime;
            msg.userInfo.lastMsgType = message.type;
            ConversationManager.getInstance().addConversation(msg.userInfo);
        }
        return true;
    }

    public boolean insertMessage(PureMsg msg) {
        return addGroupMsg(msg);
    }

    /** {1 when taken from the cache else 0, newest online_time of the group shown with a time (0: none)}. */
    public long[] getTimeDisplayState(String gid) {
        long[] state = new long[2];
        if (TextUtils.isEmpty(gid)) {
            return state;
        }
        synchronized (cache) {
            Long cached = cache.get(gid.hashCode());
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
                    "gid=? AND time_display=?", new String[]{gid, "1"}, null);
            if (cursor != null && cursor.moveToFirst()) {
                state[1] = cursor.getLong(0);
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getTimeDisplayState gid : " + gid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (state[1] != 0L) {
            synchronized (cache) {
                cache.put(gid.hashCode(), state[1]);
            }
        }
        return state;
    }

    /** Shows the time on the group's message of this online_time. */
    public void setTimeDisplay(String gid, long onlineTime) {
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(gid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("time_display", 1);
        try {
            provider.updateRows(getTableName(), values, "gid=? AND online_time=?",
                    new String[]{gid, String.valueOf(onlineTime)});
            synchronized (cache) {
                cache.put(gid.hashCode(), onlineTime);
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", setTimeDisplay gid : " + gid);
        }
    }

    /**
     * Group messages newest first; an empty gid takes every group, status and direction (sent 1,
     * received 2) -1 take any. limit 0 or less with offset 0 takes all.
     */
    public MessageRecord getGroupMsgPage(String gid, int status, int direction, int limit, int offset) {
        MessageRecord record = new MessageRecord();
        ArrayList<BaseMessage> messages = new ArrayList<>();
        record.msgList = messages;
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return record;
        }
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        if (!TextUtils.isEmpty(gid)) {
            selection.append("gid=?");
            args.add(gid);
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
            reportException("Exception : " + e.getMessage() + ", getGroupMsgPage gid : " + gid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /** Unread received group messages. */
    public int getUnReadMsgNum() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName() + " WHERE status=? AND type<>?",
                    new String[]{"0", "1"});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getUnReadMsgNum");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Marks the groups' messages read (status 1); no ids marks all. */
    public boolean markGroupsRead(List<String> groupIds) {
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", 1);
        StringBuilder selection = new StringBuilder("status=?");
        ArrayList<String> args = new ArrayList<>();
        args.add("0");
        if (groupIds != null && !groupIds.isEmpty()) {
            selection.append(" AND gid IN (");
            for (int i = 0; i < groupIds.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(groupIds.get(i));
            }
            selection.append(")");
        }
        try {
            return provider.updateRows(getTableName(), values, selection.toString(),
                    args.toArray(new String[0])) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", markGroupsRead gids : " + groupIds);
            return false;
        }
    }

    /** Writes the group message's extra1 to its stored row (matched by group, sender and local time). */
    public boolean updateExtra1(Parcelable parcelable) {
        if (!(parcelable instanceof GroupMsg)) {
            return false;
        }
        GroupMsg msg = (GroupMsg) parcelable;
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("extra1", msg.extra1);
        try {
            return provider.updateRows(getTableName(), values, "gid=? AND uid=? AND local_time=?",
                    new String[]{String.valueOf(msg.gid), String.valueOf(msg.sid), String.valueOf(msg.localTime)}) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", updateExtra1 : " + msg.localTime);
            return false;
        }
    }
}
