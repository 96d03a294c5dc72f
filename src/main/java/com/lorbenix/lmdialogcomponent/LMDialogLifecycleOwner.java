/*
 * Provides a lifecycle owner that copies a parent lifecycle's events once observeParent attaches
 * it. Events are ignored while it is not attached. release destroys the owner and detaches it from
 * the parent. syncState raises a fresh owner to created and leaves it alone in any other state.
 */
package com.lorbenix.lmdialogcomponent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorbenix.lmdialogcomponent.lifecycle.LMLifecycleOwner;

public class LMDialogLifecycleOwner extends LMLifecycleOwner implements LifecycleEventObserver {

    public Lifecycle parentLifecycle;

    public boolean attached;

    public void observeParent(Lifecycle parent) {
        // attached is set even for a null parent; in that case nothing is registered and no events
        // arrive.
        attached = true;
        this.parentLifecycle = parent;
        if (parent != null) {
            // A new observer is replayed events up to the parent's current state, so a RESUMED
            // parent immediately drives this owner through create, start and resume.
            parent.addObserver(this);
        }
    }

    /** Ends this owner (its observers see it destroyed) and stops following the parent lifecycle. */
    public void release() {
        moveToDestroyed();
        if (parentLifecycle != null) {
            parentLifecycle.removeObserver(this);
        }
        parentLifecycle = null;
        attached = false;
    }

    /** Brings this owner to created, the state it follows its parent from. */
    public void syncState() {
        // Acts only from INITIALIZED; an owner already created, started or destroyed is left
        // unchanged.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.INITIALIZED) {
            moveToCreated();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Events that arrive after release, or before observeParent, are dropped.
        if (!attached) {
            return;
        }

        switch (event){
            // Create and destroy go through the base-class helpers, while the other events go
            // straight to lifecycleRegistry; ON_ANY matches no case and is ignored.
            case ON_CREATE:
                moveToCreated();
                break;
            case ON_START:
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                break;
            case ON_RESUME:
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                break;
            case ON_PAUSE:
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                break;
            case ON_STOP:
                lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                break;
            case ON_DESTROY:
                moveToDestroyed();
                break;
        }
    }
}
