package app.context;

/**
 * Told how a third-party sign-in session ended: the result code (for example 2 done, 3 cancelled,
 * 4 failed) and its data or error.
 */
public interface SessionListener {
    void handleResult(int code, Object data);
}
