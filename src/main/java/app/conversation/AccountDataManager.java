/*
 * Keeps a local SQLite table of user account profiles, keyed by a uid plus a numeric type, and
 * shares one lazily created instance. Static helpers take an SQLiteDatabase directly to create,
 * drop and migrate the table schema. Instance methods read and write rows through the provider
 * from getProvider. Writers first load the stored row with queryAccount and let compareAccount
 * choose between updating, skipping and inserting, then write through updateAccount or an insert.
 * The acc_reddot column packs redDot together with an extraCount flag bit: writers merge the two
 * and readers split them again.
 */
package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.letter.data.MessageTableNames;
import com.app.letter.data.UserInfo;
import com.app.letter.data.MsgDebugLog;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance method that calls getProvider returns null, false or nothing when the provider is
 * null. Callers cannot tell that case apart from a missing row or a failed write.
 */
public class AccountDataManager extends LetterDatabase {
    /**
     * volatile is what makes the double-checked locking in getInstance sound: a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    public static volatile AccountDataManager instance;
    /**
     * The constructor is public, so code that calls it directly gets a separate instance that
     * getInstance does not share. Every instance runs initHelper before any other use.
     */
    public AccountDataManager() {
        this.initHelper();
    }
    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AccountDataManager getInstance() {
        if (instance == null) {
            synchronized (AccountDataManager.class) {
                if (instance == null) {
                    instance = new AccountDataManager();
                }
            }
        }
        return instance;
    }

    @Override
    public String getTableName() {
        return "accountdata";
    }

