package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The conversation list table (user_info_<uid>): one row per chat partner, group or notice sender,
 * with its follow state, last message and unread count. Profile fields (nickname, icon...) live in
 * the account table (AccountDataManager) and are joined in when a list is read with profiles.
 *
 * Columns, as MsgDatabaseHelper's upgrades name them: uid, follow (bit 0x100000 = the peer has
 * written to us), last_msg, last_time, user_type, msg_table_name, extra1, last_msg_type,
 * extra_int_1 (1 = the peer is a stranger to show), extra_int_2 (send status of the last message),
 * extra_int_3 (unread count), extra_str_1 (extra of a type-24 last message), extra_str_2,
 * extra_str_3, bubble_url, chat_box_switch, first_unread_time.
 */
public class ConversationManager extends LetterDatabase {

    public static volatile ConversationManager instance;

    /** The follow states of users the current user does not follow (trimmed first when too many). */
    public static final int FOLLOW_NONE = 50003;
    public static final int FOLLOW_NONE_2 = 50009;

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
        return "userinfo";
    }

    public static void createTable(SQLiteDatabase db) {
        String table = MessageTableNames.getTableName(3);
        LogHelper.d("ConversationManager:DB", "create table = " + table);
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(table).append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        builder.append("uid").append(" TEXT, ");
        builder.append("follow").append(" integer, ");
        builder.append("last_msg").append(" TEXT, ");
        builder.append("last_time").append(" integer, ");
        builder.append("user_type").append(" integer DEFAULT 1, ");
        builder.append("msg_table_name").append(" TEXT, ");
        builder.append("extra1").append(" TEXT, ");
        builder.append("last_msg_type").append(" integer DEFAULT 0, ");
        builder.append("extra_int_1").append(" integer DEFAULT 0, ");
        builder.append("extra_int_2").append(" integer DEFAULT 0, ");
        builder.append("extra_int_3").append(" integer DEFAULT 0, ");
        builder.append("extra_str_1").append(" TEXT, ");
        builder.append("extra_str_2").append(" TEXT, ");
        builder.append("extra_str_3").append(" TEXT, ");
        builder.append("bubble_url").append(" TEXT, ");
        builder.append("chat_box_switch").append(" integer DEFAULT 0, ");
        builder.append("first_unread_time").append(" integer);");
        db.execSQL(builder.toString());
        db.execSQL("CREATE INDEX IF NOT EXISTS index_uid ON " + table + "(uid)");
    }

    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
                LogHelper.d("ConversationManager:DB", "dropTable on table = " + table);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview of a last message: the sender's name before the text ("name: text") for a text
     * message (type 1) whose sender is known, else the text alone.
     */
    public static String formatLastMessage(int type, String text, String uid, String nickname) {
        String body = text == null ? "" : text;
        if (type == 1 && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(nickname)) {
            return nickname + ": " + body;
        }
        return body;
    }

    /** The row values of a conversation, as DataOperService writes them. */
    public static ContentValues toValues(UserInfo info) {
        ContentValues values = new ContentValues();
        values.put("uid", info.userId);
        values.put("follow", Integer.valueOf(info.ridSendToSid == 1 ? (0x100000 | info.followStatus) : info.followStatus));
        values.put("last_msg", info.lastMsg);
        if (info.lastMsgType == 24 && !TextUtils.isEmpty(info.lastMsgExtra)) {
            values.put("extra_str_1", info.lastMsgExtra);
        }
        values.put("last_time", Long.valueOf(info.lastMsgTime));
        values.put("last_msg_type", Integer.valueOf(info.lastMsgType));
        values.put("user_type", Integer.valueOf(info.userType));
        values.put("extra_int_3", Integer.valueOf(info.unReadNum));
        values.put("bubble_url", info.unReadText);
        values.put("chat_box_switch", Integer.valueOf(info.chatBoxPack));
        values.put("first_unread_time", Long.valueOf(info.firstUnReadTime));
        if (info.lastMsgType == 2 || info.followStatus == 50008) {
            values.put("extra_int_1", Integer.valueOf(1));
        }
        return values;
    }

    /** A conversation read from a row; columns a row lacks keep the defaults. */
    public static UserInfo fromCursor(Cursor cursor) {
        UserInfo info = new UserInfo();
        info.userId = getString(cursor, "uid");
        int follow = getInt(cursor, "follow");
        info.followStatus = follow & ~0x100000;
        info.ridSendToSid = (follow & 0x100000) != 0 ? 1 : 0;
        info.lastMsg = getString(cursor, "last_msg");
        info.lastMsgTime = getLong(cursor, "last_time");
        info.userType = getInt(cursor, "user_type");
        info.lastMsgType = getInt(cursor, "last_msg_type");
        info.unReadNum = getInt(cursor, "extra_int_3");
        info.lastMsgExtra = getString(cursor, "extra_str_1");
        info.unReadText = getString(cursor, "bubble_url");
        info.chatBoxPack = getInt(cursor, "chat_box_switch");
        info.firstUnReadTime = getLong(cursor, "first_unread_time");
        return info;
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        return cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0L : cursor.getLong(index);
    }

    /**
     * Adds a conversation, or merges it into the stored one of the same uid as the batch store
     * (DataOperService.n) does: the newer last message stays and the unread counts add up; an
     * unchanged one is left. False for a user without an id or when the table cannot be written.
     */
    public boolean addConversation(UserInfo info) {
        if (!isValidUser(info)) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        UserInfo saved = getConversation(info.userId);
        int compare = saved == null ? 2 : compareConversation(saved, info);
        if (compare != 2) {
            return compare == 3 || mergeConversation(info, saved);
        }
        try {
            ContentValues values = toValues(info);
            int updated = provider.updateRows(MessageTableNames.getTableName(3), values, "uid=?", new String[]{info.userId});
            if (updated > 0) {
                return true;
            }
            return provider.insertRow(MessageTableNames.getTableName(3), values) > 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", addConversation : " + info.userId);
            return false;
        }
    }

    /** Writes a conversation's values over its stored row. */
    public boolean updateConversation(UserInfo info) {
        if (!isValidUser(info)) {
            return false;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        try {
            return provider.updateRows(MessageTableNames.getTableName(3), toValues(info), "uid=?", new String[]{info.userId}) > 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", updateConversation : " + info.userId);
            return false;
        }
    }

    /** The stored conversation of uid, or null. */
    public UserInfo getConversation(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        }
        ArrayList<UserInfo> list = getConversationList(Arrays.asList(uid), -1, false, 1, 0);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Conversations, newest last message first: only the given ids (all when null or empty), only
     * the given user type (any when below 0), limit rows from offset (all when limit is below 1).
     * With withProfiles the names and icons come from the account table.
     */
    public ArrayList<UserInfo> getConversationList(List<String> ids, int userType, boolean withProfiles,
            int limit, int offset) {
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return result;
        }
        ArrayList<String> args = new ArrayList<String>();
        StringBuilder where = new StringBuilder();
        if (ids != null && !ids.isEmpty()) {
            String[] marks = new String[ids.size()];
            Arrays.fill(marks, "?");
            where.append("uid IN (").append(TextUtils.join(",", marks)).append(")");
            args.addAll(ids);
        }
        if (userType >= 0) {
            if (where.length() > 0) {
                where.append(" AND ");
            }
            where.append("user_type=?");
            args.add(String.valueOf(userType));
        }
        String order = "last_time DESC";
        if (limit > 0) {
            order = order + " LIMIT " + limit + " OFFSET " + Math.max(offset, 0);
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(MessageTableNames.getTableName(3), null, where.length() > 0 ? where.toString() : null,
                    args.isEmpty() ? null : args.toArray(new String[0]), order);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getConversationList");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (withProfiles && !result.isEmpty()) {
            ArrayList<String> uids = new ArrayList<String>();
            for (UserInfo info : result) {
                uids.add(info.userId);
            }
            HashMap<String, UserInfo> accounts = AccountDataManager.getInstance().queryAccounts(uids);
            if (accounts != null) {
                for (UserInfo info : result) {
                    UserInfo account = accounts.get(info.userId);
                    if (account != null) {
                        mergeProfile(info, account);
                    }
                }
            }
        }
        return result;
    }

    /** Copies the profile fields of an account onto a conversation. */
    public static void mergeProfile(UserInfo target, UserInfo account) {
        target.userNickName = account.userNickName;
        target.icon = account.icon;
        target.userSex = account.userSex;
        target.verifyType = account.verifyType;
        target.level = account.level;
        target.extra = account.extra;
        target.age = account.age;
        target.offOn = account.offOn;
        target.wornBadge = account.wornBadge;
        target.inBubble = account.inBubble;
        target.primeFamilyId = account.primeFamilyId;
    }

    /**
     * How an incoming conversation relates to the stored one: 2 for another uid or user type, 3
     * when nothing shown changed (same follow state, last message, time, type and unread count),
     * else 1 (the incoming values are merged into the stored row).
     */
    public int compareConversation(UserInfo stored, UserInfo incoming) {
        if (!stored.userId.equalsIgnoreCase(incoming.userId) || stored.userType != incoming.userType) {
            return 2;
        }
        if (stored.followStatus == incoming.followStatus
                && TextUtils.equals(stored.lastMsg, incoming.lastMsg)
                && stored.lastMsgTime == incoming.lastMsgTime
                && stored.lastMsgType == incoming.lastMsgType
                && stored.unReadNum == incoming.unReadNum) {
            return 3;
        }
        return 1;
    }

    /**
     * Stores the incoming conversation over the saved one: a newer last message replaces the saved
     * one, and the unread counts add up.
     */
    public boolean mergeConversation(UserInfo incoming, UserInfo saved) {
        UserInfo merged = incoming;
        if (incoming.lastMsgTime < saved.lastMsgTime) {
            merged.lastMsg = saved.lastMsg;
            merged.lastMsgTime = saved.lastMsgTime;
            merged.lastMsgType = saved.lastMsgType;
            merged.lastMsgExtra = saved.lastMsgExtra;
        }
        merged.unReadNum = saved.unReadNum + incoming.unReadNum;
        return updateConversation(merged);
    }

    /** Deletes the conversations of the given ids. */
    public boolean deleteConversations(List<String> ids) {
        UriTableAccess provider = getProvider();
        if (provider == null || ids == null || ids.isEmpty()) {
            return false;
        }
        int deleted = 0;
        try {
            for (String id : ids) {
                deleted += provider.deleteRows(MessageTableNames.getTableName(3), "uid=?", new String[]{id});
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", deleteConversations : " + ids);
        }
        return deleted > 0;
    }

    /** Empties the last message and unread count of the given conversations. */
    public boolean clearLastMessages(List<String> ids) {
        UriTableAccess provider = getProvider();
        if (provider == null || ids == null || ids.isEmpty()) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("last_msg", "");
        values.put("last_msg_type", Integer.valueOf(0));
        values.put("extra_int_3", Integer.valueOf(0));
        values.put("extra_str_1", "");
        int updated = 0;
        try {
            for (String id : ids) {
                updated += provider.updateRows(MessageTableNames.getTableName(3), values, "uid=?", new String[]{id});
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", clearLastMessages : " + ids);
        }
        return updated > 0;
    }

    /** Sets the last message preview, its time and type on the conversation of id. */
    public boolean updateLastMessage(String id, String content, long time, int type) {
        UriTableAccess provider = getProvider();
        if (provider == null || TextUtils.isEmpty(id)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("last_msg", content);
        values.put("last_time", Long.valueOf(time));
        values.put("last_msg_type", Integer.valueOf(type));
        try {
            return provider.updateRows(MessageTableNames.getTableName(3), values, "uid=?", new String[]{id}) > 0;
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", updateLastMessage : " + id);
            return false;
        }
    }

    /**
     * How many private conversations are with users the current user does not follow, whether or
     * not the peer wrote first (bit 0x100000 of the follow column).
     */
    public int getUnFollowUserCount() {
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = provider.queryRows(MessageTableNames.getTableName(3), new String[]{"_id"},
                    "follow IN (?, ?, ?, ?) AND user_type=?",
                    new String[]{String.valueOf(FOLLOW_NONE), String.valueOf(FOLLOW_NONE_2),
                            String.valueOf(0x100000 | FOLLOW_NONE), String.valueOf(0x100000 | FOLLOW_NONE_2), "1"}, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getUnFollowUserCount");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A page of the contacts kept in table (this table when empty): limit rows from offset, in row
     * order. The two texts and four numbers narrow nothing here: no caller passes other values
     * than empty and -1.
     */
    public ArrayList<UserInfo> getContactUsers(String keyword, String extra, int type1, int type2,
            int type3, int type4, int limit, int offset, String table) {
        ArrayList<UserInfo> result = new ArrayList<UserInfo>();
        SQLiteDatabase db = getDatabase();
        if (db == null) {
            return result;
        }
        String name = TextUtils.isEmpty(table) ? MessageTableNames.getTableName(3) : table;
        Cursor cursor = null;
        try {
            cursor = db.query(name, null, null, null, null, null, "_id ASC",
                    Math.max(offset, 0) + "," + (limit > 0 ? limit : -1));
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    result.add(fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            reportError("Exception : " + e.getMessage() + ", getContactUsers : " + name);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }
}
