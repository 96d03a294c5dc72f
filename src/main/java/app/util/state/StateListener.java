/*
 * Callback that receives the StateNotifier whose value changed.
 */
package app.util.state;

public interface StateListener {
    void onChanged(StateNotifier notifier);
}
