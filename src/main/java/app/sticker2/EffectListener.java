/*
 * Callback that reports a single boolean state change from an effect.
 */
package app.sticker2;

public interface EffectListener {
    void onStateChanged(boolean enabled);
}
