package skin;

/**
 * Receives whether a skin step succeeded, with its result.
 */
public interface ValueCallback2 {
    void onResult2(boolean success, Object result);
}
