package lib.app.live.chat;

/** A line of the player's chat (its owner uid, the text, and its type - 1 for the video's own title line). */
public class ChatItem {
    public final String owner;
    public final String text;
    public final int type;

    public ChatItem(String owner, String text, int type) {
        this.owner = owner;
        this.text = text;
        this.type = type;
    }
}
