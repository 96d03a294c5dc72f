package base.app.page;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells a listener when the page (activity) it was registered for is shown or hidden: resumed is
 * shown, paused is hidden. The registration ends when that activity is destroyed.
 */
public class PageStateObserver implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        /** The page's data should be loaded again. */
        void onDataRefresh();

        void onPageHidden();

        void onPageShown();
    }

    public final Activity activity;
    public final Listener listener;

    public PageStateObserver(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static void register(Activity activity, Listener listener) {
        if (activity == null || listener == null) {
            return;
        }
        activity.getApplication().registerActivityLifecycleCallbacks(new PageStateObserver(activity, listener));
    }

    @Override
    public void onActivityCreated(Activity act, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity act) {
    }

    @Override
    public void onActivityResumed(Activity act) {
        if (act == activity) {
            listener.onPageShown();
        }
    }

    @Override
    public void onActivityPaused(Activity act) {
        if (act == activity) {
            listener.onPageHidden();
        }
    }

    @Override
    public void onActivityStopped(Activity act) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        if (act == activity) {
            act.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
