/*
 * Defines the SQLite schema for downloads.db. When the database file is first created, it builds
 * two tables. The downloads table holds one row per download job: URL, paths, sizes, status, unzip
 * and retry data, plus spare columns. The sources table is keyed by download URL and maps each URL
 * to a local path. onUpgrade has no body, so raising DATABASE_VERSION leaves existing tables
 * exactly as they are.
 */
package download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {
    /**数据库名*/
    private static final String DATABASE_NAME = "downloads.db";
    /**数据版本号*/
    private static final int DATABASE_VERSION = 1;

    /**DownloadDbHelper实例*/

    public static  DownloadDbHelper instance;

    /**
     * Passing null as the cursor factory gives SQLite's default cursors. The file itself is opened
     * lazily, on the first getReadableDatabase or getWritableDatabase call.
     */
    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, only when downloads.db does not exist yet. Long is not a SQLite type name; a
        // declared type containing none of INT, CHAR, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC
        // affinity, so those columns still store millisecond counts as integers.
        db.execSQL("CREATE TABLE downloads("
                +"_id INTEGER PRIMARY KEY autoincrement,"
                +"download_url TEXT,"
                +"path TEXT,"
                +"output_dir TEXT,"
                +"file_type TEXT,"
                +"file_id TEXT,"
                +"delzip INTEGER,"
                +"priority INTEGER,"
                +"bqme TEXT,"
                +"total_size Long,"
                +"download_size Long,"
                +"status INTEGER,"
                +"unzip INTEGER,"
                +"create_time Long,"
                +"update_time Long,"
                +"error_code TEXT,"
                +"retry_total TEXT,"
                +"unzip_status INTEGER,"
                +"remarks TEXT,"
                +"ext_storage INTEGER,"
                +"spare_str1 TEXT,"
                +"spare_str2 TEXT,"
                +"spare_boolean1 INTEGER,"
                +"spare_boolean2 INTEGER,"
                +"spare_int1 INTEGER,"
                +"spare_long1 Long"
                +");");
        // download_url is the primary key, so a second row for the same URL conflicts;
        // DownloadStore writes this table with replace, which drops the old row and inserts the
        // new one.
        db.execSQL("CREATE TABLE sources(" +
                "download_url TEXT PRIMARY KEY ,"+
                "local_path TEXT,"+
                "file_type TEXT,"+
                "file_id TEXT,"+
                "create_time Long," +
                "update_time Long," +
                "spare_str1 TEXT," +
                "spare_str2 TEXT," +
                "spare_boolean1 INTEGER,"+
                "spare_boolean2 INTEGER,"+
                "spare_int1 INTEGER,"+
                "spare_long1 Long"+
                ");");
    }

    /**
     * Called when DATABASE_VERSION is above the stored version; with no body, the old tables stay
     * and onCreate is not run again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
