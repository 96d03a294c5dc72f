package screen;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.context.AppState;

/**
 * Size and orientation of the screen as the application last saw them. getScreenState reads them
 * again from the application's resources and gives the orientation as a state.
 */
public class ScreenManager {
    public static final int STATE_PORTRAIT = 1;
    public static final int STATE_LANDSCAPE = 2;

    private static volatile ScreenManager sInstance;

    public int screenWidth;
    public int screenHeight;
    public int screenState = STATE_PORTRAIT;

    public static ScreenManager getInstance() {
        if (sInstance == null) {
            synchronized (ScreenManager.class) {
                if (sInstance == null) {
                    sInstance = new ScreenManager();
                }
            }
        }
        return sInstance;
    }

    /** Reads the screen again and returns STATE_LANDSCAPE or STATE_PORTRAIT. */
    public synchronized int getScreenState() {
        Resources resources = AppState.application != null ? AppState.application.getResources() : Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int orientation = resources.getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE
                || (orientation == Configuration.ORIENTATION_UNDEFINED && screenWidth > screenHeight)) {
            screenState = STATE_LANDSCAPE;
        } else {
            screenState = STATE_PORTRAIT;
        }
        return screenState;
    }
}
