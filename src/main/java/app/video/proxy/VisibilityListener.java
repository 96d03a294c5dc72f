/*
 * Callback that receives the new foreground state as a boolean.
 */
package app.video.proxy;

public interface VisibilityListener {
    void onForegroundChanged(boolean isForeground);
}
