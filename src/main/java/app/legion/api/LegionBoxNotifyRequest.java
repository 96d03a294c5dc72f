package app.legion.api;

/**
 * Legion box notify state; its result tells whether the box notice is switched off.
 */
public class LegionBoxNotifyRequest {

    /** Result of the box notify query. */
    public static class BoxNotifyResult {
        public boolean notifyOff;
    }
}
