package testsupport;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * A user's tap: a touch down and up at the centre of a view laid out with room, handed to the topmost window shown
 * that takes a touch at that spot (as on a phone: a dialog takes every touch, a popup the touches on it), which
 * must reach the view.
 */
public final class Touch {
    private Touch() {
    }

    /** Waits (up to about five seconds, as a user waits for a control to show) for the view's room, with no other
     * window over it, then taps it. */
    public static void tap(View view) {
        press(view, 50);
    }

    /** As tap, the touch held past the long-press time before it lets go. */
    public static void longPress(View view) {
        press(view, ViewConfiguration.getLongPressTimeout() + 100);
    }

    /** The back key, as a user presses it: handed to the topmost window shown (a dialog over a screen closes). */
    public static void back() {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            if (root.getVisibility() == View.VISIBLE && root.isAttachedToWindow() && !closedActivity(root)) {
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return;
            }
        }
        throw new AssertionError("no window shown");
    }

    private static void press(View view, long held) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && !(hasRoom(view) && uncovered(view)); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue("not laid out on the screen with room: " + view, hasRoom(view));
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = topWindowAt(x, y);
        int[] origin = new int[2];
        window.getLocationOnScreen(origin);
        float wx = x - origin[0];
        float wy = y - origin[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wx, wy, 0);
        window.dispatchTouchEvent(down);
        down.recycle();
        View taker = taker(window);
        boolean reached = reached(view, taker, x, y);
        if (held > 50) {
            ShadowLooper.idleMainLooper(held, TimeUnit.MILLISECONDS);
        }
        MotionEvent up = MotionEvent.obtain(now, now + held, MotionEvent.ACTION_UP, wx, wy, 0);
        window.dispatchTouchEvent(up);
        up.recycle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue("the touch meant for " + view + " went to " + taker + " in " + window, reached);
    }

    /** Whether the view is laid out on the window with room of its own. */
    public static boolean hasRoom(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(seen)
                && seen.width() > 0 && seen.height() > 0;
    }

    /** Whether the window a phone hands a touch at the view's centre is the view's own (no loading window or dialog
     * lies over it). */
    private static boolean uncovered(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        try {
            return topWindowAt(at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f) == view.getRootView();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The window a phone hands a touch at (x, y) on the screen: the topmost shown one that takes touches and lies
     * there, or a touch-modal one (a dialog) whatever the spot. */
    private static View topWindowAt(float x, float y) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View root = windows.get(i);
            if (root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow() || closedActivity(root)) {
                continue;
            }
            int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            int[] origin = new int[2];
            root.getLocationOnScreen(origin);
            boolean on = x >= origin[0] && x < origin[0] + root.getWidth() && y >= origin[1]
                    && y < origin[1] + root.getHeight();
            int passOutside = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            if (on || (flags & passOutside) == 0) {
                return root;
            }
        }
        throw new AssertionError("no window takes a touch at " + x + "," + y);
    }

    /** The windows shown, bottom to top as a phone stacks them: each activity's window in the order they came, with
     * the dialogs of that activity above it and a popup above the window it belongs to. */
    public static List<View> windows() {
        List<View> views;
        try {
            Field field = WindowManagerGlobal.class.getDeclaredField("mViews");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            List<View> all = (List<View>) field.get(WindowManagerGlobal.getInstance());
            views = new ArrayList<>(all);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        List<View> ordered = new ArrayList<>(views);
        ordered.sort(Comparator.comparingInt((View v) -> anchor(v, views))
                .thenComparingInt(v -> rank(v, views)).thenComparingInt(views::indexOf));
        return ordered;
    }

    private static WindowManager.LayoutParams params(View root) {
        return root.getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
    }

    /** The window that this one stands over: the one whose window token it names (a popup's), else its activity's. */
    private static View owner(View root, List<View> views) {
        IBinder token = params(root).token;
        if (token == null) {
            return null;
        }
        for (View v : views) {
            if (v != root && token == v.getWindowToken()) {
                return v;
            }
        }
        for (View v : views) {
            WindowManager.LayoutParams lp = params(v);
            if (v != root && lp.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION && token == lp.token) {
                return v;
            }
        }
        return null;
    }

    private static int anchor(View root, List<View> views) {
        View owner = owner(root, views);
        return owner == null ? views.indexOf(root) : anchor(owner, views);
    }

    private static int rank(View root, List<View> views) {
        View owner = owner(root, views);
        return owner == null ? 0 : 1 + rank(owner, views);
    }

    /** A window left by an activity that has finished (the test's controller may not have torn it down). */
    private static boolean closedActivity(View root) {
        Activity activity = activityOf(root.getContext());
        if (activity == null && root instanceof ViewGroup && ((ViewGroup) root).getChildCount() > 0) {
            activity = activityOf(((ViewGroup) root).getChildAt(0).getContext());
        }
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The view that took the touch down: the end of the window's path of touch targets (the root, when none took it). */
    private static View taker(View window) {
        View taker = window;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (taker instanceof ViewGroup) {
                Object target = first.get(taker);
                if (target == null) {
                    break;
                }
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return taker;
    }

    /** Whether the touch down was offered to the view: it lies on the path of views that took it, or, under the view
     * that took it, at the touched spot. */
    private static boolean reached(View view, View taker, float x, float y) {
        for (View v = taker; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == view) {
                return true;
            }
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == taker) {
                Rect seen = new Rect();
                int[] at = new int[2];
                view.getLocationOnScreen(at);
                seen.set(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
                return seen.contains((int) x, (int) y);
            }
        }
        return false;
    }
}
