/*
 * Abstract base for a popup window. Subclasses supply the layout, showing, dismissal, key and
 * touch handling and insets. This class holds the listeners, a dismissed flag and the window
 * layout parameters they share, and offers a common outside-touch test.
 */
package app.popup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class PopupWindowHost {

    public TouchDispatcher touchDispatcher;
    public OnDismissListener dismissListener;
    public OnShowListener showListener;

    public boolean dismissed = false;

    /**
     * Final, so subclasses change this one parameter object in place rather than replacing it.
     */
    public final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    public interface OnShowListener {

    }

    public interface OnDismissListener {

    }

    public interface TouchDispatcher {

        boolean dispatchTouchEvent(MotionEvent ev);
    }

    public abstract void setLayout(@LayoutRes int layout);

    public abstract void setContentView(View contentView);

    public abstract void addView(View view, ViewGroup.LayoutParams lParams);

    public abstract void setFocusable(boolean focusable);

    public abstract void setSoftInputMode(int softInputMode);

    public abstract void setInsets(ScreenInsets insets);

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean onKeyDown(KeyEvent event);

    public abstract boolean onKeyUp(KeyEvent event);

    public abstract boolean onTouchOutside(MotionEvent ev);

    public abstract void release();

    @NonNull
    public abstract ViewGroup getParentView();

    public abstract View getView();

    public abstract ScreenInsets getWindowInsets();

    /**
     * Compares the event's coordinates with the popup view's bounds widened by the window touch
     * slop. With left 100 and slop 16, x = 90 counts as inside and x = 83 as outside. A missing
     * view counts as outside.
     */
    public boolean isTouchOutside(Context ctx, MotionEvent ev) {
        final View popupView = getView();
        if (popupView == null) {
            return true;
        }

        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        final int slop = ViewConfiguration.get(ctx).getScaledWindowTouchSlop();
        return (x < getView().getLeft() - slop) || (y < getView().getTop() - slop)
                || (x > getView().getRight() + slop) || (y > getView().getBottom() + slop);
    }
}
