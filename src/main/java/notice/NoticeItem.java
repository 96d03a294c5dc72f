package notice;

/**
 * One entry of a live room's notice queue: its type (5: the room's leaderboard info), the text it
 * carries (the leaderboard info as JSON), the line shown for it and an optional extra.
 */
public class NoticeItem {
    public final int type;
    public final String text;
    public final String description;
    public final Object extra;

    public NoticeItem(int type, String text, String description, Object extra) {
        this.type = type;
        this.text = text;
        this.description = description;
        this.extra = extra;
    }
}
