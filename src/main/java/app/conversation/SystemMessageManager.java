/*
 * Keeps system messages in one table keyed by sender id (sid) and tracks when a timestamp should
 * be shown between them. createTable and upgradeTables define and migrate the schema. On migration
 * failure they fall back to dropTables followed by createTable. addSystemMsg inserts a row and
 * updates the conversation list. Before inserting it asks getLastDisplayTime whether the message
 * needs a visible timestamp. getLatestMessages returns the newest message per sid and getMsgPage
 * pages through messages. lastOnlineTimes is a per-sid time cache shared by getLatestMessages and
 * getLastDisplayTime, and every access to it synchronizes on the array itself.
 */
package app.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.SparseArray;

import com.app.letter.data.BaseMessage;
import com.app.letter.data.MessageRecord;
import com.app.letter.data.MessageTableNames;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SystemMessageManager extends LetterDatabase {
    /**
     * Lazily created shared instance; volatile lets the locked double check in getInstance publish
     * it safely.
     */
    public static volatile SystemMessageManager instance;
    /**
     * Cache keyed by sid.hashCode(). getLatestMessages clears and refills it with each sid's
     * newest online_time. getLastDisplayTime reads it and adds entries found by its database
     * fallback.
     */
    public final SparseArray<Long> lastOnlineTimes = new SparseArray<>();


    public SystemMessageManager(){}

    /**
     * Double-checked locking so concurrent first calls still produce a single instance.
     */
    public static SystemMessageManager getInstance(){
        if(instance == null){
            synchronized (SystemMessageManager.class){
                if(instance == null){
                    instance = new SystemMessageManager();
                }
            }
        }
        return instance;
    }





    /**
     * Builds the full current schema, including version, miniVersion, extra1, reserved and sid, so
     * a fresh table needs no migration.
     */
    public static void createTable(SQLiteDatabase db) {
        LogHelper.d("SysMsgManager:DB", "create table = " + MessageTableNames.getTableName(2));
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(MessageTableNames.getTableName(2));
        builder.append("(");
        builder.append("_id");
        builder.append(" integer primary key autoincrement,");
        builder.append("msg");
        builder.append(" TEXT, ");
        builder.append("extra");
        builder.append(" TEXT, ");
        builder.append("send_rec");
        builder.append(" integer, ");
        builder.append("type");
        builder.append(" integer, ");
        builder.append("status");
        builder.append(" integer, ");
        builder.append("local_time");
        builder.append(" integer, ");
        builder.append("online_time");
        builder.append(" integer, ");
        builder.append("time_display");
        builder.append(" integer, ");
        builder.append("version");
        builder.append(" integer, ");
        builder.append("miniVersion");
        builder.append(" integer, ");
        builder.append("extra1");
        builder.append(" TEXT, ");
        builder.append("reserved");
        builder.append(" TEXT,");
        builder.append("sid");
        builder.append(" TEXT);");
        db.execSQL(builder.toString());

        MessageTableNames.getTableName(2);
    }

    /**
     * Adds the columns each old schema lacks to every listed table. It returns immediately when db
     * is null or the list is empty.
     */
    public static void upgradeTables(final ArrayList<String> tableLists, SQLiteDatabase db, int oldVersion, int newVersion) {

        if (db == null || tableLists.isEmpty()) {
            return;
        }
        try {
            // Version 1 tables lack all five newer columns. Existing rows get sid 1 through the
            // DEFAULT clause, while the other new columns start as NULL.
            if (oldVersion == 1 && newVersion > oldVersion) {
                for (String tabName : tableLists) {
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "version" +
                            " integer");
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "miniVersion" +
                            " integer");
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "extra1" +
                            " TEXT");
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "reserved" +
                            " TEXT");
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "sid" +
                            " TEXT DEFAULT 1");
                    LogHelper.d("SysMsgManager:DB", "SysMsgManager on update version 1->4!!! update table= " + tabName);
                }
            } else if (oldVersion == 2 && newVersion > oldVersion) {
                for (String tabName : tableLists) {
                    db.execSQL("ALTER TABLE " + tabName + " ADD COLUMN " +
                            "sid" +
                            " TEXT DEFAULT 1");
                    LogHelper.d("SysMsgManager:DB", "SysMsgManager on update version 2->4!!! update table= " + tabName);
                }
            }
        } catch (Exception e) {
            // Any failed ALTER discards every listed table and recreates only the table that
            // createTable builds, so data in those tables is lost.
            dropTables(tableLists, db);
            createTable(db);
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * The loop sits inside a single try, so the first DROP that throws stops the loop and the
     * remaining tables are left in place.
     */
    public static void dropTables(final ArrayList<String> tabNames, SQLiteDatabase db) {
        try {

            for (String tabName : tabNames) {
                db.execSQL("DROP TABLE " + tabName);
                LogHelper.d("SysMsgManager:DB", "dropTable on table = " + tabName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
    }

    /**
     * Inserts one message row and updates the conversation. It returns true only when the insert
     * yields a positive row id; a null provider, a failed insert or an exception returns false.
     */
    public boolean addSystemMsg(BaseMessage baseMessage){
        log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addSystemMsg.");
        UriTableAccess db = getProvider();
        if (db == null) {
            log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addSystemMsg db null.");
            return false;
        }

        try {
            ContentValues values = new ContentValues();
            values.put("sid", baseMessage.friendId);
            values.put("msg", baseMessage.msgText);
            values.put("status", baseMessage.msgStatus);
            values.put("local_time", System.currentTimeMillis());
            values.put("online_time", baseMessage.msgOnlineTime);
            values.put("type", baseMessage.type);
            values.put("extra", baseMessage.extra);
            values.put("send_rec", baseMessage.sendOrReceive);
            values.put("version", baseMessage.version);
            values.put("miniVersion", baseMessage.miniVersion);
            values.put("extra1", baseMessage.extra1);
            values.put("reserved", baseMessage.reserved);
            long lastOnlineTime = 0;

            // Looks up the newest time already shown for this sender, first in the cache and then
            // in rows with time_display = 1; 0 means none was found.
            lastOnlineTime = getLastDisplayTime(baseMessage.friendId);
            UserInfo userInfo = new UserInfo();
            userInfo.userId = baseMessage.friendId;
            userInfo.lastMsg = baseMessage.msgText;
            userInfo.lastMsgType = baseMessage.type;
            userInfo.lastMsgTime = baseMessage.msgOnlineTime;
            userInfo.userType = 2;
            if (baseMessage.msgStatus == 1) {
                userInfo.unReadNum = 0;
            } else {
                userInfo.unReadNum = 1;
            }
            // show the time again when more than 15 minutes passed since the last displayed time
            if (lastOnlineTime == 0 || baseMessage.msgOnlineTime - lastOnlineTime > 15 * 60000) {
                values.put("time_display", 1);
            } else {
                values.put("time_display", 0);
            }
            // local_time is the device clock at insert, while online_time comes from the message;
            // getMsgPage sorts by the former.
            long result =
                    db.insertRow(MessageTableNames.getTableName(2), values);
            if (result < 1) {
                log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addSystemMsg insert failure.");
                return false;
            }else {
                // The conversation entry is keyed by the sender id with userType 2 and is updated
                // only after the row is stored.
                ConversationManager.getInstance().addConversation(userInfo);
                log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : addSystemMsg insert success.");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log(MsgDebugLog.describeUserAndMsg(null, baseMessage) + " : Exception = " + e.getMessage() + ", addSystemMsg baseMessage = " + baseMessage.toString());
        }
        return false;

    }

    /**
     * Works in two passes. The first finds each sid's newest online_time and refreshes the cache.
     * The second reads all rows with one of those times, newest first, and keeps the first row
     * seen per sid. That first row always carries its own sid's maximum time. A null or empty id
     * list covers every sid.
     */
    public ArrayList<BaseMessage> getLatestMessages(List<String> sysIds){
        ArrayList<BaseMessage> messages = new ArrayList<>();
        Cursor cursor = null;
        String tableName = MessageTableNames.getTableName(2);
        HashSet<String> helloIds = new HashSet<>();
        ArrayList<Long> onlineTimes = new ArrayList<>();
        UriTableAccess db = getProvider();
        if (db != null) {
            try {
                // Builds one "?" per id so the ids are bound as arguments; for three ids the
                // filter reads sid IN (?,?,?).
                if (sysIds != null && !sysIds.isEmpty()) {
                    ArrayList<String> placeholders = new ArrayList<>();
                    for (int i = 0; i < sysIds.size(); i++) {
                        placeholders.add("?");
                    }
                    cursor = db.queryRows(MessageTableNames.getTableName(2),
                            new String[]{"sid", "MAX(online_time)"},
                            "sid IN (" + TextUtils.join(",", placeholders) + ") GROUP BY sid",
                            sysIds.toArray(new String[sysIds.size()]), null);
                } else {
                    // The GROUP BY is carried inside the selection string, and 0=0 gives it a
                    // condition that matches every row.
                    cursor = db.queryRows(MessageTableNames.getTableName(2),
                            new String[]{"sid", "MAX(online_time)"},
                            " 0=0 GROUP BY sid", null, null);
                }
                if (cursor == null)
                    return messages;
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    // The cache is cleared only when the query returns rows, then refilled with
                    // the newest time for each returned sid.
                    synchronized (lastOnlineTimes){
                        lastOnlineTimes.clear();
                        do {
                            onlineTimes.add(cursor.getLong(1));
                            lastOnlineTimes.append(cursor.getString(0).hashCode(), cursor.getLong(1));
                        }while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log("Exception : " + e.getMessage() + ", getAllLatestRecordTimes uids : " + sysIds.toString());
            } finally {
                if (cursor != null)
                    cursor.close();
                cursor = null;

            }
        }
        // Without any newest times there is nothing to fetch, so an empty list is returned.
        if(onlineTimes.isEmpty())
            return messages;
        db = getProvider();
        if (db == null) {
            return messages;
        }
        try {
            // The times are numbers joined straight into the SQL; rows of another sid with the
            // same time can match, which is why helloIds filters per sid below.
            cursor = db.queryRows(tableName, null , "online_time" +
                    " IN ("
                    + TextUtils.join(",", onlineTimes) + ")", new String[]{}, "online_time" + "  DESC");
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        BaseMessage baseMessage = new BaseMessage();
                        baseMessage.msgText = cursor.getString(cursor.getColumnIndex("msg"));
                        baseMessage.extra = cursor.getString(cursor.getColumnIndex("extra"));
                        baseMessage.type = cursor.getInt(cursor.getColumnIndex("type"));
                        baseMessage.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                        baseMessage.msgLocalTime = cursor.getLong(cursor.getColumnIndex("local_time"));
                        baseMessage.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("online_time"));
                        baseMessage.sendOrReceive = cursor.getInt(cursor.getColumnIndex("send_rec"));

                        baseMessage.needDisplayTime = cursor.getInt(cursor.getColumnIndex("time_display"));
                        baseMessage.version = cursor.getInt(cursor.getColumnIndex("version"));
                        baseMessage.miniVersion = cursor.getInt(cursor.getColumnIndex("miniVersion"));
                        baseMessage.extra1 = cursor.getString(cursor.getColumnIndex("extra1"));
                        baseMessage.reserved = cursor.getString(cursor.getColumnIndex("reserved"));
                        baseMessage.friendId = cursor.getString(cursor.getColumnIndex("sid"));
                        // Rows come newest first, so the first row kept per sid is its newest;
                        // later rows for that sid are skipped.
                        if(!helloIds.contains(baseMessage.friendId)){
                            messages.add(baseMessage);
                            helloIds.add(baseMessage.friendId);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("Exception : " + e.getMessage() + ", getAllLatestSysMsg uids : " + sysIds.toString());
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;

        }

        return messages;
    }

    /**
     * Returns the newest online_time to compare against for timestamp display, or 0 when none is
     * known. It uses the cache when that holds a non-zero value for the sid. Otherwise it queries
     * MAX(online_time) over the sid's rows with time_display = 1 and caches a non-zero result.
     */
    public long getLastDisplayTime(String sysId){
        Cursor cursor = null;
        boolean findRes = false;
        // Index 0 records the source, 1 for the cache and 0 for the database; index 1 holds the
        // time that is returned.
        long[] returnres = new long[2];
        //operate cache res
        synchronized (lastOnlineTimes) {
            if(lastOnlineTimes.size() > 0){
                Long tempDate = lastOnlineTimes.get(sysId.hashCode());
                if(tempDate != null) {
                    returnres[1] = tempDate;
                    if(returnres[1] != 0){
                        findRes = true;
                        returnres[0] = 1;
                    }
                }
            }
        }

        // A missing or zero cache entry both lead to the database query.
        if(!findRes){
            UriTableAccess db = getProvider();
            if (db == null)
                return 0;
            try {
                // With no matching rows, MAX returns NULL and getLong reads it as 0, so the method
                // returns 0.
                cursor = db.queryRows(MessageTableNames.getTableName(2),
                        new String[]{"MAX(online_time)"},
                        "sid" + "=? AND " +
                                "time_display" + "=?",
                        new String[]{sysId, String.valueOf(1)}, null);
                if (cursor == null)
                    return 0;
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    returnres[1] = cursor.getLong(0);
                    returnres[0] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                log("Exception : " + e.getMessage() + ", getLastRerodDisplayOnlineTime sysId : " + sysId);
            } finally {
                if (cursor != null)
                    cursor.close();
                cursor = null;
            }
        }
        // Only database results are written back, and only when non-zero and the sid is non-empty.
        // A zero result is never cached, so the query repeats on the next call.
        if(returnres[0] != 1){
            long returntres = returnres[1];
            if(!TextUtils.isEmpty(sysId) && returntres != 0){
                synchronized (lastOnlineTimes){
                    Long res = lastOnlineTimes.get(sysId.hashCode());
                    if(res == null){
                        lastOnlineTimes.put(sysId.hashCode(), returntres);
                    }else {
                        lastOnlineTimes.remove(sysId.hashCode());
                        lastOnlineTimes.put(sysId.hashCode(), returntres);
                    }
                }
            }
        }
        return returnres[1];
    }

    /**
     * 获取消息
     */
    public MessageRecord getMsgPage(String sysId, int status, int limit, int page) {
        MessageRecord records = new MessageRecord();
        ArrayList<BaseMessage> messageses = new ArrayList<>();
        UriTableAccess tableAccess = getProvider();
        if (tableAccess == null) {
            LogHelper.d("SysMsgManager:DB", "getMsgPage db null");
            return records;
        }
        Cursor cursor = null;
        try {
            String limitStr = "";
            // page is used directly as a row offset, not a page number: limit 20 with page 40
            // gives LIMIT 20 OFFSET 40. With both at 0, every row is returned.
            if (limit > 0 || page > 0) {
                limitStr = " LIMIT " + limit + " OFFSET " + page;
            }
            String orderBy = "local_time" + " DESC" + limitStr;
            // A status of -1 disables the status filter, and an empty or null sysId disables the
            // sender filter, giving four query shapes.
            if (status != -1) {
                if (TextUtils.isEmpty(sysId)){
                    String[] arg = new String[]{String.valueOf(status)};
                    cursor = tableAccess.queryRows(MessageTableNames.getTableName(2), null, "status" + "=?", arg, orderBy);
                } else {
                    String[] arg = new String[]{String.valueOf(status), sysId};
                    cursor = tableAccess.queryRows(MessageTableNames.getTableName(2), null, "status" + "=? AND " + "sid" + "= ?", arg, orderBy);
                }
            } else {
                if (TextUtils.isEmpty(sysId)){
                    cursor = tableAccess.queryRows(MessageTableNames.getTableName(2), null, null, null, orderBy);
                } else {
                    String[] arg = new String[]{sysId};
                    cursor = tableAccess.queryRows(MessageTableNames.getTableName(2), null, "sid" + "= ?", arg, orderBy);
                }

            }
            if (cursor != null) {
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {

                    do {
                        BaseMessage baseMessage = new BaseMessage();
                        baseMessage.msgText = cursor.getString(cursor.getColumnIndex("msg"));
                        baseMessage.extra = cursor.getString(cursor.getColumnIndex("extra"));
                        baseMessage.type = cursor.getInt(cursor.getColumnIndex("type"));
                        baseMessage.msgStatus = cursor.getInt(cursor.getColumnIndex("status"));
                        baseMessage.msgLocalTime = cursor.getLong(cursor.getColumnIndex("local_time"));
                        baseMessage.msgOnlineTime = cursor.getLong(cursor.getColumnIndex("online_time"));
                        baseMessage.sendOrReceive = cursor.getInt(cursor.getColumnIndex("send_rec"));

                        baseMessage.needDisplayTime = cursor.getInt(cursor.getColumnIndex("time_display"));
                        baseMessage.version = cursor.getInt(cursor.getColumnIndex("version"));
                        baseMessage.miniVersion = cursor.getInt(cursor.getColumnIndex("miniVersion"));
                        baseMessage.extra1 = cursor.getString(cursor.getColumnIndex("extra1"));
                        baseMessage.reserved = cursor.getString(cursor.getColumnIndex("reserved"));
                        baseMessage.friendId = cursor.getString(cursor.getColumnIndex("sid"));
                        messageses.add(baseMessage);
                    } while (cursor.moveToNext());

                }
            } else {
                LogHelper.d("SysMsgManager:DB", "getMsgPage cursor null");
                return records;
            }
        } catch (Exception e) {
            LogHelper.d("SysMsgManager:DB", "getMsgPage : " + e.getMessage());
            log("Exception : " + e.getMessage() + ", getMsgPage sysId : " + sysId);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;
        }
        records.msgList = messageses;
        return records;
    }

    /**
     * Deletes, not counts, every row whose online_time and msg both match, and returns how many
     * rows were removed; a null provider returns 0.
     */
    public int countMessages(long onlineTime, String content){
        UriTableAccess uriTableAccess = getProvider();
        if (uriTableAccess == null){
            return 0;
        }

        int deleteCount = uriTableAccess.deleteRows(MessageTableNames.getTableName(2),
                "online_time" + "=? AND " +
                        "msg" + " =?", new String[]{String.valueOf(onlineTime), content});
        return deleteCount;
    }

    /**
     * Sets status on all rows of the listed senders, or on every row when the list is null or
     * empty. It returns true when at least one row changed and false on exception.
     */
    public boolean updateMsgStatus(int status, ArrayList<String> sysIds) {

        boolean res = false;
        UriTableAccess db = getProvider();
        if (db == null) {
            return false;
        }
        try {
            String tbname = MessageTableNames.getTableName(2);
            ContentValues values = new ContentValues();
            values.put("status", status);
            if (sysIds != null && !sysIds.isEmpty()) {
                String selection = "";
                ArrayList<String> args = new ArrayList<>();
                ArrayList<String> whereValues = new ArrayList<>();
                for (String msId : sysIds) {
                    whereValues.add("?");
                    args.add(msId);
                }
                // For two ids this yields sid IN (?,?) with the ids bound in list order.
                selection = "sid" + " IN (" + TextUtils.join(",", whereValues) + ")";
                int count = db.updateRows(
                        tbname, values, selection, args.toArray(new String[args.size()]));
                res = count > 0;
            } else {
                int count = db.updateRows(
                        tbname, values, null, null);
                res = count > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("Exception : " + e.getMessage() + ", updateMsgStatus sysIds : " + (sysIds != null ? sysIds.toString() : ""));
        }
        return res;
    }

    /**
     * Fixed name returned to the base class; the SQL in this class targets
     * MessageTableNames.getTableName(2) instead.
     */
    @Override
    public String getTableName() {
        return "accountdata";
    }


}
