package app.push4;

import android.app.Activity;

import app.jsbridge.AppHelper2;

import app.context.AppState;

/**
 * Returns 1 when the top activity's lifecycle state is 2, and 0 otherwise or when there is no top
 * activity.
 */
public class ForegroundChecker {
    public static int isAppInForeground() {
        // Casting the shared session listener throws ClassCastException if it is not an
        // AppHelper2.
        AppHelper2 helper = (AppHelper2) AppState.sessionListener;
        Activity curActivity = helper.getTopActivity();
        if (curActivity != null) {
            int lifeCircle = helper.getLifeCycleState(curActivity);
            return lifeCircle == 2 ? 1 : 0;
        } else {
            return 0;
        }
    }
}
