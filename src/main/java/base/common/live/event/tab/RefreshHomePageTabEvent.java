package base.common.live.event.tab;

/**
 * EventBus event asking the home page tabs to refresh their lists.
 */
public class RefreshHomePageTabEvent {

    /** The same request without a payload. */
    public static class Empty {
    }
}
