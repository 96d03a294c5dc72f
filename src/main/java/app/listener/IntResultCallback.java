package app.listener;

/** Told of a result that is a single number, such as an error type. */
public interface IntResultCallback {
    void onResult(int result);
}
