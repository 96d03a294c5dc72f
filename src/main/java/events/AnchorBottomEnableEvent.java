package events;

/**
 * Event-bus event: enables or disables the bottom bar of the anchor page of user uid.
 */
public class AnchorBottomEnableEvent {
    public String uid;
    public boolean enabled;
}
