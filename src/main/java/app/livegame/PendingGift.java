package app.livegame;

/**
 * A gift send that waits on the in-room game panel: the panel group's type and the gift's
 * title.
 */
public class PendingGift {
    public int type;
    public String title;
}
