package app.gif.model;

/**
 * Plain field holder; count, sizeBytes and width start at zero until set.
 */
public class GifInfo {
    public boolean cached;
    public long durationMs;
    public int height;
    public String info;
    public String rawJson;
    public String tenorId;
    public String url;
    public int count = 0;
    public long sizeBytes = 0;
    public int width = 0;
}
