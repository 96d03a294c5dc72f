package activitypage;

/**
 * The room's activity (event) page: the H5 page openActivityPage opens on the web host. Its path is the app's
 * event calendar page (UrlConfig.eventCalendarUrl's).
 */
public class ActivityPage {
    /** The page's type (the only one the room opens). */
    public static final int TYPE = 0;

    public static String getPath() {
        return "/app/event-calendar/dist/index.html";
    }

    public static class Holder {
        public static final ActivityPage INSTANCE = new ActivityPage();
    }
}
