package callbacks;

/**
 * Generic callback with a success flag and a result.
 */
public interface CompletionCallback<T> {
    /**
     * The result may be meaningful only when success is true.
     */
    void onResult(boolean success, T result);
}
