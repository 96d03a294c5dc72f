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
import com.app.letter.view.chat.LetterChatInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;

/**
 * The group message table (group_msg_<uid>): one row per group message, keyed by the group id
 * (gid) with its sender's uid. The other columns are those of the private table (MsgRecordDb):
 * msg, status (1 read, 2 unread), local_time, online_time, type (send_rec: 1 sent, 2 received),
 * msg_type, extra, send_status, time_display, version, miniVersion, reserved, extra1.
 */
public class GroupMsgTable extends LetterDatabase {

    public static volatile GroupMsgTable instance;

    /** Per group (gid.hashCode()): {time_display of its newest message, online time of its last labelled one}. */
    public final SparseArray<long[]> cache = new SparseArray<long[]>();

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
        return "groupmsg";
    }

    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(4);
        LogHelper.d("GroupMsgTable:DB", "create table = " + table);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + "("
                + "_id integer primary key autoincrement,"
                + "gid TEXT, uid TEXT, msg TEXT, status integer, local_time integer, online_time integer,"
                + "type integer, msg_type integer, extra TEXT, send_status integer,"
                + "time_display integer DEFAULT 0, version integer, miniVersion integer,"
                + "reserved TEXT, extra1 TEXT);");
        db.execSQL("CREATE INDEX IF NOT EXISTS index_group_gid ON " + table + "(gid)");
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        MsgRecordDb.dropTables(tables, db);
    }

    public static BaseMessage fromCursor(Cursor cursor) {
        BaseMessage message = MsgRecordDb.fromCursor(cursor);
        message.groupId = ConversationManager.getString(cursor, "gid");
        return message;
    }

    /** {time_display of the group's newest message, online time of its last labelled one (0 when none)}. */
    public long[] getTimeDisplayState(String gid) {
        long[] state = new long[]{0L, 0L};
        if (TextUtils.isEmpty(gid)) {
            return state;
        }
        synchronized (cache) {
            long[] cached = cache.get(gid.hashCode());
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
            cursor = provider.queryRows(MessageTableNames.getTableName(4), new String[]{"time_display"}, "gid=?",
                    new String[]{gid}, "online_time DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                state[0] = cursor.getInt(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            cursor = provider.queryRows(MessageTableNames.getTableName(4), new String[]{"online_time"}, "gid=? AND time_display=1",
                    new String[]{gid}, "online_time DESC LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                state[1] = cursor.getLong(0);
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getTimeDisplayState : " + gid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        synchronized (cache) {
            cache.put(gid.hashCode(), new long[]{state[0], state[1]});
        }
        return state;
    }

    /** Gives the group's message at onlineTime a time label. */
    public void setTimeDisplay(String gid, long onlineTime) {
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(gid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("time_display", Integer.valueOf(1));
        try {
            provider.updateRows(MessageTableNames.getTableName(4), values, "gid=? AND online_time=?",
                    new String[]{gid, String.valueOf(onlineTime)});
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", setTimeDisplay : " + gid);
        }
        synchronized (cache) {
            cache.remove(gid.hashCode());
        }
    }

    /**
     * A page of group messages, newest first: of one group (all when gid is empty), of one message
     * type and one read status (each ignored when -1), limit rows from offset (all when limit is
     * below 1).
     */
    public MessageRecord getGroupMsgPage(String gid, int msgType, int status, int limit, int offset) {
        MessageRecord record = new MessageRecord();
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return record;
        }
        ArrayList<String> args = new ArrayList<String>();
        StringBuilder where = new StringBuilder();
        if (!TextUtils.isEmpty(gid)) {
            where.append("gid=?");
            args.add(gid);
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
            cursor = provider.queryRows(MessageTableNames.getTableName(4), null, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]), order);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    record.msgList.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getGroupMsgPage gid : " + gid);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    /** The number of unread group messages. */
    public int getUnReadMsgNum() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + MessageTableNames.getTableName(4) + " WHERE status=2", null);
            return cursor != null && cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getUnReadMsgNum");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Marks the unread messages of the given groups (all groups when null or empty) read. */
    public boolean markGroupsRead(ArrayList<String> gids) {
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("status", Integer.valueOf(1));
        int updated = 0;
        try {
            if (gids != null && !gids.isEmpty()) {
                for (String gid : gids) {
                    updated += provider.updateRows(MessageTableNames.getTableName(4), values, "gid=? AND status=2", new String[]{gid});
                }
            } else {
                updated = provider.updateRows(MessageTableNames.getTableName(4), values, "status=2", null);
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", markGroupsRead : " + gids);
        }
        return updated > 0;
    }

    /** Stores a group message the current user sent and refreshes the group's conversation. */
    public boolean addGroupMsg(PureMsg msg) {
        return store(msg);
    }

    /** Stores a received group message and refreshes the group's conversation. */
    public boolean insertMessage(PureMsg msg) {
        return store(msg);
    }

    /**
     * Writes the message of msg.userInfo's group (with a time label when 15 minutes passed since
     * the group's last one) and the group conversation's last message.
     */
    public boolean store(PureMsg msg) {
        if (msg == null || msg.baseMessage == null || !isValidUser(msg.userInfo)) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        BaseMessage message = msg.baseMessage;
        String gid = !TextUtils.isEmpty(message.groupId) ? message.groupId : msg.userInfo.userId;
        long[] state = getTimeDisplayState(gid);
        message.needDisplayTime = state[1] == 0L || message.msgOnlineTime - state[1] > MsgRecordDb.TIME_LABEL_INTERVAL ? 1 : 0;
        ContentValues values = MsgRecordDb.toValues(message.friendId, message);
        values.put("gid", gid);
        long id;
        try {
            id = provider.insertRow(MessageTableNames.getTableName(4), values);
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", store gid : " + gid);
            return false;
        }
        synchronized (cache) {
            cache.remove(gid.hashCode());
        }
        if (id < 1) {
            return false;
        }
        ConversationManager.getInstance().addConversation(msg.userInfo);
        return true;
    }

    /** Stores a group message's extra1 on its row (the group's message at its server time). */
    public void updateExtra1(Parcelable parcelable) {
        String gid;
        String time;
        String extra1;
        if (parcelable instanceof GroupMsg) {
            GroupMsg msg = (GroupMsg) parcelable;
            gid = msg.gid;
            time = msg.time;
            extra1 = msg.extra1;
        } else if (parcelable instanceof LetterChatInfo) {
            LetterChatInfo info = (LetterChatInfo) parcelable;
            gid = info.gid;
            time = String.valueOf(info.onlineTime != 0 ? info.onlineTime : info.severTime);
            extra1 = info.extra1;
        } else {
            return;
        }
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(gid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("extra1", extra1);
        try {
            provider.updateRows(MessageTableNames.getTableName(4), values, "gid=? AND online_time=?", new String[]{gid, time});
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", updateExtra1 gid : " + gid);
        }
    }
}
