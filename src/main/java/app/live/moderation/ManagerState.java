package app.live.moderation;

/**
 * Plain flag holder, with every flag false at start.
 */
public class ManagerState {
    public boolean active = false;
    public boolean visible = false;
    public boolean loaded = false;
    public boolean locked = false;
    /** Whether the viewer follows the user the anchor card shows. */
    public boolean followed = false;
    /** Whether that user is on the viewer's block list. */
    public boolean blocked = false;
}
