/*
 * Plain holder for one attachment: a label, a file path, a Uri, and a type and maxCount that
 * default to 0 and 11.
 */
package report2;

import android.net.Uri;

public class Attachment {
    public String label;
    public String path;
    public Uri uri;
    public int type = 0;
    public int maxCount = 11;

    public Attachment(Uri uri, int type, int maxCount) {
        this.uri = uri;
        this.type = type;
        this.maxCount = maxCount;
    }

    public Attachment() {

    }

    /**
     * Never returns null: a missing uri becomes Uri.parse("").
     */
    public Uri getUri() {
        if (uri == null) {
            return Uri.parse("");
        }
        return uri;
    }
}
