package settings;

import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import app.util4.ConfigHelper;
import com.lorbenix.lmdialogcomponent.config.exception.SenceConfigParseException;
import logging.LogChannel;

public class FeatureFlags {
    /**
     * Static switch shared by the whole process; starts off.
     */
    public static boolean clickLiveToFloat = false;

    /** The test switch of the settings screen, on only in debug builds. */
    public static boolean enabled = false;

    /** Turns the live room promotion off. */
    public static boolean promotionDisabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /** Reports a dialog scene configuration that could not be parsed to the given log channel. */
    public static void reportConfigError(String message, LogChannel logger) {
        ConfigHelper.reportError(logger, new SenceConfigParseException(message));
    }

    /** Screen height in pixels, as AppState.getConfigLevel gives it (faces are scaled by 1794). */
    public int getLevel() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Screen width in pixels, as AppState.getConfigState gives it (faces are scaled by 1080). */
    public int getState() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** True when the default locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(java.util.Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isRtlLayout() {
        return isRtl();
    }

    /** Puts value + suffix under key. */
    public static void appendIntToMap(StringBuilder sb, int value, String suffix, Map<String, String> map, String key) {
        sb.append(value);
        sb.append(suffix);
        map.put(key, sb.toString());
    }

    /** Same as appendIntToMap, then a new empty builder for the next value. */
    public static StringBuilder appendIntAndPut(StringBuilder sb, int value, String suffix, Map<String, String> map, String key) {
        appendIntToMap(sb, value, suffix, map, key);
        return new StringBuilder();
    }

    public static StringBuilder putAndNewBuilder(Map<String, String> map, String key, String value) {
        map.put(key, value);
        return new StringBuilder();
    }

    public static Paint createPaint(boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        return paint;
    }
}
