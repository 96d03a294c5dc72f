/*
 * Runs insert, bulk insert, query, update and delete through a ContentResolver against a sub-URI
 * made by appending an id segment to one base URI. Each method catches the failure the resolver
 * throws, sends BugReportUtil a report under code 2000 with a per-operation subtype, and returns a
 * sentinel (false, -1 or null) instead of rethrowing. Each report string holds the target URI, the
 * call's arguments, the table names and dbOpened flag of the MsgDatabaseHelper instance, the
 * current time, and the AccountManager2 login and sync times. The resolver is fetched once in the
 * constructor, so an instance is ready for calls as soon as it is built.
 */
package app.conversation;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.pay.CommonUtils2;

import com.app.letter.data.MsgDatabaseHelper;
import com.app.user.account.AccountManager2;
import com.app.util.BugReportUtil;

import java.util.Arrays;

public class UriTableAccess {

    public Uri baseUri = null;
    public Context context = null;
    /**
     * Set from the context only in the constructor, so reassigning context later does not change
     * which resolver the methods use.
     */
    public ContentResolver resolver = null;

    public UriTableAccess(Context ctx, Uri uri) {
        baseUri = uri;
        context = ctx;
        resolver = context.getContentResolver();
    }

    /**
     * Uri.Builder.appendPath encodes the id as one segment. For a base ending in /msgs, the id
     * "42" gives /msgs/42, and an id containing a slash stays a single encoded segment.
     */
    public final Uri buildTableUri(String letterId) {
        return baseUri.buildUpon().appendPath(letterId).build();
    }

    /**
     * Returns false only when bulkInsert throws; the row count it returns is dropped, so inserting
     * zero rows still reports true. This catches any Exception, wider than the RuntimeException
     * the other methods catch.
     */
    public boolean bulkInsertRows(String letterId, ContentValues[] values) {
        boolean success = true;
        try {
            resolver.bulkInsert(buildTableUri(letterId), values);
        } catch (Exception e) {
            success = false;
            // Subtype 6 marks bulk-insert failures; every ContentValues row is printed, so a large
            // batch yields a long report.
            BugReportUtil.reportBug(2000, 6, androidx.constraintlayout.core.widgets.analyzer.a_2.s(e, "letter Exception : ")
                    .append(e.getMessage())
                    .append(", param : ").append(buildTableUri(letterId))
                    .append(values != null ? Arrays.toString(values) : "")
                    .append(", all tables : ").append(MsgDatabaseHelper.getInstance(context).tableNames.toString()).append("").append(MsgDatabaseHelper.dbOpened)
                    .append(", currentTs : ").append(System.currentTimeMillis())
                    .append(", loginTs : ").append(AccountManager2.loginTime)
                    .append(", logoutTs : ").append(AccountManager2.lastSyncTime).toString());
        }
        return success;
    }

    public int deleteRows(String letterId, String selection, String[] selectionArgs) {
        // -1 is what callers get on failure, kept apart from 0, which means the delete ran but
        // matched no rows.
        int count = -1;
        try {
            count = resolver.delete(buildTableUri(letterId), selection, selectionArgs);
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Subtype 4; the selection is appended right after the URI with no separator, and a
            // null selection prints as "null".
            BugReportUtil.reportBug(2000, 4, "letter Exception : "+e.getMessage()
                    +", param : "+buildTableUri(letterId)+selection
                    +(selectionArgs!=null ? Arrays.toString(selectionArgs) : "")
                    +", all tables : "+MsgDatabaseHelper.getInstance(context).tableNames.toString()+""+ MsgDatabaseHelper.dbOpened
                    +", currentTs : "+System.currentTimeMillis()
                    +", loginTs : "+ AccountManager2.loginTime
                    +", logoutTs : "+AccountManager2.lastSyncTime);
        }
        return count;
    }

    public long insertRow(String tableId, ContentValues values) {
        // Holds a flag, not the new row's id: 1 when insert returns a URI, -1 when it returns null
        // or throws.
        long rowId = -1;
        try {
            Uri uri = resolver.insert(buildTableUri(tableId), values);
            if (uri != null) {
                rowId = 1;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            BugReportUtil.reportBug(2000, 5, "letter Exception : "+e.getMessage()
                    +", param : "+buildTableUri(tableId)+values.toString()
                    +", all tables : "+MsgDatabaseHelper.getInstance(context).tableNames.toString()+""+ MsgDatabaseHelper.dbOpened
                    +", currentTs : "+System.currentTimeMillis()
                    +", loginTs : "+ AccountManager2.loginTime
                    +", logoutTs : "+AccountManager2.lastSyncTime);
            return -1;
        }
        return rowId;
    }

    /**
     * Returns whatever the resolver gives, which may itself be null, or null after a failure
     * reported under subtype 1; a non-null Cursor is the caller's to close.
     */
    public Cursor queryRows(String tableId, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            cursor = resolver.query(buildTableUri(tableId), projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            e.printStackTrace();
            StringBuilder sb = new StringBuilder("letter Exception : ");
            sb.append(e.getMessage());
            sb.append(", param : ");
            sb.append(buildTableUri(tableId));
            sb.append(projection!=null ? Arrays.toString(projection) : "");
            sb.append(selection);
            CommonUtils2.appendThree(sb,
                    selectionArgs != null ? Arrays.toString(selectionArgs) : "",
                    sortOrder,
                    ", all tables : ");
            sb.append(MsgDatabaseHelper.getInstance(context).tableNames.toString());
            sb.append("");
            sb.append(MsgDatabaseHelper.dbOpened);
            sb.append(", currentTs : ");
            sb.append(System.currentTimeMillis());
            sb.append(", loginTs : ");
            sb.append(AccountManager2.loginTime);
            sb.append(", logoutTs : ");
            sb.append(AccountManager2.lastSyncTime);
            BugReportUtil.reportBug(2000, 1,sb.toString());
            return null;
        }
        return cursor;
    }

    public int updateRows(String letterId, ContentValues values, String whereClause, String[] whereArgs) {
        // -1 on failure and 0 when the update ran but matched no rows; failures are reported below
        // under subtype 3.
        int count = -1;
        try {
            count = resolver.update(buildTableUri(letterId), values, whereClause, whereArgs);
        } catch (RuntimeException e) {
            e.printStackTrace();
            BugReportUtil.reportBug(2000, 3, "letter Exception : "+e.getMessage()
                    +", param : "+buildTableUri(letterId)
                    +(values!=null?values.toString() : "")
                    +whereClause
                    +(whereArgs != null ? Arrays.toString(whereArgs) : "")
                    +", all tables : "+MsgDatabaseHelper.getInstance(context).tableNames.toString()+""+ MsgDatabaseHelper.dbOpened
                    +", currentTs : "+System.currentTimeMillis()
                    +", loginTs : "+AccountManager2.loginTime
                    +", logoutTs : "+AccountManager2.lastSyncTime);
        }
        return count;
    }
}
