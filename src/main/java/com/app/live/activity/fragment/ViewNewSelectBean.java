/*
 * Holds one selected video's id, path, thumbnail bitmap, duration, thumbnail path and URI, width,
 * height and URI as a Serializable value object with plain getters and setters.
 */
package com.app.live.activity.fragment;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Serializable;

public class ViewNewSelectBean implements Serializable {
    /**
     * A fixed value keeps previously serialized instances matching this class after compatible
     * field changes.
     */
    private static final long serialVersionUID = -5102109576617005077L;
    /**
     * thumbUri is public and also reachable through getThumbUri and setThumbUri, so writes by
     * either route land in the same field.
     */
    public Uri thumbUri;
    private long _id;
    private String path;
    private Bitmap bitmap;
    private long duration;
    private String ThumbPath;
    private int width;
    private int height;
    private Uri uri;

    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbPath() {
        return ThumbPath;
    }

    public void setThumbPath(String thumbPath) {
        ThumbPath = thumbPath;
    }

    public Uri getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(Uri thumbUri) {
        this.thumbUri = thumbUri;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
