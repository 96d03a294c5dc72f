package com.lorbenix.lmdialogcomponent;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;

import com.lorbenix.lmdialogcomponent.lifecycle.LMLifecycleOwner;

import java.lang.ref.WeakReference;

import app.common.helper.AppHelper;
import dialog.DialogListener2;

/**
 * The one manager of the dialog component: its switches, the dialog listener, dismiss guard and
 * parent lifecycle of each window (by window id, see {@link DialogContext}), and the place dialogs
 * report being shown and dismissed to.
 */
public class LMDialogManager {

    /** Set once the component is set up; dialog proxies refuse to be made before. */
    public boolean initialized;
    /** Managed mode: dialogs ask their window's listener before showing. */
    public boolean enabled;
    /** Misuse throws instead of being ignored. */
    public boolean strict;
    /** A call on a destroyed or misused dialog throws. */
    public boolean throwException;
    public boolean debug;
    public boolean watcherEnabled;
    public WindowOptions windowOptions;

    public final DialogListeners dialogListeners = new DialogListeners();
    public final SparseArray<WeakReference<LMDialogItem.DismissGuard>> dismissGuards = new SparseArray<>();
    public final SparseArray<LMLifecycleOwner> lifecycleOwners = new SparseArray<>();

    public static class WindowOptions {
        public int softInputMode;
    }

    /** The dialog listener of each window. */
    public static class DialogListeners {
        private final SparseArray<DialogListener2> listeners = new SparseArray<>();

        /** The listener of the window, or null. */
        public synchronized DialogListener2 find(int windowId) {
            return listeners.get(windowId);
        }
    }

    public static final class SingletonHolder {
        public static final LMDialogManager instance = new LMDialogManager();
    }

    public static final class Holder {
        public static final LMDialogManager INSTANCE = SingletonHolder.instance;
    }

    public static final class LMDialogManagerHolder {
        public static final LMDialogManager INSTANCE = SingletonHolder.instance;
        public static final LMDialogManager instance = SingletonHolder.instance;
    }

    /**
     * Gives each activity created from now on a lifecycle owner that follows the activity, under
     * its {@link AppHelper#getDialogWatcherState} key: the parent lifecycle its {@link LMDialogProxy}
     * dialogs follow. The owner is dropped when the activity is destroyed.
     */
    public void registerActivities(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LMLifecycleOwner owner = new LMLifecycleOwner();
                owner.moveToCreated();
                lifecycleOwners.put(AppHelper.getDialogWatcherState(activity), owner);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                follow(activity, Lifecycle.Event.ON_START);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                follow(activity, Lifecycle.Event.ON_RESUME);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                follow(activity, Lifecycle.Event.ON_PAUSE);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                follow(activity, Lifecycle.Event.ON_STOP);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                int key = AppHelper.getDialogWatcherState(activity);
                lifecycleOwners.get(key).moveToDestroyed();
                lifecycleOwners.remove(key);
            }
        });
    }

    /** The activity's owner takes the activity's lifecycle event. */
    private void follow(Activity activity, Lifecycle.Event event) {
        lifecycleOwners.get(AppHelper.getDialogWatcherState(activity)).lifecycleRegistry.handleLifecycleEvent(event);
    }

    /** A dialog was shown: its window's listener is told. */
    public void notifyShown(LMDialogItem dialog) {
        DialogListener2 listener = listenerOf(dialog);
        if (listener != null) {
            listener.onShow(dialog);
        }
    }

    /**
     * A dialog was dismissed: its window's listener is told.
     *
     * @param reason 1 cancel, 0 hide, 2 dismiss
     */
    public void notifyDismiss(LMDialogItem dialog, int reason) {
        DialogListener2 listener = listenerOf(dialog);
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }

    /** Closes a managed dialog: reason 1 cancels it, any other dismisses it. */
    public void dismissItem(LMDialogItem dialog, int reason) {
        if (dialog == null) {
            return;
        }
        if (reason == 1) {
            dialog.cancel();
        } else {
            dialog.dismiss();
        }
    }

    private DialogListener2 listenerOf(LMDialogItem dialog) {
        DialogContext context = dialog != null ? dialog.getContext() : null;
        if (context == null || context.windowId == -1000) {
            return null;
        }
        return dialogListeners.find(context.windowId);
    }
}
