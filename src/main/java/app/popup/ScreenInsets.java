/*
 * Measures an activity's screen size, orientation, status and navigation bar sizes and
 * display-cutout safe insets, and keeps the latest result in a process-wide cache. measure reads
 * the live root window insets and falls back to computeInsets, which reads system dimension
 * resources. Both paths finish through computeSafeInsets and store a copy in the cache, and
 * getScreenInsets returns copies from that cache. update and differsFrom copy or compare all
 * eleven values field by field.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ScreenInsets {

    /**
     * Single shared cache, created when SingletonHolder is first accessed.
     */
    public static class InsetsCache {

        public boolean enabled = true;

        public ScreenInsets cachedInsets;

        public static final class SingletonHolder {
            public static final InsetsCache instance = new InsetsCache();
        }

        /**
         * Copies the values into one owned instance created on first use, so later changes to the
         * caller's object do not reach the cache.
         */
        public void cache(ScreenInsets insets) {
            if (cachedInsets == null) {
                cachedInsets = new ScreenInsets();
            }
            cachedInsets.update(insets);
        }
    }

    public int width, height;
    public boolean portrait;

    /**
     * computeInsets sets this to -1 when the system dimension is missing; the navigation bar
     * fields use the same -1 marker.
     */
    public int statusBarHeight;

    public int navigationBarHeight;
    public int navigationBarWidth;

    public int safeInsetLeft;
    public int safeInsetTop;
    public int safeInsetRight;
    public int safeInsetBottom;

    /**
     * True only when none of the three bar sizes is -1.
     */
    public boolean hasValidInsets;

    /**
     * If the content view has no root insets, as before it is attached, or the status or
     * navigation insets are missing, this falls back to a fresh resource-based computation that
     * ignores the cache. Bar sizes are the absolute difference of opposite edges: a navigation
     * inset with bottom 126 and top 0 gives height 126.
     */
    public static ScreenInsets measure(Activity activity) {
        ScreenInsets insets = new ScreenInsets();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        insets.width = dm.widthPixels;
        insets.height = dm.heightPixels;

        final Configuration configuration = activity.getResources().getConfiguration();
        insets.portrait = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT);

        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        if (windowInsets == null) {
            return computeInsets(activity, false);
        }

        Insets statusBarInsets;
        Insets navigationBarInsets;

        statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        navigationBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());

        if (statusBarInsets == null || navigationBarInsets == null) {
            return computeInsets(activity, false);
        }

        insets.statusBarHeight = Math.abs(statusBarInsets.bottom - statusBarInsets.top);
        insets.navigationBarHeight = Math.abs(navigationBarInsets.bottom - navigationBarInsets.top);
        insets.navigationBarWidth = Math.abs(navigationBarInsets.right - navigationBarInsets.left);

        // Passes the live insets so that API 28 can read the cutout from them; from API 29 the
        // display's own cutout is used instead.
        computeSafeInsets(activity, insets, windowInsets);

        insets.hasValidInsets = (insets.statusBarHeight != -1) && (insets.navigationBarHeight != -1) && (insets.navigationBarWidth != -1);

        final InsetsCache cache = InsetsCache.SingletonHolder.instance;
        cache.cache(insets);

        return insets;
    }

    /**
     * Returns a copy of the cached values when any exist, so callers may modify the result;
     * otherwise it computes and caches new values.
     */
    public static ScreenInsets getScreenInsets(Activity activity) {
        return computeInsets(activity, true);
    }

    /**
     * With cached false, the cache is bypassed and then overwritten. The navigation bar resource
     * fills the height in portrait and the width in landscape, with the other set to 0. For
     * example, a 126 px resource in landscape gives width 126 and height 0.
     */
    public static ScreenInsets computeInsets(Activity activity, boolean cached) {
        ScreenInsets insets = new ScreenInsets();

        final InsetsCache cache = InsetsCache.SingletonHolder.instance;
        final ScreenInsets ci = cache.cachedInsets;
        if (cached) {
            if (ci != null) {
                insets.update(ci);
                return insets;
            }
        }

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        insets.width = dm.widthPixels;
        insets.height = dm.heightPixels;

        final Configuration configuration = activity.getResources().getConfiguration();
        insets.portrait = (configuration.orientation == Configuration.ORIENTATION_PORTRAIT);

        // The status bar height comes from the platform dimension resource looked up by name in
        // the android package; an id of 0 means the resource does not exist.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            insets.statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        } else {
            insets.statusBarHeight = -1;
        }

        if (insets.portrait) {
            insets.navigationBarHeight = getNavigationBarHeight(activity);
            insets.navigationBarWidth = 0;
        } else {
            insets.navigationBarHeight = 0;
            insets.navigationBarWidth = getNavigationBarHeight(activity);
        }

        // No window insets are available here, so on API 28 the cutout insets stay 0 before the
        // mode rules apply.
        computeSafeInsets(activity, insets, null);

        insets.hasValidInsets = (insets.statusBarHeight != -1) && (insets.navigationBarHeight != -1) && (insets.navigationBarWidth != -1);

        cache.cache(insets);

        return insets;
    }

    /**
     * Below API 28 all four safe insets are 0. Otherwise the cutout insets are filtered by the
     * window's cutout mode. Default mode clears the top, clears the bottom when a navigation bar
     * height is set, and clears the right when no navigation bar width is set. Short-edges mode
     * clears the short-edge pair: left and right when wider than tall, else top and bottom. Never
     * mode keeps all four, and any other mode clears all four. A 1080x2340 screen in short-edges
     * mode keeps left and right.
     */
    public static void computeSafeInsets(Activity activity, ScreenInsets insets, WindowInsetsCompat windowInsets) {
        int safeInsetLeft = 0;
        int safeInsetTop = 0;
        int safeInsetRight = 0;
        int safeInsetBottom = 0;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
                if (cutout != null) {
                    safeInsetLeft = cutout.getSafeInsetLeft();
                    safeInsetTop = cutout.getSafeInsetTop();
                    safeInsetRight = cutout.getSafeInsetRight();
                    safeInsetBottom = cutout.getSafeInsetBottom();
                }
            } else {
                if (windowInsets != null) {
                    DisplayCutoutCompat displayCutout = windowInsets.getDisplayCutout();

                    if (displayCutout != null) {
                        safeInsetLeft = displayCutout.getSafeInsetLeft();
                        safeInsetTop = displayCutout.getSafeInsetTop();
                        safeInsetRight = displayCutout.getSafeInsetRight();
                        safeInsetBottom = displayCutout.getSafeInsetBottom();
                    }
                }
            }

            final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            final int cm = attributes.layoutInDisplayCutoutMode;
            if (cm == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                if (insets.navigationBarHeight > 0) {
                    safeInsetBottom = 0;
                }
                if (insets.navigationBarWidth <= 0) {
                    safeInsetRight = 0;
                }
                safeInsetTop = 0;
            } else if (cm == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                if (insets.width > insets.height) {// landscape
                    safeInsetLeft = 0;
                    safeInsetRight = 0;
                } else {
                    safeInsetTop = 0;
                    safeInsetBottom = 0;
                }
            } else if (cm == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                // the cutout insets are kept as they are
            } else {
                safeInsetLeft = 0;
                safeInsetTop = 0;
                safeInsetRight = 0;
                safeInsetBottom = 0;
            }
        }

        insets.safeInsetLeft = safeInsetLeft;
        insets.safeInsetTop = safeInsetTop;
        insets.safeInsetRight = safeInsetRight;
        insets.safeInsetBottom = safeInsetBottom;
    }

    /**
     * Returns the platform navigation_bar_height dimension in pixels, or -1 when that resource is
     * absent; it does not check whether a navigation bar is actually shown.
     */
    public static int getNavigationBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * Copies every field from insets and returns true if at least one value changed. It returns
     * true after a rotation swaps width and height, and false when refreshed with equal values.
     */
    public boolean update(ScreenInsets insets) {
        boolean updated = false;
        if (width != insets.width) {
            width = insets.width;
            updated = true;
        }
        if (height != insets.height) {
            height = insets.height;
            updated = true;
        }
        if (portrait != insets.portrait) {
            portrait = insets.portrait;
            updated = true;
        }

        if (statusBarHeight != insets.statusBarHeight) {
            statusBarHeight = insets.statusBarHeight;
            updated = true;
        }

        if (navigationBarHeight != insets.navigationBarHeight) {
            navigationBarHeight = insets.navigationBarHeight;
            updated = true;
        }
        if (navigationBarWidth != insets.navigationBarWidth) {
            navigationBarWidth = insets.navigationBarWidth;
            updated = true;
        }

        if (safeInsetLeft != insets.safeInsetLeft) {
            safeInsetLeft = insets.safeInsetLeft;
            updated = true;
        }

        if (safeInsetTop != insets.safeInsetTop) {
            safeInsetTop = insets.safeInsetTop;
            updated = true;
        }

        if (safeInsetRight != insets.safeInsetRight) {
            safeInsetRight = insets.safeInsetRight;
            updated = true;
        }
        if (safeInsetBottom != insets.safeInsetBottom) {
            safeInsetBottom = insets.safeInsetBottom;
            updated = true;
        }

        if (hasValidInsets != insets.hasValidInsets) {
            hasValidInsets = insets.hasValidInsets;
            updated = true;
        }

        return updated;
    }

    /** Whether any value differs from those of insets (a null counts as different). */
    public boolean differsFrom(ScreenInsets insets) {
        // Compares the same eleven fields that update copies, changing neither object.
        return insets == null
                || width != insets.width || height != insets.height || portrait != insets.portrait
                || statusBarHeight != insets.statusBarHeight
                || navigationBarHeight != insets.navigationBarHeight
                || navigationBarWidth != insets.navigationBarWidth
                || safeInsetLeft != insets.safeInsetLeft || safeInsetTop != insets.safeInsetTop
                || safeInsetRight != insets.safeInsetRight || safeInsetBottom != insets.safeInsetBottom
                || hasValidInsets != insets.hasValidInsets;
    }
}
