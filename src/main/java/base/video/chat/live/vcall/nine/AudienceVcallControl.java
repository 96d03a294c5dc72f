package base.video.chat.live.vcall.nine;

/**
 * A viewer's control of a multi-guest call, as its control button's click listener
 * (SevenVcallAudienceControl$15) reaches it: the click is routed only while the control is active
 * and in state 2. What the control does on that click is shown nowhere in the tree, so the
 * control keeps its state and the click changes nothing.
 */
public class AudienceVcallControl {

    /** The call state of the viewer's control (2: the state the control button acts in). */
    public int state;
    /** Whether the control is in use for the current room. */
    public boolean active;

    public boolean isActive() {
        return active;
    }

    /** The control button was clicked while active in state 2. */
    public static void handleControlClick(AudienceVcallControl control) {
    }
}
