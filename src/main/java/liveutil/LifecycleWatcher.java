package liveutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches the lifecycle of the activity a room fragment lives in (ChatFraAudioWatchLive starts it
 * once its views are up and stops it on destroy / detach): while started, the callback hears when
 * that activity resumes or pauses. What the room does then is its callback's.
 */
public class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    /** What the watching room hears of its activity. */
    public interface Callback {
        default void onActivityResumed(Activity activity) {
        }

        default void onActivityPaused(Activity activity) {
        }
    }

    public final Activity activity;

    public Callback callback;

    public LifecycleWatcher(Activity activity) {
        this.activity = activity;
    }

    public void start(Callback callback) {
        this.callback = callback;
        if (activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    public void stop() {
        if (activity != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
        callback = null;
    }

    @Override
    public void onActivityResumed(Activity a) {
        if (a == activity && callback != null) {
            callback.onActivityResumed(a);
        }
    }

    @Override
    public void onActivityPaused(Activity a) {
        if (a == activity && callback != null) {
            callback.onActivityPaused(a);
        }
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity a) {
    }
}
