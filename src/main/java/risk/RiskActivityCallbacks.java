package risk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Keeps, for risk control, which screen is in front, since when, and the path of the last screens
 * the user opened.
 */
public class RiskActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    public static final int MAX_PATH = 10;

    /** Class name of the resumed activity, or null while none is in front. */
    public static volatile String sCurrentActivity;
    public static volatile long sResumeTime;
    /** The last MAX_PATH screens opened, oldest first. */
    public static final LinkedList<String> sPath = new LinkedList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (sPath) {
            sPath.add(activity.getClass().getName());
            while (sPath.size() > MAX_PATH) {
                sPath.removeFirst();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        sCurrentActivity = activity.getClass().getName();
        sResumeTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity.getClass().getName().equals(sCurrentActivity)) {
            sCurrentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
