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
    /** A legion member's role, sex, level, weekly activity, total experience, legion and NFT flag. */
    public int role;
    public int sex;
    public int level;
    public long activeWeek;
    public long expAll;
    public String legionId;
    public boolean nft;
}
