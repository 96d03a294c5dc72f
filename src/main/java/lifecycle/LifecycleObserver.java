/*
 * Callbacks that LifecycleRegistry sends on start, stop and destroy, and once on registration.
 */
package lifecycle;

public interface LifecycleObserver {
    void onDestroy();

    void onStart();

    void onStop();
}
