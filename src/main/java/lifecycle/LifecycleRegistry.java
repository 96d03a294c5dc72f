/*
 * Tracks a started flag and a destroyed flag and passes each change on to weakly held observers. A
 * newly added observer at once gets the callback for the current state, with destroyed taking
 * priority over started, and stop when neither flag is set. destroy does not clear started and
 * does not block later start or stop calls.
 */
package lifecycle;

import image.util.ImageUtil;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleRegistry implements LifecycleOwner {
    public boolean destroyed;
    /**
     * Observers are held weakly and vanish once collected, so callers must keep their own
     * reference for callbacks to continue.
     */
    public final Set<LifecycleObserver> observers = Collections.newSetFromMap(new WeakHashMap());
    public boolean started;

    @Override
    public void addObserver(LifecycleObserver lifecycleObserver) {
        this.observers.add(lifecycleObserver);
        if (this.destroyed) {
            lifecycleObserver.onDestroy();
        } else if (this.started) {
            lifecycleObserver.onStart();
        } else {
            lifecycleObserver.onStop();
        }
    }

    public void destroy() {
        this.destroyed = true;
        // Callbacks run over a list built from the set by copyToList, not over the live weak set.
        Iterator it = ImageUtil.copyToList(this.observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onDestroy();
        }
    }

    public void start() {
        this.started = true;
        Iterator it = ImageUtil.copyToList(this.observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStart();
        }
    }

    public void stop() {
        this.started = false;
        Iterator it = ImageUtil.copyToList(this.observers).iterator();
        while (it.hasNext()) {
            ((LifecycleObserver) it.next()).onStop();
        }
    }
}
