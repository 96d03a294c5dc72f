package app.live.moderation;

/**
 * Plain flag holder, with every flag false at start.
 */
public class ManagerState {
    public boolean active = false;
    public boolean visible = false;
    public boolean loaded = false;
    public boolean locked = false;
}
