package app.gif.model;

/**
 * Plain field holder for one media entry; timestamp starts at zero.
 */
public class GifMedia {
    public String format;
    public int height;
    public String previewUrl;
    public long timestamp = 0;
    public String url;
    public int width;
    /** A legion rank entry's score. */
    public long score;
    /** A legion rank entry's member count and member limit. */
    public int memberCount;
    public int memberLimit;
}
