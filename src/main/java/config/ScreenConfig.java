package config;

import android.util.DisplayMetrics;

import app.callback.DensityUtil;

/**
 * The app's screen settings: densityHelper is the display metrics the app's size helpers read
 * (DensityUtil's).
 */
public class ScreenConfig {
    public static final ScreenConfig INSTANCE = new ScreenConfig();

    public DisplayMetrics densityHelper = DensityUtil.displayMetrics;

    public static ScreenConfig getInstance() {
        return INSTANCE;
    }
}
