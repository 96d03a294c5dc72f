package app.chatmessage;

/**
 * Display settings for one chat message line. kind uses the KIND_ constants or raw values such as
 * 6, and subType is read only when kind is KIND_TIPS.
 */
public class MessageStyle {
    public static final int KIND_TIPS = 5;
    public static final int KIND_OFFICE = 1;       // 官方消息

    public static final int KIND_GUIDE = 4;        // 引导

    public static final int KIND_FORBID = 3;       //禁言
    public int styleVariant = 0; // 默认 0，1/2 对应不同背景

    public int kind;
    public int subType= 0;     // 0 表示未定义
    public String backgroundColor;
    public String strokeColor;
    public boolean topVisible= false;
    public boolean bottomVisible= false;
    public boolean highlighted;
    public String label;
    public String subtitle;
    /** The entrance effect of a join line: 1 for effect 2010, 2 for 2020, 0 for none. */
    public int joinEffect;
    /** The sender's chat bubble, when the line is drawn in one. */
    public String bubbleUrl;
    public String bubbleFontColor;
    /** The sender's artifact frame, used when there is no bubble. */
    public boolean hasArtifact;
    public String artifactFrameUrl;
    /** The sender's vip border, used when there is neither a bubble nor an artifact. */
    public String vipFrameUrl;

    /**
     * Defaults to subType 0, styleVariant 0 and both edges hidden.
     */
    public MessageStyle(int kind) {
        this(kind, 0, 0, false, false);
    }

    public MessageStyle(int kind, int subType, int styleVariant,  boolean top, boolean bottom) {
        this.kind = kind;
        this.subType = subType;
        this.styleVariant = styleVariant;
        topVisible = top;
        bottomVisible = bottom;
    }

   public static class SubType {
        public static final int FANS = 1;
        public static final int JOIN = 2;
        public static final int ACTIVITY = 3;
        public static final int SYSTEM_NOTICE = 4;
        public static final int GUIDE = 5;
        public  static final int SPECIAL_GUARD = 6;
    }
}
