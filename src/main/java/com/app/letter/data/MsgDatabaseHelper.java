/*
 * Opens the app's message database "msg.db" at schema version 7 through one lazily created shared
 * helper. SQLite calls onCreate or onUpgrade before onOpen, and each of these callbacks stores the
 * handle in database, which getWritableDatabase then hands out directly. onOpen has the account's
 * table managers create their tables and then caches every table name from sqlite_master in
 * tableNames. onUpgrade loads that cache itself, picks table families by name prefix and applies
 * column additions step by step from the old version. closeDatabase releases the helper and the
 * shared LetterDatabase references, so the next getInstance builds and reopens a new one.
 */
package com.app.letter.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import app.conversation.AccountDataManager;
import app.conversation.ConversationManager;
import app.conversation.GroupMemberDatabase;
import app.conversation.GroupMsgTable;
import app.conversation.GroupNoticeManager;
import app.conversation.LetterDatabase;
import app.conversation.MsgRecordDb;
import app.conversation.SystemMessageManager;
import com.app.user.account.AccountManager2;
import com.app.util.BugReportUtil;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;

public class MsgDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper for double-checked locking; volatile so other threads see it fully built, and
     * reset to null by closeDatabase.
     */
    public static volatile MsgDatabaseHelper instance;
    /**
     * Set true only at the end of onOpen and false when closeDatabase actually closes.
     */
    public static volatile boolean dbOpened;
    /**
     * Handle stored by the open callbacks; while it is null, getWritableDatabase falls back to the
     * normal open path.
     */
    public SQLiteDatabase database;

    /**
     * Table names read from sqlite_master, with no duplicates; entries are only added, never
     * removed, for the life of this helper.
     */
    public ArrayList<String> tableNames = new ArrayList<>();

    private static final String TAG = "DB:HELPER";

    public MsgDatabaseHelper(Context context) {
        // The upgrade steps in onUpgrade are keyed on old versions up to 6, so version 7 is the
        // current schema.
        super(context, "msg.db", null, 7);
    }

    /**
     * The context is used only by the call that creates the helper; later calls return the
     * existing one and ignore it.
     */
    public static MsgDatabaseHelper getInstance(Context mContext) {
        if (instance == null) {
            synchronized (MsgDatabaseHelper.class) {
                if (instance == null) {
                    instance = new MsgDatabaseHelper(mContext);
                }
            }
        }
        return instance;
    }

    public void closeDatabase() {
        DataController controller = DataController.getInstance();

        // A loader counts as idle only when it exists and reports state 0; a null loader never
        // counts.
        boolean loaderIdle = controller.msgLoader != null && controller.msgLoader.getState() == 0;
        boolean pureLoaderIdle = controller.pureMsgLoader != null && controller.pureMsgLoader.getState()  == 0;
        boolean listLoaderIdle = controller.msgListLoader != null && controller.msgListLoader.getState() == 0;

        // One idle loader is enough to close; with all three null or busy, nothing is closed and
        // only the log line runs.
        boolean closed = loaderIdle || pureLoaderIdle || listLoaderIdle;
        if (closed) {
            // Clearing the shared references after close keeps stale handles from being reused and
            // makes getInstance create a fresh helper.
            close();
            LetterDatabase.sharedDatabase = null;
            LetterDatabase.sharedHelper = null;
            instance = null;
            dbOpened = false;
        }
        LogHelper.d(TAG, "closeDataBase, isDbOpen = ");
    }

    /**
     * 初始化表
     */
    public void initTableManagers() {
        // Reads the handle stored by a callback; before any callback it is null and no tables are
        // made.
        SQLiteDatabase db = this.database;
        if (db == null) {
            return;
        }
        try {
            // Tables are created only for a logged-in account; otherwise a bug report with the
            // user id and timestamps is filed and no table is created.
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                ConversationManager.getInstance().createTable(db);
                MsgRecordDb.getInstance().createTable(db);
                SystemMessageManager.getInstance().createTable(db);
                AccountDataManager.getInstance().createTable(db);
                GroupMemberDatabase.getInstance().createTable(db);
                GroupMsgTable.getInstance().createTable(db);
                GroupNoticeManager.getInstance().createTable(db);
            } else {
                BugReportUtil.reportBug(2000, 10,
                        "account id : " + AccountManager2.INSTANCE.getUserId() + "currentTs : " + System.currentTimeMillis() +
                                ", loginTs : " + AccountManager2.loginTime + ", logoutTs : " + AccountManager2.lastSyncTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadTableNames(SQLiteDatabase db) {
        if (db == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // Selects the name column of every sqlite_master row whose type is "table", so column
            // 0 holds the name.
            cursor = db.query("sqlite_master", new String[]{"name"}, "type=?", new String[]{"table"}, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0 && cursor.moveToFirst()) {
                    do {
                        String name = cursor.getString(0);
                        // Skipping known names lets this run several times (onUpgrade calls it,
                        // then onOpen again) without duplicating entries.
                        if (!TextUtils.isEmpty(name) && !tableNames.contains(name))  {
                            tableNames.add(name);
                        }
                    } while(cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new list in cache order, for example every table starting with "user_info"; empty
     * when the cache has not been loaded.
     */
    public final ArrayList<String> getTableNamesWithPrefix(String prefix) {
        ArrayList<String> target = new ArrayList<>();
        if (tableNames.isEmpty()) {
            return target;
        }
        for (String tableName : tableNames) {
            if (tableName.startsWith(prefix)) {
                target.add(tableName);
            }
        }
        return target;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Once a callback has stored the handle, it is returned as is instead of going through the
        // helper's open logic again.
        if (database == null) {
            return super.getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creates no tables; tables come from initTableManagers in onOpen, and onUpgrade also ends
        // here to store the handle again.
        this.database = db;
        LogHelper.d(TAG, "onCreate: " + Log.getStackTraceString(new Throwable()));
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        this.database = db;
        // The handle must be stored before initTableManagers, which reads it, and tables must be
        // created before loading names so they show up in the cache.
        super.onOpen(db);
        initTableManagers();
        loadTableNames(db);
        LogHelper.d(TAG, "onOpen");
        dbOpened = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.database = db;
        LogHelper.d(TAG, "onUpgrade: oldVersion:" + oldVersion + " newVersion:" + newVersion);
        loadTableNames(db);

        // 生成数据库表操作类
        ConversationManager.getInstance();
        // Conversation tables are found by prefix, so every table of the family is altered, not
        // one fixed name.
        ArrayList<String> userInfoTables =  getTableNamesWithPrefix("user_info");

        // 升级会话相关表
        if (db != null && !userInfoTables.isEmpty()) {
            try {
                // 会话列表新增字段：
                // 会话对象userType类型；会话对应表名
                if (newVersion > oldVersion && oldVersion <= 3) {
                    for (String table : userInfoTables) {
                        // 会话对象userType类型
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "user_type" + " integer DEFAULT 1");
                        // 会话对应表名
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "msg_table_name" + " TEXT");

                        // uid 索引
                        String indexName = "index_uid";
                        String tableName = MessageTableNames.getTableName(3);
                        // This indexes the table named by MessageTableNames.getTableName(3), not
                        // the loop's table; IF NOT EXISTS makes repeats in later iterations
                        // no-ops.
                        db.execSQL("CREATE INDEX IF NOT EXISTS " + indexName + " ON " + tableName + "(uid)");

                        LogHelper.d("ConversationManager:DB", "ConversationManager" + " on update version "
                                + oldVersion+"->" +newVersion +"!!! update table= " + table);
                    }
                }

                // 会话列表新增扩展字段
                if (newVersion > oldVersion && oldVersion <= 4) {
                    for (String table : userInfoTables) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra1" + " TEXT");
                        // 最后一条消息的消息类型
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "last_msg_type" + " integer DEFAULT 0");

                        // 备用int字段
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_int_1" + " integer DEFAULT 0");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_int_2" + " integer DEFAULT 0");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_int_3" + " integer DEFAULT 0");

                        // 备用String字段
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_str_1" + " TEXT");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_str_2" + " TEXT");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "extra_str_3" + " TEXT");

                        LogHelper.d("ConversationManager:DB", "ConversationManager"
                                + " on update version "
                                + oldVersion+"->" +newVersion +"!!! update table= " + table);
                    }
                }

                // 会话列表增加字段：
                // 气泡链接
                if (newVersion > oldVersion && oldVersion <= 5) {
                    for (String table : userInfoTables) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "bubble_url" + " TEXT");
                        LogHelper.d("ConversationManager:DB", "ConversationManager" + " on update version "
                                + oldVersion+"->" +newVersion +"!!! update table= " + table);
                    }
                }

                // 会话列表增加字段：聊天箱开关，首次未读时间
                if (newVersion > oldVersion && oldVersion <= 6) {
                    for (String table : userInfoTables) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "chat_box_switch" + " integer DEFAULT 0");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN "
                                + "first_unread_time" + " integer");
                        LogHelper.d("ConversationManager:DB", "ConversationManager" + " on update version "
                                + oldVersion + "->" + newVersion + "!!! update table= " + table);
                    }
                }
            } catch (Exception e) {
                // Any failure in any step drops every conversation table and recreates the family,
                // discarding its rows; steps after the failure do not run.
                ConversationManager.dropTables(userInfoTables, db);
                ConversationManager.createTable(db);
                e.printStackTrace();
                e.toString();
            }
        }

        // 生成对话框记录操作类
        MsgRecordDb.getInstance();
        // Message content tables are gathered the same way, by prefix.
        ArrayList<String> msgContentTables =  getTableNamesWithPrefix("user_msg");

        // 增加消息表字段
        if (db != null && !msgContentTables.isEmpty() && oldVersion == 1) {

            // These four columns are added only when upgrading from version 1.
            if(newVersion > oldVersion){
                try {
                    for (String table : msgContentTables) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + "version" + " integer");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + "miniVersion" + " integer");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + "extra1" + " TEXT");
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + "reserved" + " TEXT");
                        LogHelper.d("MsgContent:DB", "MsgContentManager on update!!! update table= " + table);
                    }
                }catch (Exception exception){
                    // On failure every message content table is dropped and recreated, discarding
                    // its stored messages.
                    MsgRecordDb.dropTables(msgContentTables, db);
                    MsgRecordDb.createTable(db);
                    exception.printStackTrace();
                }
            }
        }

        SystemMessageManager.getInstance();
        ArrayList<String> sysMsgTables =  getTableNamesWithPrefix("sys_msg");
        // System message tables get the version pair and do their own upgrade.
        SystemMessageManager.upgradeTables(sysMsgTables, db, oldVersion, newVersion);

        // Below version 4, split tables are built from the conversation tables, and the cache is
        // reloaded so the account_data lookup below sees tables created here.
        if (newVersion > oldVersion && oldVersion < 4) {
            AccountDataManager.getInstance().createSplitTables(db, getTableNamesWithPrefix("user_info"));
            loadTableNames(db);
        }
        AccountDataManager.getInstance();
        ArrayList<String> accountTables =  getTableNamesWithPrefix("account_data");
        // 升级账号数据表
        AccountDataManager.upgradeTable(accountTables, db, oldVersion, newVersion);
        // Stores the handle again and logs; no tables are created here.
        onCreate(db);
    }
}
