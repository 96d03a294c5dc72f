/*
 * Database helper whose upgrade drops both tables and recreates them through the inherited
 * onCreate.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class AppDbHelper extends BaseDbHelper {
    public AppDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // The factory argument is not forwarded; null is passed.
        super(context, name, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change loses all stored rows in both tables.
        db.execSQL("DROP TABLE " + "IF EXISTS " + "'" + "TASK_LIST" + "'");

        db.execSQL("DROP TABLE " + "IF EXISTS " + "'" + "SNS_ACCOUNT" + "'");

        onCreate(db);
    }
}
