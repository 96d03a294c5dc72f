package app.jsbridge;

/** What a flavor's sign-in or live screen tells its caller; the flavor calls back through it. */
public interface LiveCallback {
}
