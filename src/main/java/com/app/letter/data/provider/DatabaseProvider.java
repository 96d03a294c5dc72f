/*
 * A content provider that serves several app databases through one URI scheme. A URI must have
 * exactly two path segments: the first picks which singleton-held SQLiteDatabase to use, and the
 * last is the table name. Each of query, insert, update and delete runs openDatabase, then
 * checkDatabase, then the SQLite call. Insert, update and delete notify observers of the same URI
 * only when rows actually change. onCreate refuses to start the provider when required app splits
 * are missing.
 */
package com.app.letter.data.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import app.conversation.AccountDataManager;
import app.conversation.ConversationManager;
import app.conversation.GroupMemberDatabase;
import app.conversation.GroupMsgTable;
import app.conversation.GroupNoticeManager;
import app.conversation.MsgRecordDb;
import app.conversation.SystemMessageManager;

import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;

import java.util.List;

public class DatabaseProvider extends ContentProvider {

    /**
     * Synchronized, so concurrent provider calls resolve databases one at a time. For example, the
     * segments ["msgrecord", "x"] select MsgRecordDb's database, and callers then use "x" as the
     * table. The "groupmember" and "groupnotice" branches test with endsWith, so any first segment
     * ending in those words matches them. Every other branch needs an exact match. An unknown
     * first segment throws.
     */
    public final synchronized DatabaseHandle openDatabase(Uri uri) {
        List<String> pathSegments = uri.getPathSegments();
        if (pathSegments.size() == 2) {
            DatabaseHandle result = null;
            if(pathSegments.get(0).equals("userinfo")) {
                result = new DatabaseHandle(ConversationManager.getInstance().getDatabase(), true);
            } else if (pathSegments.get(0).equals("msgrecord")) {
                result = new DatabaseHandle(MsgRecordDb.getInstance().getDatabase(), true);
            }  else if (pathSegments.get(0).equals("sysmsg")) {
                result = new DatabaseHandle(SystemMessageManager.getInstance().getDatabase(), true);
            } else if (pathSegments.get(0).equals("accountdata")) {
                result = new DatabaseHandle(AccountDataManager.getInstance().getDatabase(), true);
            } else if (pathSegments.get(0).equals("groupmsg")) {
                result = new DatabaseHandle(GroupMsgTable.getInstance().getDatabase(), true);
            } else if (pathSegments.get(0).endsWith("groupmember")) {
                result = new DatabaseHandle(GroupMemberDatabase.getInstance().getDatabase(), true);
            }  else if (pathSegments.get(0).endsWith("groupnotice")) {
                result = new DatabaseHandle(GroupNoticeManager.getInstance().getDatabase(), true);
            } else {
                throw new RuntimeException("uri error");
            }
            return result;
        }
        // Any other segment count, such as one or three, is rejected the same way, before any
        // database is touched.
        throw new RuntimeException("uri error");
    }

    /**
     * Turns a null database, for example when a singleton could not open its file, into an
     * immediate RuntimeException instead of a NullPointerException inside the SQLite call.
     */
    public final void checkDatabase(DatabaseHandle handle) {
        if (handle.database == null) {
            throw new RuntimeException("database open failed");
        }
    }

    /**
     * The ContentProvider base implementation calls insert once per ContentValues entry, so each
     * row goes through openDatabase and may send its own change notification.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        return super.bulkInsert(uri, values);
    }

    /**
     * Quietly does nothing if the provider has no context or resolver. Passing a null observer
     * sends the change to every registered observer of the URI.
     */
    public final void notifyUriChanged(Uri uri) {
        Context context = getContext();
        if(context == null) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        if(resolver == null) {
            return;
        }
        resolver.notifyChange(uri, null);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        DatabaseHandle handle = openDatabase(uri);
        checkDatabase(handle);
        String table = uri.getLastPathSegment();
        // With a null selection, SQLiteDatabase deletes all rows and returns their count. A result
        // of 0 sends no notification.
        int result = handle.database.delete(table, selection, selectionArgs);
        if(result > 0) {
            notifyUriChanged(uri);
        }
        return result;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        DatabaseHandle handle = openDatabase(uri);
        checkDatabase(handle);
        String table = uri.getLastPathSegment();
        try {
            // SQLiteDatabase.insert returns -1 on failure. Because the test is > 0, any rowid that
            // is not positive yields null. On success the caller gets back the request URI itself,
            // not a per-row URI.
            long result = handle.database.insert(table, null, values);
            if (result > 0) {
                notifyUriChanged(uri);
                return uri;
            } else {
                return null;
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        try {
            // The provider is not started when required splits are missing
            if (MissingSplitsManagerFactory.create(getContext()).isMissingRequiredSplits()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        DatabaseHandle handle = openDatabase(uri);
        checkDatabase(handle);
        String table = uri.getLastPathSegment();
        // Group-by and having are not supported through this path; only projection, selection,
        // arguments and sort order are passed on.
        return handle.database.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        DatabaseHandle handle = openDatabase(uri);
        checkDatabase(handle);
        String table = uri.getLastPathSegment();
        int result = handle.database.update(table, values, selection, selectionArgs);
        if(result > 0) {
            notifyUriChanged(uri);
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Wraps the database reference that openDatabase resolves; the provider's methods read only
     * the database field.
     */
    public static class DatabaseHandle {
        public SQLiteDatabase database;
        public DatabaseHandle(SQLiteDatabase _db, boolean shouldRelease) {
            database = _db;
        }
    }

}
