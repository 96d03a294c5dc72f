/*
 * Takes observers; LifecycleRegistry replays its current state to each one.
 */
package lifecycle;

public interface LifecycleOwner {
    void addObserver(LifecycleObserver lifecycleObserver);
}
