package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.context.AppState;

/**
 * Screen size and dp/sp/px conversions for the whole app. The metrics are read from the
 * application's resources (or the system's before the application is set) and read again by
 * {@link #reset()} when the screen or the density changes.
 */
public class DensityUtil {
    /** The one metrics object; metrics and screenMetrics name the same one. */
    public static DisplayMetrics displayMetrics = readMetrics();
    public static DisplayMetrics metrics = displayMetrics;
    public static DisplayMetrics screenMetrics = displayMetrics;
    /** Screen state of the last configuration change, as ScreenManager gives it. */
    public static int sScreenState;
    /** Last value handed to setScreenSize. */
    public static int screenSize;

    private static int sWidth = displayMetrics.widthPixels;
    private static int sHeight = displayMetrics.heightPixels;
    private static int sDensityDpi = displayMetrics.densityDpi;

    private static Resources resources() {
        return AppState.application != null ? AppState.application.getResources() : Resources.getSystem();
    }

    private static DisplayMetrics readMetrics() {
        return resources().getDisplayMetrics();
    }

    private static void update(DisplayMetrics dm) {
        displayMetrics = dm;
        metrics = dm;
        screenMetrics = dm;
        sWidth = dm.widthPixels;
        sHeight = dm.heightPixels;
        sDensityDpi = dm.densityDpi;
    }

    /** Reads the metrics from the application once it is there. */
    public static void init() {
        DisplayMetrics dm = readMetrics();
        if (dm != displayMetrics) {
            update(dm);
        }
    }

    /** Reads screen size and density again, after a configuration change. */
    public static void reset() {
        update(readMetrics());
    }

    /** Reads the density again (tablets and foldables change it with the screen). */
    public static void resetDensity() {
        update(readMetrics());
    }

    /** True when the screen size now differs from the one last read. */
    public static boolean needsScreenReset() {
        DisplayMetrics dm = readMetrics();
        return dm.widthPixels != sWidth || dm.heightPixels != sHeight;
    }

    /** True when the density now differs from the one last read. */
    public static boolean needsDensityReset() {
        return readMetrics().densityDpi != sDensityDpi;
    }

    public static boolean isTablet() {
        return resources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A device with a hinge: a foldable. */
    public static boolean isFoldable() {
        if (AppState.application == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        return AppState.application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    /** A foldable opened out, so that the app spans both halves. */
    public static boolean isDualScreen() {
        return isFoldable() && resources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The user set a display size other than the device's own. */
    public static boolean isCustomDensity() {
        return readMetrics().densityDpi != DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    /** The user set a font size other than the default. */
    public static boolean isCustomFontScale() {
        return resources().getConfiguration().fontScale != 1.0f;
    }

    private static int dpToPxFor(DisplayMetrics dm, float dp) {
        return (int) (dp * dm.density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dpToPxFor(displayMetrics, dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int c(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPixels(float dp) {
        return dpToPx(dp);
    }

    public static int dpToSize(float dp) {
        return dpToPx(dp);
    }

    public static int getPixelSize(float dp) {
        return dpToPx(dp);
    }

    public static int getPX(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPxFor(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dpToPxForContext(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dipToPxWithContext(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static float dimenFromDp(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(float sp) {
        return (int) (sp * displayMetrics.scaledDensity + 0.5f);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static float pxToSp(float px) {
        return px / displayMetrics.scaledDensity;
    }

    public static float px2sp(float px) {
        return pxToSp(px);
    }

    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float px2sp(Context context, float px) {
        return pxToSp(context, px);
    }

    public static int getScreenWidth() {
        return displayMetrics.widthPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int widthPixels() {
        return getScreenWidth();
    }

    public static int getScreenWidthPx() {
        return getScreenWidth();
    }

    public static int k() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return displayMetrics.heightPixels;
    }

    /** Height of the whole display, system bars included. */
    public static int getRealScreenHeight() {
        if (AppState.application != null) {
            WindowManager wm = (WindowManager) AppState.application.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics real = new DisplayMetrics();
                display.getRealMetrics(real);
                return real.heightPixels;
            }
        }
        return getScreenHeight();
    }

    public static void setScreenSize(int size) {
        screenSize = size;
    }

    private static int systemDimen(String name) {
        Resources res = resources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Status bar height as the system declares it. */
    public static int getSystemStatusBarHeight() {
        return systemDimen("status_bar_height");
    }

    public static int getStatusBarHeight() {
        return getSystemStatusBarHeight();
    }

    /** Status bar height as the activity's window shows it; the declared one before layout. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            if (frame.top > 0) {
                return frame.top;
            }
        }
        return getSystemStatusBarHeight();
    }

    public static int getNavigationBarHeight() {
        return systemDimen("navigation_bar_height");
    }

    /** Offset of the content from the top of the screen: the status bar. */
    public static int getTopOffset() {
        return getStatusBarHeight();
    }

    /** Sets a view's size; -3 leaves that side as it is. */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if ((width == -3 || lp.width == width) && (height == -3 || lp.height == height)) {
            // The size is already set: asking for another layout would call a layout listener
            // that sets it (MaxHeightLayoutListener) again on every pass.
            return;
        }
        if (width != -3) {
            lp.width = width;
        }
        if (height != -3) {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
