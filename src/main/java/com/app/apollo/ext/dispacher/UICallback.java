/*
 * Base class for a UI handler that receives dispatched events through callUI and cleans up when
 * its lifecycle ends. The constructor subscribes the object to its owner's lifecycle, and
 * ON_DESTROY runs every registered release runnable in order. UIDispatcher registers one such
 * runnable at each install, so a destroyed screen drops out of dispatch on its own.
 */
package com.app.apollo.ext.dispacher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class UICallback implements LifecycleObserver {

    private List<Runnable> releaseRunnable = new ArrayList<>();

    public UICallback() {
        // getUILifecycleOwner runs before the subclass's field initializers and constructor body.
        // An owner kept in a subclass field is still null here, so no observer is added and
        // destroy will not run on its own.
        LifecycleOwner lifecycleOwner = getUILifecycleOwner();
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(this);
        }
    }

    public abstract boolean callUI(int event, Map<String, Object> data);

    public abstract LifecycleOwner getUILifecycleOwner();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        if (releaseRunnable != null) {
            int size = releaseRunnable.size();
            for (int i = 0; i < size; i++) {
                releaseRunnable.get(i).run();
            }
        }
    }

    /**
     * Duplicates are checked with equals, so registering the same Runnable object twice adds it
     * once.
     */
    public final void registerReleaseRunnable(Runnable runnable) {
        if (!releaseRunnable.contains(runnable)) {
            releaseRunnable.add(runnable);
        }
    }

    public final void unRegisterReleaseRunnable(Runnable runnable) {
        releaseRunnable.remove(runnable);
    }
}
