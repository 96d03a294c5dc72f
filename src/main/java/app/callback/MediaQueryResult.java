package app.callback;

import android.graphics.Bitmap;
import android.net.Uri;

/** One video of the device's media store: its content uri, size, length and thumbnail. */
public class MediaQueryResult {
    public long id;
    public Uri uri;
    /** Length in milliseconds. */
    public long duration;
    public int width;
    public int height;
    public Uri thumbUri;
    public String thumbPath;
    public Bitmap bitmap;
}