    /**
     * Any exception is swallowed here. Because dropTableDirect works through the list in order, a
     * failure on one table leaves that table and every later one in place.
     */
    public static void dropTables(ArrayList<String> tables, SQLiteDatabase db) {
        try {
            dropTableDirect(tables, db);
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    private static void dropTableDirect(ArrayList<String> tables, SQLiteDatabase db) {
        Iterator iterator = tables.iterator();
        while(iterator.hasNext()) {
            String table = (String) iterator.next();
            // Plain DROP TABLE has no IF EXISTS, so a name with no table behind it throws and ends
            // the loop at that point.
            db.execSQL("DROP TABLE " + table);
            LogHelper.d("b5.a", "dropTable on table = " + table);
        }
    }

    /**
     * CREATE TABLE and CREATE INDEX both use IF NOT EXISTS, so calling this on a database that
     * already has the table changes nothing.
     */
    public static void createTable(SQLiteDatabase db) {
        LogHelper.d("b5.a", "create table = " + MessageTableNames.getTableName(5));
        String sql = createSql(MessageTableNames.getTableName(5));
        db.execSQL(sql);
        // The acc_uid index serves the acc_uid=? lookups in queryAccount and updateAccount and the
        // IN list in queryAccounts.
        String sql2 = "CREATE INDEX IF NOT EXISTS index_uid ON " + MessageTableNames.getTableName(5) + "(" + "acc_uid" + ")";
        db.execSQL(sql2);
    }
    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so any column added here must
     * also be added through an ALTER in upgradeTable. Otherwise an upgraded database lacks the
     * column.
     */
    private static String createSql(String tableName) {

        StringBuilder builder = new StringBuilder();

        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName);
        builder.append("(");
        builder.append("_id").append(" integer primary key autoincrement,");
        builder.append("acc_uid").append(" TEXT, ");
        builder.append("acc_nick").append(" TEXT, ");
        builder.append("acc_icon").append(" TEXT, ");
        builder.append("acc_sex").append(" integer, ");
        builder.append("acc_level").append(" integer, ");
        builder.append("acc_verify").append(" integer, ");
        builder.append("acc_type").append(" integer, ");

        builder.append("acc_follow").append(" integer DEFAULT 65532").append(", ");
        builder.append("acc_follow_time").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_rid_send_to_sid").append(" integer DEFAULT 0").append(", ");
        builder.append("last_gift_time").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_age").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_offon").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_reddot").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_extra_int_1").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_extra_int_2").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_extra_int_3").append(" integer DEFAULT 0").append(", ");
        builder.append("acc_extra_str_1").append(" TEXT").append(", ");
        builder.append("acc_extra_str_2").append(" TEXT").append(", ");
        builder.append("acc_extra_str_3").append(" TEXT").append(", ");

        builder.append("acc_extra").append(" TEXT ,");
        builder.append("bubble_url").append(" TEXT ");
        builder.append(");");
        return builder.toString();
    }

    /**
     * Brings existing tables up to the current column set by version number. An exception at any
     * step drops all the given tables and rebuilds only the main table, so stored rows are lost on
     * that path.
     */
    public static void upgradeTable(ArrayList<String> tables, SQLiteDatabase db, int oldVersion, int newVersion) {
        // With a null db or an empty list nothing happens at all, and no table is created either.
        if (db != null && !tables.isEmpty()) {

            try {
                // The two version blocks are independent and can both run. Going from 4 to 6 adds
                // the eleven columns below and then bubble_url. Going from 5 to 6 adds only
                // bubble_url. An equal or lower newVersion adds nothing.
                if (newVersion > oldVersion && oldVersion < 5) {
                    Iterator iterator = tables.iterator();

                    while (iterator.hasNext()) {
                        String table = (String) iterator.next();

                        // SQLite rejects ADD COLUMN for a column that already exists. Running this
                        // block on a table that already has these columns therefore throws and
                        // lands in the catch below.
                        String sql1 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_rid_send_to_sid" + " integer DEFAULT 0";
                        db.execSQL(sql1);

                        String sql2 = "ALTER TABLE " + table + " ADD COLUMN " + "last_gift_time" + " integer DEFAULT 0";
                        db.execSQL(sql2);

                        String sql3 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_age" + " integer DEFAULT 0";
                        db.execSQL(sql3);

                        String sql4 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_offon" + " integer DEFAULT 0";
                        db.execSQL(sql4);

                        String sql5 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_reddot" + " integer DEFAULT 0";
                        db.execSQL(sql5);

                        String sql6 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_int_1" + " integer DEFAULT 0";
                        db.execSQL(sql6);

                        String sql7 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_int_2" + " integer DEFAULT 0";
                        db.execSQL(sql7);

                        String sql8 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_int_3" + " integer DEFAULT 0";
                        db.execSQL(sql8);

                        String sql9 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_str_1" + " TEXT";
                        db.execSQL(sql9);

                        String sql10 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_str_2" + " TEXT";
                        db.execSQL(sql10);

                        String sql11 = "ALTER TABLE " + table + " ADD COLUMN " + "acc_extra_str_3" + " TEXT";
                        db.execSQL(sql11);

                        LogHelper.d("b5.a", "ConversationManager on update version " + oldVersion + "->" + newVersion + "!!! update table= " + table);
                    }
                }

                // bubble_url arrived one version after the block above, so a version-5 table needs
                // only this column.
                if (newVersion > oldVersion && oldVersion < 6) {
                    Iterator bubbleIterator = tables.iterator();

                    while (bubbleIterator.hasNext()) {
                        String table = (String) bubbleIterator.next();
                        String sql = "ALTER TABLE " + table + " ADD COLUMN " + "bubble_url" + " TEXT";
                        db.execSQL(sql);
                    }
                }

            } catch (Exception e) {
                // createTable sits outside the try, so if it fails its exception reaches the
                // caller. dropTables removes every listed table, but only the
                // MessageTableNames.getTableName(5) table is recreated.
                dropTables(tables, db);
                createTable(db);
                e.printStackTrace();
                e.toString();
            }

        }
    }

    /**
     * Returns true when the row was updated, when it was skipped as already current, or when a new
     * row was inserted. It returns false for an invalid user, a null provider, a failed insert or
     * an exception during the insert.
     */
    public boolean addAccount(UserInfo userInfo) {
        boolean isTrue = false;
            if (!isValidUser(userInfo)) {
                return false;
            } else {
                // The lookup matches on both uid and type, so the same uid under two types is
                // stored as two separate rows.
                UserInfo info = this.queryAccount(userInfo.userId, userInfo.userType);
                int compareResult;
                if (info != null) {
                    compareResult = this.compareAccount(info, userInfo);
                    // On result 1 only a partial update is sent. Columns left out of cv keep their
                    // stored values.
                    if (compareResult == 1) {
                        this.log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addAccountData update success.");
                        ContentValues cv = new ContentValues();
                        cv.put("acc_uid", userInfo.userId);

                        // An empty nick or icon is skipped, so the stored text survives, rather
                        // than being blanked.
                        if (!TextUtils.isEmpty(userInfo.userNickName)) {
                            cv.put("acc_nick", userInfo.userNickName);
                        }

                        if (!TextUtils.isEmpty(userInfo.icon)) {
                            cv.put("acc_icon", userInfo.icon);
                        }

                        // Sex, level and verify are always written, even when they are 0.
                        cv.put("acc_sex", userInfo.userSex);
                        cv.put("acc_level", userInfo.level);
                        cv.put("acc_verify", userInfo.verifyType);

                        if (!TextUtils.isEmpty(userInfo.extra)) {
                            cv.put("acc_extra", userInfo.extra);
                        }

                        // Zero or negative lastGiftTime and ridSendToSid are not written, so on update the stored
                        // value survives. On insert the column default of 0 applies instead.
                        if (userInfo.lastGiftTime > 0L) {
                            cv.put("last_gift_time", userInfo.lastGiftTime);
                        }

                        if (userInfo.ridSendToSid > 0) {
                            cv.put("acc_rid_send_to_sid", userInfo.ridSendToSid);
                        }

                        // age and offOn are written without a check, so an incoming 0 replaces a
                        // stored non-zero value.
                        cv.put("acc_age", userInfo.age);
                        cv.put("acc_offon", userInfo.offOn);

                        int reddot = 0;
                        // Once either the stored row or the incoming user has extraCount == 1, the flag
                        // bit is written again, so an update can never clear it. Example: stored
                        // extraCount = 1, incoming extraCount = 0, redDot = 2 gives 1048578.
                        if (userInfo.extraCount == 1 || info.extraCount == 1) {
                            reddot = 1048576;

                        } else {
                            reddot = 0;
                        }
                        // Any redDot bits are ORed in alongside the flag bit. If redDot itself has bit
                        // 0x100000 set, extraCount will read back as 1 even when neither user had it.
                        cv.put("acc_reddot", reddot | userInfo.redDot);

                        // These four values are put even when null or 0, so a null wornBadge or
                        // unReadText clears the stored column.
                        cv.put("acc_extra_str_1", userInfo.wornBadge);
                        cv.put("acc_extra_int_1", userInfo.inBubble);
                        cv.put("acc_extra_int_2", userInfo.extraLevel);
                        //气泡
                        cv.put("bubble_url", userInfo.unReadText);

                        StringBuilder sb = new StringBuilder();
                        // The prime family JSON is built only for userType 1 with a non-empty
                        // primeFamilyId. For example, an id "x" gives {"prime_family_id":"x"},
                        // which readPrimeFamilyId later parses back.
                        if (!TextUtils.isEmpty(userInfo.primeFamilyId) && userInfo.userType == 1) {
                            try {
                                JSONObject primeFamily = new JSONObject();
                                primeFamily.put("prime_family_id", userInfo.primeFamilyId);
                                sb.append(primeFamily.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        String str = sb.toString();
                        // If no JSON was built, acc_extra_str_2 is left out and keeps its stored
                        // value.
                        if (!TextUtils.isEmpty(str)) {
                            cv.put("acc_extra_str_2", str);
                        }

                        // updateAccount reports nothing back, so true is returned even if no row
                        // changed or the update threw.
                        this.updateAccount(userInfo.userId, userInfo.userType, cv);

                        return true;
                    }

                    // Result 3 means the stored row is already current, so nothing is written. Any
                    // other result falls through to an insert.
                    if (compareResult == 3) {
                        this.log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addAccountData return directly.");
                        return true;
                    }
                }

                // Reached when there is no stored row, or when compareAccount returned neither 1
                // nor 3.
                UriTableAccess provider = this.getProvider();
                if (provider == null) {
                    return false;
                } else {
                    ContentValues cv = new ContentValues();

                    try {
                        cv.put("acc_uid", userInfo.userId);

                        if (!TextUtils.isEmpty(userInfo.userNickName)) {
                            cv.put("acc_nick", userInfo.userNickName);
                        }

                        if (!TextUtils.isEmpty(userInfo.icon)) {
                            cv.put("acc_icon", userInfo.icon);
                        }

                        cv.put("acc_sex", userInfo.userSex);
                        cv.put("acc_level", userInfo.level);
                        cv.put("acc_verify", userInfo.verifyType);
                        // Only the insert writes acc_type. The update does not need it because its
                        // where clause already fixes the type.
                        cv.put("acc_type", userInfo.userType);

                        if (!TextUtils.isEmpty(userInfo.extra)) {
                            cv.put("acc_extra", userInfo.extra);
                        }

                        if (userInfo.lastGiftTime > 0L) {
                            cv.put("last_gift_time", userInfo.lastGiftTime);
                        }

                        if (userInfo.ridSendToSid > 0) {
                            cv.put("acc_rid_send_to_sid", userInfo.ridSendToSid);
                        }

                        cv.put("acc_age", userInfo.age);
                        cv.put("acc_offon", userInfo.offOn);

                        // Here only the incoming flag counts. With no stored row, an incoming
                        // extraCount of 0 and a redDot of 5, the stored value is 5.
                        int reddot = 0;
                        if (userInfo.extraCount == 1) {
                            reddot = 1048576;
                        }

                        cv.put("acc_reddot", reddot | userInfo.redDot);
                        cv.put("acc_extra_str_1", userInfo.wornBadge);
                        cv.put("acc_extra_int_1", userInfo.inBubble);
                        //气泡
                        cv.put("bubble_url", userInfo.unReadText);
                        cv.put("acc_extra_int_2", userInfo.extraLevel);

                        // A row id below 1 counts as failure. Android's insert returns -1 on
                        // error.
                        long rowId = provider.insertRow(MessageTableNames.getTableName(5), cv);
                        if (rowId < 1L) {
                            this.log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addAccountData insert failure.");
                            return false;
                        } else {
                            this.log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : addAccountData insert success.");
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.log(MsgDebugLog.describeUserAndMsg(userInfo, null) + " : Exception = " + e.getMessage() + ", ContentValue = " + cv.toString());
                        // isTrue is still false at this point, so any exception while building or
                        // inserting gives false.
                        return isTrue;
                    }
                }
            }
    }

    /**
     * Applies updates row by row as it goes, then inserts every remaining new user in one bulk
     * call. The return value reflects only that bulk insert, so updates already made are not
     * undone when it returns false.
     */
    public boolean addAccounts(List<UserInfo> userInfos) {
        ArrayList<UserInfo> toInsert = new ArrayList();
        Iterator iterator1 = userInfos.iterator();


        while (iterator1.hasNext()) {

            UserInfo userInfo = (UserInfo) iterator1.next();
            // Invalid users are skipped without affecting the result.
            if (!this.isValidUser(userInfo)) {
                continue;
            }

            UserInfo stored = this.queryAccount(userInfo.userId, userInfo.userType);
            if (stored != null) {
                int compareResult = this.compareAccount(stored, userInfo);
                // This update writes fewer columns than addAccount's update: wornBadge, inBubble
                // and the prime family JSON are not touched.
                if (compareResult == 1) {
                    ContentValues cv = new ContentValues();
                    cv.put("acc_uid", userInfo.userId);

                    if (!TextUtils.isEmpty(userInfo.userNickName)) {
                        cv.put("acc_nick", userInfo.userNickName);
                    }

                    if (!TextUtils.isEmpty(userInfo.icon)) {
                        cv.put("acc_icon", userInfo.icon);
                    }

                    cv.put("acc_sex", userInfo.userSex);
                    cv.put("acc_level", userInfo.level);
                    cv.put("acc_verify", userInfo.verifyType);
                    if (!TextUtils.isEmpty(userInfo.extra)) {
                        cv.put("acc_extra", userInfo.extra);
                    }

                    if (userInfo.lastGiftTime > 0L) {
                        cv.put("last_gift_time", userInfo.lastGiftTime);
                    }

                    if (userInfo.ridSendToSid > 0) {
                        cv.put("acc_rid_send_to_sid", userInfo.ridSendToSid);
                    }

                    cv.put("acc_age", userInfo.age);
                    cv.put("acc_offon", userInfo.offOn);
                    int reddot = 0;
                    if (userInfo.extraCount == 1 || stored.extraCount == 1) {
                        reddot = 1048576;

                    } else {
                        reddot = 0;
                    }
                    cv.put("acc_reddot", reddot | userInfo.redDot);
                    //气泡
                    cv.put("bubble_url", userInfo.unReadText);
                    cv.put("acc_extra_int_2", userInfo.extraLevel);
                    this.updateAccount(userInfo.userId, userInfo.userType, cv);
                } else if (compareResult != 3) {
                    toInsert.add(userInfo);
                }
            } else {
                // The lookup runs against the database before any insert. If the same uid and type
                // appear twice in the list and no row exists yet, both entries are queued and two
                // rows result.
                toInsert.add(userInfo);
            }
        }

        // A null provider here returns false even though the updates above already ran through
        // their own provider lookups.
        UriTableAccess provider = this.getProvider();
        if (provider == null) {
            return false;
        } else {
            // When nothing is queued, an empty array is still passed to bulkInsertRows, and its
            // answer decides the result.
            ContentValues[] valuesArray = new ContentValues[toInsert.size()];

            try {
                for (int i = 0; i < toInsert.size(); ++i) {
                    UserInfo info = (UserInfo) toInsert.get(i);
                    valuesArray[i] = new ContentValues();
                    valuesArray[i].put("acc_uid", info.userId);
                    // Unlike addAccount's insert, nick, icon and extra are put without an empty
                    // check, so null values are stored as NULL.
                    valuesArray[i].put("acc_nick", info.userNickName);
                    valuesArray[i].put("acc_icon", info.icon);
                    valuesArray[i].put("acc_level", info.level);
                    valuesArray[i].put("acc_verify", info.verifyType);
                    valuesArray[i].put("acc_sex", info.userSex);
                    valuesArray[i].put("acc_type", info.userType);
                    valuesArray[i].put("acc_extra", info.extra);
                    if (info.lastGiftTime > 0L) {
                        valuesArray[i].put("last_gift_time", info.lastGiftTime);
                    }

                    if (info.ridSendToSid > 0) {
                        valuesArray[i].put("acc_rid_send_to_sid", info.ridSendToSid);
                    }

                    valuesArray[i].put("acc_age", info.age);
                    valuesArray[i].put("acc_offon", info.offOn);

                    int reddot =  0;
                    if (info.extraCount == 1) {
                        reddot = 1048576;
                    }

                    valuesArray[i].put("acc_reddot", reddot | info.redDot);
                    //气泡
                    valuesArray[i].put("bubble_url", info.unReadText);
                    valuesArray[i].put("acc_extra_int_2", info.extraLevel);
                }

                // This is the only way to get true. A false from bulkInsertRows or an exception
                // gives false.
                if (provider.bulkInsertRows(MessageTableNames.getTableName(5), valuesArray)) {
                    MsgDebugLog.logUser("addAccountDataBatch bulkInsert succ", null);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.log("Exception : " + e.getMessage() + ", ContentValue : " + Arrays.toString(valuesArray));
            }

            return false;
        }
    }

    /**
     * Returns the first row matching uid and type, or null when uid is empty, the provider is null
     * or no row matches. It reads fewer columns than queryAccounts, so inBubble and primeFamilyId
     * stay at their defaults.
     */
    public final UserInfo queryAccount(String uid, int type) {
        if (TextUtils.isEmpty(uid)) {
            return null;
        } else {
            UriTableAccess provider = this.getProvider();
            if (provider == null) {
                return null;
            } else {
                Cursor cursor = null;
                UserInfo userInfo = null;
                try {
                    // A null projection selects every column, which the getColumnIndex calls below
                    // rely on.
                    cursor = provider.queryRows(MessageTableNames.getTableName(5), (String[]) null, "acc_uid=? AND acc_type=? ", new String[]{uid, String.valueOf(type)}, (String) null);
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        userInfo = new UserInfo();
                        // userId comes from the argument, not the column. This guarantees
                        // compareAccount a non-null stored.userId.
                        userInfo.userId = uid;
                        userInfo.userNickName = cursor.getString(cursor.getColumnIndex("acc_nick"));
                        userInfo.verifyType = cursor.getInt(cursor.getColumnIndex("acc_verify"));
                        userInfo.wornBadge = cursor.getString(cursor.getColumnIndex("acc_extra_str_1"));
                        userInfo.userSex = cursor.getInt(cursor.getColumnIndex("acc_sex"));
                        userInfo.level = cursor.getInt(cursor.getColumnIndex("acc_level"));
                        userInfo.icon = cursor.getString(cursor.getColumnIndex("acc_icon"));
                        userInfo.userType = cursor.getInt(cursor.getColumnIndex("acc_type"));
                        userInfo.extra = cursor.getString(cursor.getColumnIndex("acc_extra"));
                        userInfo.lastGiftTime = cursor.getLong(cursor.getColumnIndex("last_gift_time"));
                        userInfo.ridSendToSid = cursor.getInt(cursor.getColumnIndex("acc_rid_send_to_sid"));
                        userInfo.age = cursor.getInt(cursor.getColumnIndex("acc_age"));
                        userInfo.offOn = cursor.getInt(cursor.getColumnIndex("acc_offon"));
                        userInfo.unReadText = cursor.getString(cursor.getColumnIndex("bubble_url"));
                        userInfo.extraLevel = cursor.getInt(cursor.getColumnIndex("acc_extra_int_2"));
                        // bit 0x100000 of acc_reddot stores the extraCount flag, the other bits are redDot
                        int reddot = cursor.getInt(cursor.getColumnIndex("acc_reddot"));

                        userInfo.redDot = reddot & (~0x100000);
                        // Bit 0x100000 (1048576) of acc_reddot carries the extraCount flag and the
                        // remaining bits carry redDot. For example, a stored 1048579 reads back as redDot
                        // = 3 and extraCount = 1, while a stored 3 reads back as redDot = 3 with extraCount left at
                        // its default.
                        if ((reddot & 0x100000 & 0x100000) == 1048576) {
                            userInfo.extraCount = 1;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reading fails partway, the exception is logged and the partly filled
                    // object created above is still returned.
                    this.log("Exception : " + e.getMessage() + ", result : " + (userInfo != null ? userInfo.toString() : ""));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return userInfo;
            }
        }
    }

    /**
     * Copies contact users out of the given tables into new account_data_<group> tables, one per
     * group. Each group's table gets its own acc_uid index. Nothing happens for an empty list.
     */
    public void createSplitTables(SQLiteDatabase db, List<String> splitTables) {

        if (!splitTables.isEmpty()) {
            Map splitTableMap = new HashMap();
            Iterator iterator = splitTables.iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                // The group is the third underscore-separated part of the name. For example,
                // "a_b_c_d" gives "c". A name with fewer than three parts throws
                // ArrayIndexOutOfBoundsException.
                String group = str.split("_")[2];
                // Names that share a group overwrite each other in the map, so only the last one
                // listed for a group is copied.
                splitTableMap.put(group, str);
            }
            // HashMap order is unspecified, so the groups are processed in no fixed order.
            Iterator iterator_v = splitTableMap.entrySet().iterator();

            while (iterator_v.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator_v.next();
                String group = (String) entry.getKey();
                String splitTable = (String) entry.getValue();
                String splitTableName = "account_data" + "_" + group;

                StringBuilder builder = new StringBuilder();

                builder.append("CREATE TABLE IF NOT EXISTS ");
                builder.append(splitTableName);
                builder.append("(");
                builder.append("_id").append(" integer primary key autoincrement,");
                builder.append("acc_uid").append(" TEXT, ");
                builder.append("acc_nick").append(" TEXT, ");
                builder.append("acc_icon").append(" TEXT, ");
                builder.append("acc_sex").append(" integer, ");
                builder.append("acc_level").append(" integer, ");
                builder.append("acc_verify").append(" integer, ");
                builder.append("acc_type").append(" integer, ");

                builder.append("acc_follow").append(" integer DEFAULT 65532").append(", ");
                builder.append("acc_follow_time").append(" integer DEFAULT 0").append(", ");
                // This column set is shorter than the one in createSql.
                builder.append("acc_extra").append(" TEXT );");
                String createTableSqlStatement = builder.toString();
                db.execSQL(createTableSqlStatement);

                String indexSql = "CREATE INDEX IF NOT EXISTS index_uid ON " + splitTableName + "(" + "acc_uid" + ")";
                db.execSQL(indexSql);

                // Reads in pages of 50 by moving offset forward after each page and stops at the
                // first empty page. If the calls return 50, 50 and 20 users and then none, the
                // offsets used are 0, 50, 100 and 150.
                int offset = 0;
                int limit = 50;
                ArrayList userInfoList;

                userInfoList = ConversationManager.getInstance().getContactUsers("", "", -1, -1, -1, -1, limit, offset, splitTable);

                int userListSize = userInfoList.size();

                while (!userInfoList.isEmpty()) {
                    Iterator userIterator = userInfoList.iterator();

                    while (userIterator.hasNext()) {
                        UserInfo userInfo = (UserInfo) userIterator.next();
                        ContentValues cv = new ContentValues();
                        cv.put("acc_uid", userInfo.userId);
                        cv.put("acc_nick", userInfo.userNickName);
                        cv.put("acc_icon", userInfo.icon);
                        cv.put("acc_sex", userInfo.userSex);
                        cv.put("acc_verify", userInfo.verifyType);
                        cv.put("acc_level", userInfo.level);
                        // Every copied user is stored with type 1, whatever its source.
                        cv.put("acc_type", 1);

                        //气泡
                        cv.put("bubble_url", userInfo.unReadText);
                        cv.put("acc_extra_int_2", userInfo.extraLevel);
                        // SQLiteDatabase.insert returns -1 rather than throwing on most failures.
                        // The result is not checked, so a row that fails is passed over without
                        // notice.
                        db.insert(splitTableName, (String) null, cv);
                    }

                    offset += limit;
                    userInfoList = ConversationManager.getInstance().getContactUsers("", "", -1, -1, -1, -1, limit, offset, splitTable);
                }
            }
        }
    }

    /**
     * Returns the prime_family_id from the JSON in acc_extra_str_2. It returns an empty string
     * when the column is NULL or empty, when the JSON cannot be parsed, or when the key is
     * missing, since optString then gives "". The cursor must include acc_extra_str_2.
     */
    public final String readPrimeFamilyId(Cursor cursor) {
        StringBuilder builder = new StringBuilder();
        String extra = cursor.getString(cursor.getColumnIndex("acc_extra_str_2"));
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject json = new JSONObject(extra);
                builder.append(json.optString("prime_family_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return builder.toString();
    }

    /**
     * Fields outside the comparison, such as age, offOn, redDot, extraCount, extraLevel and
     * inBubble, play no part. When the result is 3, an incoming change to only those fields is
     * never written.
     */
    public final int compareAccount(UserInfo stored, UserInfo incoming) {
        // Returns 2 when the uid (compared case-insensitively) or the type differs, and 3 when
        // every compared field matches and the stored lastGiftTime and ridSendToSid are both strictly greater than the
        // incoming ones. Otherwise it returns 1. Callers update on 1, skip on 3 and treat anything
        // else as a new row. Because the comparisons are strict, equal lastGiftTime or ridSendToSid values still give
        // 1, so the row is rewritten.
        return !stored.userId.equalsIgnoreCase(incoming.userId) ? 2 : (stored.userType != incoming.userType ? 2 : (TextUtils.equals(stored.userNickName, incoming.userNickName) && TextUtils.equals(stored.icon, incoming.icon) && stored.verifyType == incoming.verifyType && TextUtils.equals(stored.wornBadge, incoming.wornBadge) && stored.level == incoming.level && stored.userSex == incoming.userSex && TextUtils.equals(stored.extra, incoming.extra) && stored.lastGiftTime > incoming.lastGiftTime && stored.ridSendToSid > incoming.ridSendToSid && TextUtils.equals(stored.unReadText, incoming.unReadText) ? 3 : 1));
    }

    /**
     * Looks up many uids at once and maps each found uid to its profile. It returns null, not an
     * empty map, when uids is null or empty, when the provider is null, when no row matches, or
     * when the query throws.
     */
    public HashMap<String, UserInfo> queryAccounts(List<String> uids) {
        if (uids != null && !uids.isEmpty()) {

            UriTableAccess provider = this.getProvider();
            if (provider == null) {
                return null;
            } else {
                Cursor cursor = null;
                HashMap result = null;

                try {
                    // One "?" is built per uid and the uids are bound as arguments. For example,
                    // [a, b] gives "acc_uid IN (?,?)". SQLite caps how many parameters may be
                    // bound, so a very long list makes the query throw, which is caught and yields
                    // null.
                    String[] uidArgs = uids.toArray(new String[0]);
                    String[] placeholders = new String[uidArgs.length];
                    Arrays.fill(placeholders, "?");
                    cursor = provider.queryRows(MessageTableNames.getTableName(5), (String[]) null, "acc_uid IN (" + TextUtils.join(",", placeholders) + ")", uidArgs, (String) null);
                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                        result = new HashMap();

                        do {
                            UserInfo info = new UserInfo();
                            info.userId = cursor.getString(cursor.getColumnIndex("acc_uid"));
                            info.userNickName = cursor.getString(cursor.getColumnIndex("acc_nick"));
                            info.icon = cursor.getString(cursor.getColumnIndex("acc_icon"));
                            info.userSex = cursor.getInt(cursor.getColumnIndex("acc_sex"));
                            info.verifyType = cursor.getInt(cursor.getColumnIndex("acc_verify"));
                            info.level = cursor.getInt(cursor.getColumnIndex("acc_level"));
                            info.userType = cursor.getInt(cursor.getColumnIndex("acc_type"));
                            info.extra = cursor.getString(cursor.getColumnIndex("acc_extra"));
                            info.lastGiftTime = cursor.getLong(cursor.getColumnIndex("last_gift_time"));
                            info.ridSendToSid = cursor.getInt(cursor.getColumnIndex("acc_rid_send_to_sid"));
                            info.age = cursor.getInt(cursor.getColumnIndex("acc_age"));
                            info.offOn = cursor.getInt(cursor.getColumnIndex("acc_offon"));
                            info.unReadText = cursor.getString(cursor.getColumnIndex("bubble_url"));
                            info.extraLevel = cursor.getInt(cursor.getColumnIndex("acc_extra_int_2"));
                            int reddotValue = cursor.getInt(cursor.getColumnIndex("acc_reddot"));
                            info.redDot = reddotValue & (~0x100000);
                            if (( reddotValue & 0x100000 & 0x100000) == 1048576) {
                                info.extraCount = 1;
                            }

                            info.wornBadge = cursor.getString(cursor.getColumnIndex("acc_extra_str_1"));
                            info.inBubble = cursor.getInt(cursor.getColumnIndex("acc_extra_int_1"));
                            // Unlike queryAccount, this also fills inBubble and primeFamilyId.
                            info.primeFamilyId = this.readPrimeFamilyId(cursor);
                            // The query has no type filter. If one uid has rows under several
                            // types, the row read last replaces the others in the map.
                            result.put(info.userId, info);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After an exception the map already filled, if any, is still returned, so it
                    // may hold only some of the matches.
                    this.log("Exception : " + e.getMessage() + ", UserInfo Map : " + (result != null ? result.toString() : ""));
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                }
                return result;
            }
        } else {
            return null;
        }
    }

    /**
     * Updates every row matching uid and type with the given values. It does nothing when the
     * provider is null, and it logs and swallows exceptions. No row count is returned, so callers
     * cannot tell whether any row matched.
     */
    public final void updateAccount(String uid, int type, ContentValues values) {
        UriTableAccess provider = this.getProvider();
        if (provider == null) {
            return;
        }

        try {
            provider.updateRows(MessageTableNames.getTableName(5), values, "acc_uid=? AND acc_type=? ", new String[]{uid, String.valueOf(type)});
        } catch (Exception e) {
            e.printStackTrace();
            this.log("Exception : " + e.getMessage() + ", ContentValue : " + values.toString() + ", userType : " + type + ", infoId : " + uid);
        }
    }
}
