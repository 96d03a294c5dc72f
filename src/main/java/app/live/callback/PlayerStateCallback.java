/*
 * Listener contract reporting a changed enabled flag and a changed index.
 */
package app.live.callback;

public interface PlayerStateCallback {

    public void onEnabledChanged(final boolean enabled);
    public void onIndexChanged(final int index);

}
