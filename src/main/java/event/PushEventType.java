package event;

/**
 * The push events the native pusher reports to OxenPush.postEventByNative, by ordinal (ev_type):
 * 0 the push started, 2 the connection dropped (OxenPush reconnects up to three times), 3 to 7 and
 * 10 errors on the shared error path; OxenPush does nothing visible for 1, 8 and 9. The native side
 * names none of them, so they are named by what OxenPush does with them.
 */
public enum PushEventType {
    START,
    EVENT_1,
    DISCONNECTED,
    ERROR_3,
    ERROR_4,
    ERROR_5,
    ERROR_6,
    ERROR_7,
    EVENT_8,
    EVENT_9,
    ERROR_10
}
