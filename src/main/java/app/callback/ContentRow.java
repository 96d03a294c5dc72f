package app.callback;

import android.net.Uri;

/**
 * One image row of the media store as MediaUtils reads it: its id and content uri, its path
 * (relative path on Android Q and later, else the file path), its file name, the name of its
 * folder (bucket) and when it was added and last changed (seconds).
 */
public class ContentRow {
    public int id;
    public Uri uri;
    public String path;
    public String displayName;
    public String bucketName;
    public long dateAdded;
    public long dateModified;
}
