/*
 * Forwards each Application activity lifecycle callback to the matching static method on
 * ActivityStack, so the shared stack is updated only while the callbacks are registered. install
 * registers the callbacks with the given Application and uninstall unregisters them; both use the
 * same callbacks object. find looks up a tracked record by an activity's identity hash.
 */
package com.app.apollo.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityWatcher implements InstallableWatcher {

    /**
     * A single instance is kept so that uninstall unregisters exactly the object that install
     * registered.
     */
    private Application.ActivityLifecycleCallbacks callbacks =
        new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity,
                @Nullable Bundle savedInstanceState) {
                // A non-null bundle lets ActivityStack reattach the recreated activity to its
                // earlier record.
                ActivityStack.onCreate(activity, savedInstanceState);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removes the record only if the activity is finishing, and drops the task if it
                // becomes empty.
                ActivityStack.onDestory(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                ActivityStack.onPause(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityStack.onResume(activity);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity,
                @NonNull Bundle outState) {
                // Stores the activity's record id in the outgoing bundle for use on recreation.
                ActivityStack.onSaveInstanceState(activity, outState);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityStack.onStart(activity);
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // May report onBackground to listeners if the top record is no longer started.
                ActivityStack.onStop(activity);
            }
        };

    private Application application;

    /** The tracked activity whose identity hash is key (a dialog window's host key), or null. */
    public static ActivityRecord find(int key) {
        return ActivityStack.findByActivityHash(key);
    }

    public ActivityWatcher(Application application) {
        this.application = application;
    }

    @Override
    public void install() {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void uninstall() {
        application.unregisterActivityLifecycleCallbacks(callbacks);
    }

}
