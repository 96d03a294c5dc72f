/*
 * A media entry whose public fields hold display text, keys and image locations; items sort by
 * sortOrder alone, and two items are equal only when sortOrder, title and uniqueKey all match.
 */
package app.media.model;

import android.net.Uri;
import android.text.TextUtils;

public class ContentItem implements Comparable {

    public int mediaType = 0;
    public String title = "";
    public String subtitle = "";

    public String path = "";
    public String uniqueKey = "";
    public String summary = "";
    public int sortOrder;

    public String thumbnailUrl = "";
    public Uri imageUri;
    public String coverUrl = "";
    public String sourceUrl = "";

    public static int creationCount;


    /**
     * The cast throws ClassCastException for an argument that is not a ContentItem; for example,
     * sortOrder 3 against 5 gives -1, and 5 against 5 gives 0.
     */
    public int compareTo(Object another) {
        int me = this.sortOrder;
        int other = ((ContentItem) another).sortOrder;
        if(me > other) {
            return 1;
        } else {
            return me == other ? 0 : -1;
        }
    }

    public boolean equals(Object o) {
        // TextUtils.equals treats two null titles or keys as equal.
        return o instanceof ContentItem && this.sortOrder == ((ContentItem)o).sortOrder && TextUtils.equals(this.title, ((ContentItem)o).title) && TextUtils.equals(this.uniqueKey, ((ContentItem)o).uniqueKey);
    }
}
