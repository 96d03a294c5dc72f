package push;

/**
 * What a stream pusher reports its errors to.
 */
public interface PushListener {
    void onError(int code, String reason);
}
