/*
 * A LifecycleObserver whose three callbacks do nothing.
 */
package lifecycle;

public class EmptyLifecycleObserver implements LifecycleObserver {
    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
