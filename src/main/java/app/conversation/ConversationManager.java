package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The conversation list (table user_info): one row per chatter or group with its last message,
 * follow state and unread count.
 */
public class ConversationManager extends LetterDatabase {
    private static volatile ConversationManager instance;

    /** Follow values of a chatter that is not followed. */
    private static final int FOLLOW_NONE = 50003;
    private static final int FOLLOW_NONE_2 = 50009;
    /** Bit stored with follow when ridSendToSid is 1. */
    private static final int RID_SEND_TO_SID_FLAG = 0x100000;

    public static ConversationManager getInstance() {
        if (instance == null) {
            synchronized (ConversationManager.class) {
                if (instance == null) {
                    instance = new ConversationManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return MessageTableNames.getTableName(3);
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            Iterator<String> iterator = tables.iterator();
            while (iterator.hasNext()) {
                String table = iterator.next();
                db.execSQL("DROP TABLE " + table);
                LogHelper.d("ConversationManager:DB", "dropTable on table = " + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Table and index use IF NOT EXISTS, so calling this again on an existing table is a no-op.
     */
    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(3);
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(table).append("(");
        builder.append("_id integer primary key autoincrement, ");
        builder.append("uid TEXT, ");
        builder.append("follow integer DEFAULT 0, ");
        builder.append("last_msg TEXT, ");
        builder.append("last_time integer DEFAULT 0, ");
        builder.append("last_msg_type integer DEFAULT 0, ");
        builder.append("user_type integer DEFAULT 1, ");
        builder.append("msg_table_name TEXT, ");
        builder.append("chat_box_switch integer DEFAULT 0, ");
        builder.append("first_unread_time integer, ");
        builder.append("extra_int_1 integer DEFAULT 0, ");
        builder.append("extra_int_2 integer DEFAULT 0, ");
        builder.append("extra_int_3 integer DEFAULT 0, ");
        builder.append("extra_str_1 TEXT, ");
        builder.append("extra_str_2 TEXT, ");
        builder.append("bubble_url TEXT");
        builder.append(");");
        db.execSQL(builder.toString());
        db.execSQL("CREATE INDEX IF NOT EXISTS index_conversation_uid ON " + table + "(uid)");
    }

    /** The preview text of a last message: "nickname: text" (the nickname, else the id, of its sender). */
    public static String formatLastMessage(int type, String text, String userId, String nickName) {
        String name = TextUtils.isEmpty(nickName) ? userId : nickName;
        if (TextUtils.isEmpty(name)) {
            return text == null ? "" : text;
        }
        return name + ": " + (text == null ? "" : text);
    }

    public void reportException(String message) {
        reportError(message);
    }

    private ContentValues toValues(UserInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.userId);
        values.put("follow", info.ridSendToSid == 1 ? (RID_SEND_TO_SID_FLAG | info.followStatus) : info.followStatus);
        values.put("last_msg", info.lastMsg);
        values.put("last_time", info.lastMsgTime);
        values.put("last_msg_type", info.lastMsgType);
        values.put("user_type", info.userType);
        values.put("chat_box_switch", info.chatBoxPack);
        values.put("first_unread_time", info.firstUnReadTime);
        values.put("extra_int_3", info.unReadNum);
        values.put("bubble_url", info.unReadText);
        return values;
    }

    private UserInfo fromCursor(Cursor cursor) {
        UserInfo info = new UserInfo();
        info.userId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        int follow = cursor.getInt(cursor.getColumnIndexOrThrow("follow"));
        if ((follow & RID_SEND_TO_SID_FLAG) != 0) {
            info.ridSendToSid = 1;
            follow &= ~RID_SEND_TO_SID_FLAG;
        }
        info.followStatus = follow;
        info.lastMsg = cursor.getString(cursor.getColumnIndexOrThrow("last_msg"));
        info.lastMsgTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_time"));
        info.lastMsgType = cursor.getInt(cursor.getColumnIndexOrThrow("last_msg_type"));
        info.userType = cursor.getInt(cursor.getColumnIndexOrThrow("user_type"));
        info.chatBoxPack = cursor.getInt(cursor.getColumnIndexOrThrow("chat_box_switch"));
        info.firstUnReadTime = cursor.getLong(cursor.getColumnIndexOrThrow("first_unread_time"));
        info.unReadNum = cursor.getInt(cursor.getColumnIndexOrThrow("extra_int_3"));
        info.unReadText = cursor.getString(cursor.getColumnIndexOrThrow("bubble_url"));
        return info;
    }

    private ArrayList<UserInfo> query(String table, String selection, String[] args, String order) {
        ArrayList<UserInfo> list = new ArrayList<>();
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(table, null, selection, args, order);
            while (cursor != null && cursor.moveToNext()) {
                list.add(fromCursor(cursor));
            }
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", selection : " + selection);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private static String limitClause(int limit, int offset) {
        if (limit <= 0) {
            return "";
        }
        return " LIMIT " + Math.max(offset, 0) + ", " + limit;
    }

    /** Inserts the conversation, or updates its row when the uid is already there. */
    public boolean addConversation(UserInfo userInfo) {
        if (!isValidUser(userInfo)) {
            return false;
        }
        if (getConversation(userInfo.userId) != null) {
            return updateConversation(userInfo);
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        try {
            return provider.insertRow(getTableName(), toValues(userInfo)) >= 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", addConversation : " + userInfo.userId);
            return false;
        }
    }

    public boolean updateConversation(UserInfo userInfo) {
        if (!isValidUser(userInfo)) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        try {
            return provider.updateRows(getTableName(), toValues(userInfo), "uid=?", new String[]{userInfo.userId}) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", updateConversation : " + userInfo.userId);
            return false;
        }
    }

    public UserInfo getConversation(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        ArrayList<UserInfo> list = query(getTableName(), "uid=?", new String[]{userId}, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 1: the incoming conversation is newer than the stored one (merge it in); 3: both are the
     * same; 2: the stored one is newer.
     */
    public int compareConversation(UserInfo saved, UserInfo incoming) {
        if (incoming.lastMsgTime > saved.lastMsgTime
                || incoming.followStatus != saved.followStatus
                || incoming.userType != saved.userType) {
            return 1;
        }
        if (incoming.lastMsgTime == saved.lastMsgTime
                && TextUtils.equals(incoming.lastMsg, saved.lastMsg)
                && incoming.unReadNum == saved.unReadNum) {
            return 3;
        }
        return 2;
    }

    /** Writes the incoming conversation's follow state and, where newer, its last message over the stored row. */
    public void mergeConversation(UserInfo incoming, UserInfo saved) {
        saved.followStatus = incoming.followStatus;
        saved.ridSendToSid = incoming.ridSendToSid;
        saved.userType = incoming.userType;
        if (incoming.lastMsgTime >= saved.lastMsgTime) {
            saved.lastMsg = incoming.lastMsg;
            saved.lastMsgTime = incoming.lastMsgTime;
            saved.lastMsgType = incoming.lastMsgType;
            saved.unReadNum = incoming.unReadNum;
            saved.unReadText = incoming.unReadText;
        }
        updateConversation(saved);
    }

    public boolean updateLastMessage(String userId, String lastMsg, long lastTime, int msgType) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("last_msg", lastMsg);
        values.put("last_time", lastTime);
        values.put("last_msg_type", msgType);
        try {
            return provider.updateRows(getTableName(), values, "uid=?", new String[]{userId}) > 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", updateLastMessage : " + userId);
            return false;
        }
    }

    public int deleteConversations(List<String> userIds) {
        UriTableAccess provider = getProvider();
        if (provider == null || userIds == null) {
            return 0;
        }
        int count = 0;
        for (String userId : userIds) {
            try {
                count += provider.deleteRows(getTableName(), "uid=?", new String[]{userId});
            } catch (Exception e) {
                reportException("Exception : " + e.getMessage() + ", deleteConversations : " + userId);
            }
        }
        return count;
    }

    /** Keeps the conversations but empties their last message and unread count. */
    public int clearLastMessages(List<String> userIds) {
        UriTableAccess provider = getProvider();
        if (provider == null || userIds == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("last_msg", "");
        values.put("last_msg_type", 0);
        values.put("extra_int_3", 0);
        values.put("extra_str_1", "");
        int count = 0;
        for (String userId : userIds) {
            try {
                count += provider.updateRows(getTableName(), values, "uid=?", new String[]{userId});
            } catch (Exception e) {
                reportException("Exception : " + e.getMessage() + ", clearLastMessages : " + userId);
            }
        }
        return count;
    }

    /** Number of conversations with a one-to-one chatter that is not followed. */
    public int getUnFollowUserCount() {
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + getTableName()
                            + " WHERE (follow=? OR follow=?) AND user_type=?",
                    new String[]{String.valueOf(FOLLOW_NONE), String.valueOf(FOLLOW_NONE_2), "1"});
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            reportException("Exception : " + e.getMessage() + ", getUnFollowUserCount");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Conversations newest first; userIds (null: all) and userType (-1: any) narrow them.
     * unreadFirst puts the ones with unread messages before the others. limit -1 takes them all.
     */
    public ArrayList<UserInfo> getConversationList(List<String> userIds, int userType, boolean unreadFirst, int limit, int offset) {
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        if (userIds != null && !userIds.isEmpty()) {
            selection.append("uid IN (");
            for (int i = 0; i < userIds.size(); i++) {
                selection.append(i == 0 ? "?" : ",?");
                args.add(userIds.get(i));
            }
            selection.append(")");
        }
        if (userType != -1) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append("user_type=?");
            args.add(String.valueOf(userType));
        }
        String order = (unreadFirst ? "extra_int_3 > 0 DESC, " : "") + "last_time DESC" + limitClause(limit, offset);
        return query(getTableName(), selection.length() == 0 ? null : selection.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]), order);
    }

    /**
     * Rows of the given conversation table (empty: user_info); an empty string or -1 leaves its
     * filter out: uid, msg_table_name, follow, user_type, chat_box_switch, extra_int_1.
     */
    public ArrayList<UserInfo> getContactUsers(String uid, String msgTableName, int follow, int userType,
                                               int chatBoxSwitch, int extraInt1, int limit, int offset, String table) {
        StringBuilder selection = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        String[] columns = {"uid", "msg_table_name", "follow", "user_type", "chat_box_switch", "extra_int_1"};
        String[] values = {
                TextUtils.isEmpty(uid) ? null : uid,
                TextUtils.isEmpty(msgTableName) ? null : msgTableName,
                follow == -1 ? null : String.valueOf(follow),
                userType == -1 ? null : String.valueOf(userType),
                chatBoxSwitch == -1 ? null : String.valueOf(chatBoxSwitch),
                extraInt1 == -1 ? null : String.valueOf(extraInt1)};
        for (int i = 0; i < columns.length; i++) {
            if (values[i] == null) {
                continue;
            }
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(columns[i]).append("=?");
            args.add(values[i]);
        }
        String tableName = TextUtils.isEmpty(table) ? getTableName() : table;
        return query(tableName, selection.length() == 0 ? null : selection.toString(),
                args.isEmpty() ? null : args.toArray(new String[0]), "_id ASC" + limitClause(limit, offset));
    }
}
