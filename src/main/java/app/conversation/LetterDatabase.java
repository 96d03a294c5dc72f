/*
 * Shared base for message-storage tables. It holds a process-wide SQLite helper and database in
 * static fields, plus a per-instance content-provider wrapper whose URI ends in the subclass's
 * getTableName(). It also keeps a small preferences store for a one-time media tip flag.
 * Subclasses reach rows through getProvider and can open the raw database through getDatabase.
 */
package app.conversation;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import app.callback.MediaUtils;

import com.app.letter.data.BaseMessage;
import com.app.letter.data.MsgDatabaseHelper;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.data.UserInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;

public abstract class LetterDatabase {
    public static SQLiteOpenHelper sharedHelper = null;
    public static SQLiteDatabase sharedDatabase = null;
    public SharedPreferences preferences;
    public UriTableAccess provider = null;
    public final String authority = MediaUtils.getAppPackageName() + ".letter.data.database";
    /**
     * This is evaluated during construction, before subclass fields are set, so getTableName()
     * must return a value that does not depend on subclass state.
     */
    public String baseUri = "content://" + this.authority + "/" + getTableName();

    public abstract String getTableName();

    public boolean isValidUser(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.userId);
    }

    /** Logs a failure of a table operation. */
    public void reportError(String message) {
        log(message);
    }

    public void log(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        LogHelper.d(MsgDebugLog.TAG, message);
    }

    /**
     * Synchronized so that concurrent first calls build only one wrapper per instance.
     */
    public synchronized UriTableAccess getProvider() {
        if (provider == null) {
            provider = new UriTableAccess(AppState.application, Uri.parse(baseUri));
        }
        return provider;
    }

    /**
     * Caches the writable database in the static field shared by all subclasses. Returns null if
     * the helper can't be obtained, and a later call tries again.
     */
    public SQLiteDatabase getDatabase() {
        if (sharedDatabase != null) {
            return sharedDatabase;
        }
        if (sharedHelper == null) {
            try {
                sharedHelper = MsgDatabaseHelper.getInstance(AppState.application);
            } catch (Exception e) {
                return null;
            }
        }
        sharedDatabase = sharedHelper.getWritableDatabase();
        return sharedDatabase;
    }

    public boolean isFirstMediaTipShown() {
        if (preferences == null) {
            preferences = AppState.application.getSharedPreferences("letter_chat", 0);
        }
        return preferences.getBoolean("first_media_tip_shown", false);
    }

    public boolean isMediaMessage(BaseMessage msg) {
        // Outgoing messages, with sendOrReceive 1, never count; other messages count only when
        // their type is one of the four listed codes.
        if (msg.sendOrReceive == 1) {
            return false;
        }
        int type = msg.type;
        return (
                (type == 5)
                        || (type == 14)
                        || (type == 0x100005)
                        || (type == 0x10000E)
        );
    }

    public boolean initHelper() {
        try {
            sharedHelper = MsgDatabaseHelper.getInstance(AppState.application);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void markFirstMediaTipShown() {
        if (preferences == null) {
            preferences = AppState.application.getSharedPreferences("letter_chat", 0);
        }
        preferences.edit().putBoolean("first_media_tip_shown", true).apply();
    }
}
