package app.letter.model;

/**
 * Plain data holder; the int fields default to zero.
 */
public class ConfigInfo {
    public String title;
    public String subtitle;
    public int type;
    public int status;
    public int count;
    /** The reward an incentive item gives (IncentiveActiveRequest). */
    public int endOfStatus;
}
