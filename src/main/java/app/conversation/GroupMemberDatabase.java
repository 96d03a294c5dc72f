/*
 * Keeps group membership rows (gid, uid, role, last message time) in a SQLite table and reads them
 * back merged with account profiles. getInstance hands out one shared instance, and createTable
 * builds the schema on a given database. addGroupMember, getGroupMembers and deleteGroupMembers
 * all go through the content-provider wrapper from getProvider, not the raw database.
 * addGroupMember first reads the stored row for the gid/uid pair, then updates it, leaves it, or
 * inserts a new one. getGroupMembers appends every uid it finds to the caller's list, and that
 * same list is then passed to the account lookup that fills in profile fields.
 */
package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.List;

/**
 * Stores group members, one row per (gid, uid), in the table returned by
 * MessageTableNames.getTableName(6).
 */
public class GroupMemberDatabase
        extends LetterDatabase {

    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile GroupMemberDatabase instance;

    /**
     * Loads the shared helper when the object is built. initHelper's false result is ignored here,
     * and getDatabase tries again when it is needed.
     */
    public GroupMemberDatabase() {
        super();
        initHelper();
    }

    /**
     * Checks once without the lock for the common path and again inside it, so two threads racing
     * on first use still create only one instance.
     */
    public static GroupMemberDatabase getInstance() {
        if (instance == null) {
            synchronized (GroupMemberDatabase.class) {
                if (instance == null) {
                    instance = new GroupMemberDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the member table with an autoincrement key and a composite index on (gid, uid), which
     * serves the gid=? AND uid=? lookups used by addGroupMember and deleteGroupMembers. IF NOT
     * EXISTS makes a repeated call harmless. The index is not UNIQUE, so the schema itself allows
     * duplicate pairs; addGroupMember's lookup before inserting is what keeps one row per pair.
     */
    public static void createTable(SQLiteDatabase sqlitedatabase) {
        LogHelper.d("b5.d", new StringBuilder("create table = ").append(MessageTableNames.getTableName(6)).toString());
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("CREATE TABLE IF NOT EXISTS ");
        stringbuilder.append(MessageTableNames.getTableName(6));
        stringbuilder.append("(");
        stringbuilder.append("_id");
        stringbuilder.append(" integer primary key autoincrement,");
        stringbuilder.append("gid");
        stringbuilder.append(" TEXT, ");
        stringbuilder.append("uid");
        stringbuilder.append(" TEXT, ");
        stringbuilder.append("group_role");
        stringbuilder.append(" integer, ");
        stringbuilder.append("last_time");
        stringbuilder.append(" integer, ");
        stringbuilder.append("extra");
        stringbuilder.append(" TEXT );");
        sqlitedatabase.execSQL(stringbuilder.toString());
        sqlitedatabase.execSQL("CREATE INDEX IF NOT EXISTS index_member_gid_uid ON " + MessageTableNames.getTableName(6) + "(gid,uid)");
    }

    /**
     * Returns true when the member ends up stored: after an update, when the stored row already
     * matches, or after an insert that reports a row id of 1 or more. Returns false for a null
     * user or empty userId, when no provider is available, or when the insert fails or throws.
     * Example: with stored role 2 and last_time 100, an incoming role 2 with lastMsgTime 250 leads
     * to an update and true, while an incoming lastMsgTime of 100 returns true with no write.
     */
    public boolean addGroupMember(UserInfo userInfo) {
        if (!isValidUser(userInfo)) {
            return false;
        }
        String gid = userInfo.userInGroup;
        String uid = userInfo.userId;
        UserInfo oldUserInfo = null;
        boolean shouldUpdate = false;

        if (!TextUtils.isEmpty(uid)) {
            UriTableAccess provider = getProvider();
            if (provider != null) {
                oldUserInfo = null;
                Cursor cursor = null;
                try {
                    cursor = provider.queryRows(MessageTableNames.getTableName(6), null, "gid=? AND uid=?", new String[]{gid, uid}, null);
                    // Only the first matching row is read. If the query throws, oldUserInfo stays
                    // null and the call goes on to the insert path.
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        oldUserInfo = new UserInfo();
                        oldUserInfo.userInGroup = gid;
                        oldUserInfo.userId = uid;
                        oldUserInfo.role = cursor.getInt(cursor.getColumnIndex("group_role"));
                        oldUserInfo.lastMsgTime = cursor.getLong(cursor.getColumnIndex("last_time"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("Exception : ").append(e.getMessage()).append(", gid : ").append(gid).append(", uid : ").append(uid).append(", result : ");
                    logBuilder.append(oldUserInfo != null ? oldUserInfo.toString() : "");
                    log(logBuilder.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (oldUserInfo != null) {
                    // a stored row for another member falls through to an insert
                    boolean sameMember = oldUserInfo.userId.equalsIgnoreCase(userInfo.userId) &&
                            oldUserInfo.userInGroup.equalsIgnoreCase(userInfo.userInGroup);
                    // Only role and last_time are compared, so a change in any other field of
                    // userInfo never triggers an update.
                    shouldUpdate = sameMember && (oldUserInfo.role != userInfo.role ||
                            oldUserInfo.lastMsgTime != userInfo.lastMsgTime);
                    if (shouldUpdate) {
                        log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addGroupMember update success.");
                        UriTableAccess updateProvider = getProvider();
                        if (updateProvider != null) {
                            ContentValues updateValues = new ContentValues();
                            try {
                                updateValues.put("gid", userInfo.userInGroup);
                                updateValues.put("uid", userInfo.userId);
                                updateValues.put("group_role", userInfo.role);
                                updateValues.put("last_time", userInfo.lastMsgTime);
                                // The update matches on the same gid/uid pair used for the lookup.
                                // An exception here is only logged, and the method still returns
                                // true.
                                updateProvider.updateRows(MessageTableNames.getTableName(6), updateValues, "gid=? AND uid=?", new String[]{userInfo.userInGroup, userInfo.userId});
                            } catch (Exception e) {
                                StringBuilder updateLog = androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "Exception : ");
                                updateLog.append(e.getMessage()).append(", contentValue : ").append(updateValues.toString());
                                log(updateLog.toString());
                            }
                        }
                        return true;
                    }
                    if (sameMember) {
                        return true;
                    }
                }
            }
        }

        UriTableAccess provider = getProvider();
        if (provider == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        try {
            values.put("gid", userInfo.userInGroup);
            values.put("uid", userInfo.userId);
            values.put("group_role", userInfo.role);
            // A zero lastMsgTime is not written, so last_time is left NULL in the new row instead
            // of storing 0.
            if (userInfo.lastMsgTime != 0L) {
                values.put("last_time", userInfo.lastMsgTime);
            }
            // The insert result is treated as a row id, so anything below 1 counts as failure.
            if (provider.insertRow(MessageTableNames.getTableName(6), values) >= 1L) {
                log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addGroupMember insert success.");
                return true;
            }
            log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addGroupMember insert failure.");
        } catch (Exception e) {
            e.printStackTrace();
            log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : Exception = " + e.getMessage() + ", contentValue = " + values.toString());
        }
        return false;
    }

    /**
     * Returns null for an empty groupid or a missing provider; otherwise it returns a map keyed by
     * uid, which may be empty. A non-empty emptyuidlist narrows the query to those uids, and an
     * empty one means the whole group. The list is mutated: each uid read from the table that is
     * not in it yet is appended, and the whole list then goes to AccountDataManager.queryAccounts.
     * Example: with an empty list and rows u1 and u2 stored for group g, the list becomes [u1, u2]
     * and both entries get profile fields.
     */
    public HashMap<String, UserInfo> getGroupMembers(@NonNull String groupid, List<String> emptyuidlist) {
        HashMap<String, UserInfo> result = new HashMap<String, UserInfo>(100);
        if (TextUtils.isEmpty(groupid)) {
            return null;
        }
        UriTableAccess provider = getProvider();
        if (provider == null) {
            return null;
        }

        Cursor cursor = null;
        try {
            String selection = "gid=?";
            // The uids are written into an IN clause instead of being bound as arguments.
            // appendEscapedSQLString wraps each one in quotes and doubles any embedded single
            // quote, so a'b becomes 'a''b'.
            if (!emptyuidlist.isEmpty()) {
                StringBuilder quotedUids = new StringBuilder();
                for (String listedUid : emptyuidlist) {
                    if (quotedUids.length() > 0) {
                        quotedUids.append(",");
                    }
                    DatabaseUtils.appendEscapedSQLString(quotedUids, String.valueOf(listedUid));
                }
                selection = "gid=? AND uid IN (" + quotedUids + ")";
            }
            // The last_time DESC order only affects the order in which uids are appended to the
            // list; the returned HashMap keeps no order.
            cursor = provider.queryRows(MessageTableNames.getTableName(6), null, selection, new String[]{groupid}, "last_time DESC");
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    UserInfo userInfo = new UserInfo();
                    userInfo.userInGroup = cursor.getString(cursor.getColumnIndex("gid"));
                    userInfo.userId = cursor.getString(cursor.getColumnIndex("uid"));
                    userInfo.role = cursor.getInt(cursor.getColumnIndex("group_role"));
                    userInfo.lastMsgTime = cursor.getLong(cursor.getColumnIndex("last_time"));
                    userInfo.userType = 1;
                    // If the cursor holds two rows with the same uid, the later row replaces the
                    // earlier one in the map.
                    result.put(userInfo.userId, userInfo);
                    String uid = userInfo.userId;
                    if (!TextUtils.isEmpty(uid) && !emptyuidlist.contains(uid)) {
                        emptyuidlist.add(uid);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("Exception : " + e.getMessage() + ", gid : " + groupid + ", uidList : " + emptyuidlist.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // This runs even when the table query threw, so accounts for uids the caller passed in can
        // still be returned.
        HashMap<String, UserInfo> queryUserInfos = AccountDataManager.getInstance().queryAccounts(emptyuidlist);
        if (queryUserInfos != null && !queryUserInfos.isEmpty()) {
            for (UserInfo newInfo : queryUserInfos.values()) {
                if (newInfo == null) {
                    continue;
                }
                // Members already read from the table keep their gid, role and last_time and take
                // only profile fields from the account. Uids known only to the account lookup are
                // added as returned, without group data.
                UserInfo oldInfo = result.get(newInfo.userId);
                if (oldInfo != null) {
                    oldInfo.userNickName = newInfo.userNickName;
                    oldInfo.icon = newInfo.icon;
                    oldInfo.verifyType = newInfo.verifyType;
                    oldInfo.level = newInfo.level;
                    oldInfo.userSex = newInfo.userSex;
                    oldInfo.extra = newInfo.extra;
                    oldInfo.wornBadge = newInfo.wornBadge;
                    oldInfo.inBubble = newInfo.inBubble;
                    oldInfo.primeFamilyId = newInfo.primeFamilyId;
                    oldInfo.unReadText = newInfo.unReadText;
                    oldInfo.extraLevel = newInfo.extraLevel;
                } else {
                    result.put(newInfo.userId, newInfo);
                }
            }
        }
        return result;
    }

    /**
     * Deletes one member when uid is given, or every member of the group when uid is null or
     * empty, and returns the provider's deleted-row count. An empty groupid or a missing provider
     * deletes nothing and returns 0.
     */
    public int deleteGroupMembers(String groupid, String uid) {
        if (TextUtils.isEmpty(groupid)) {
            return 0;
        }

        UriTableAccess provider = getProvider();
        if (provider == null) {
            return 0;
        }
        String selection = null;
        String[] selectionArgs = null;
        if (TextUtils.isEmpty(uid)) {
            selection = "gid =? ";
            selectionArgs = new String[]{groupid};
        } else {
            selection = "gid =? AND uid =? ";
            selectionArgs = new String[]{groupid, uid};
        }
        return provider.deleteRows(MessageTableNames.getTableName(6), selection, selectionArgs);
    }

    @Override
    public String getTableName() {
        // This is the path segment of the content URI built in LetterDatabase, separate from the
        // table name passed to each provider call.
        return "groupmember";
    }
}
