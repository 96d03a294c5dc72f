/*
 * Declares a single callback that receives the new boolean state.
 */
package app.letter.listeners;

public interface StateListener {
    void onStateChanged(boolean state);
}
