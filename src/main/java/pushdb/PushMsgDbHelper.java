package pushdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrovex.push.common.bean.PushMessage;

/**
 * The database of the push messages already shown, by push id (push_msg_table: push_id and the
 * message's raw JSON as push_content), so a message pushed twice is shown once.
 */
public class PushMsgDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "push_msg.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "push_msg_table";

    /** The one helper, made under the class lock by its users. */
    public static PushMsgDbHelper instance;
    /** Held around each read and write of the table. */
    public static final Object LOCK = new Object();

    public PushMsgDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, push_id TEXT, push_content BLOB, save_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Stores the message under its push id; a message without one is not stored. */
    public void savePushMsg(PushMessage message) {
        if (message == null) {
            return;
        }
        String pushId = message.getExtra("pushid");
        if (pushId == null || pushId.length() == 0) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("push_id", pushId);
            values.put("push_content", message.rawJson == null ? new byte[0] : message.rawJson.getBytes());
            values.put("save_time", System.currentTimeMillis());
            db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
