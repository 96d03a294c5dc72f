/*
 * SQLiteOpenHelper base that pins the schema at version 5 and creates the two tables.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class BaseDbHelper extends SQLiteOpenHelper {
    public BaseDbHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory){
        // When the stored database version is below 5, SQLiteOpenHelper calls onUpgrade.
        super(context,name,factory,5);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run again after an upgrade drops the tables. TID is the key,
        // so each task has one row.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "'"+"TASK_LIST"+
                "' ('TID' TEXT PRIMARY KEY NOT NULL ,'TIME' INTEGER,'PARAM1' INTEGER" + ");");

        // SNS_TYPE is the primary key, so each account type holds at most one row.
        db.execSQL("CREATE TABLE " + "IF NOT EXISTS " + "'"+"SNS_ACCOUNT"+
                "' ('SNS_TYPE' TEXT PRIMARY KEY NOT NULL ,'UID' TEXT,'SNS_UID' TEXT,'SNS_NAME' TEXT,'SNS_LINK' TEXT,'SNS_ACCESS_TOKEN' TEXT,'BIND_STATUS' TEXT,'IS_PUBLIC' TEXT" + ");");
    }
}
