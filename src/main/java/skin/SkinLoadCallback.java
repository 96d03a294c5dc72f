package skin;

/**
 * Told when a skin (theme) download ends: whether it succeeded, and the loaded theme.
 */
public interface SkinLoadCallback extends ValueCallback2 {
    void onResult2(boolean success, Object data);
}
