/*
 * Resolves a content URI to the path stored in its _data column.
 */
package app.twitter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class UriUtils {
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. getColumnIndexOrThrow throws
                // IllegalArgumentException if the provider has no _data column.
                return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
            }
            // Returns null when the query gives no cursor or no rows.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
