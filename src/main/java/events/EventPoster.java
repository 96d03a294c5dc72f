package events;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus, and a short way to post an event code on it.
 */
public final class EventPoster {

    private EventPoster() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    /** Posts the event code (boxed) to the subscribers. */
    public static void post(int code) {
        EventBus.getDefault().post(Integer.valueOf(code));
    }
}
