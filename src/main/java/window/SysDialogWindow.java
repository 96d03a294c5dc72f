/*
 * Shows dialog content in its own application-level window added straight to an Activity's
 * WindowManager. ensureWindowView lazily creates an LMSysWindowView that holds the single content
 * view set by setLayout, setContentView or addView. show attaches it, release updates its layout
 * while attached, and dismiss removes it. Before attaching or updating, the insets, bearer and
 * visible state decide the window flags and the view's bearer and compatible modes. Input events
 * go to the window view, and the base class's touchDispatcher is notified through
 * BaseDialog.onStart and onResume.
 */
package window;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.popup.PopupWindowHost;
import app.popup.ScreenInsets;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.exception.ContextNotActivityException;
import com.lorbenix.lmdialogcomponent.window.impl.sys.LMSysWindowView;

public class SysDialogWindow extends PopupWindowHost {

    public final Context context;
    public final WindowManager windowManager;
    public View contentView;
    public LMSysWindowView windowView;
    /**
     * Set through setFocusable and read by isShowing and by the flag choice in show and release.
     */
    public boolean visible;
    public ScreenInsets insetsHelper;
    /**
     * Kept here so a direction set before the view exists is applied when ensureWindowView creates
     * it.
     */
    public int layoutDirection;
    public boolean bearer;

    /**
     * Throws ContextNotActivityException for any context that is not an Activity, since the window
     * manager and insets come from the Activity.
     */
    public SysDialogWindow(Context context) throws ContextNotActivityException {
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            insetsHelper = ScreenInsets.getScreenInsets(activity);
            windowManager = activity.getWindowManager();
            this.context = context;
            windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            throw new ContextNotActivityException();
        }
    }

    public SysDialogWindow(Activity activity) {
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE;
        this.insetsHelper = ScreenInsets.getScreenInsets(activity);
        this.windowManager = activity.getWindowManager();
        this.context = activity;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    @Override
    public void dismiss() {
        if(windowView == null) {
            return;
        }
        // The view object is kept, so a later show attaches the same view again.
        windowManager.removeViewImmediate(windowView);
    }

    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public boolean isShowing() {
        return visible;
    }

    @Override
    public ScreenInsets getWindowInsets() {
        return insetsHelper;
    }

    @NonNull
    @Override
    public ViewGroup getParentView() {
        if(windowView == null) {
            ensureWindowView();
        }
        return windowView;
    }

    @Override
    public void setLayout(int layoutId) {
        if(windowView == null) {
            ensureWindowView();
        } else {
            // Only one content view is kept: an existing window view is emptied before the new
            // content goes in.
            windowView.removeAllViews();
        }
        contentView = LayoutInflater.from(context).inflate(layoutId, windowView, false);
        windowView.addView(contentView);
        // The dispatcher is cast to BaseDialog, so it must be one whenever it is set; onStart runs
        // after every content change.
        if(touchDispatcher != null) {
            ((BaseDialog) touchDispatcher).onStart();
        }
    }

    @Override
    public void setContentView(View view) {
        addView(view, null);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        if(windowView == null) {
            ensureWindowView();
        } else {
            windowView.removeAllViews();
        }
        contentView = view;
        if(layoutParams == null) {
            windowView.addView(view);
        } else {
            windowView.addView(view, windowView.generateLayoutParams(layoutParams));
        }
        if(touchDispatcher != null) {
            ((BaseDialog) touchDispatcher).onStart();
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // b is true only when the value changes, e.g. visible false and focusable true gives b
        // true and an onResume call; setting the same value again calls nothing.
        boolean b = this.visible == !focusable;
        this.visible = focusable;
        if(b && touchDispatcher != null) {
            ((BaseDialog) touchDispatcher).onResume();
        }
    }

    @Override
    public void setSoftInputMode(int softInputMode) {
        // The mode value is stored as the layout direction and applied at once when the view
        // already exists.
        this.layoutDirection = softInputMode;
        if(windowView != null) {
            windowView.setLayoutDirection(softInputMode);
        }
    }

    @Override
    public void setInsets(ScreenInsets insets) {
        // onResume follows only when update reports that the insets changed.
        boolean b = insetsHelper.update(insets);
        if(b && touchDispatcher != null) {
            ((BaseDialog) touchDispatcher).onResume();
        }
    }

    @Override
    public void show() {
        if (windowView == null) {
            ensureWindowView();
        }
        // With valid insets, visible true and bearer false, b2 and compatible are both true; with
        // bearer true, b2 is true but compatible is false; without valid insets both are false.
        boolean b2 = insetsHelper.hasValidInsets && (bearer || visible);
        applyWindowFlags(b2);
        windowView.setBearer(bearer);
        windowView.setCompatible(b2 && !bearer);
        windowManager.addView(windowView, windowParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return windowView.handleTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(KeyEvent event) {
        return windowView.handleKeyDown(event);
    }

    @Override
    public boolean onKeyUp(KeyEvent event) {
        return windowView.handleKeyUp(event);
    }

    @Override
    public boolean onTouchOutside(MotionEvent event) {
        return windowView.handleTouchOutside(event);
    }

    @Override
    public void release() {
        if(windowView == null) {
            return;
        }
        // Updating happens only while the view is attached; otherwise the new state waits for the
        // next show.
        if(windowView.getParent() != null) {
            boolean b2 = insetsHelper.hasValidInsets && (bearer || visible);
            applyWindowFlags(b2);
            windowView.setBearer(bearer);
            windowView.setCompatible(b2 && !bearer);
            windowManager.updateViewLayout(windowView, windowParams);
        }
    }

    public final void ensureWindowView() {
        if(windowView == null) {
            windowView = new LMSysWindowView(context);
            windowView.setDescendantFocusability( ViewGroup.FOCUS_AFTER_DESCENDANTS);
            windowView.setLayoutDirection(layoutDirection);
        }
        // setWindow runs on every call, so the view is linked to this host even when it already
        // existed.
        windowView.setWindow(this);
    }

    /**
     * b2 true adds the 0x80000000 bit. It also adds 0x08000000 from SDK 30, clears 0x04000000 and
     * 0x08000000 below SDK 29, and leaves both bits alone on SDK 29. From SDK 28 it sets cutout
     * mode 1. b2 false clears all three bits and, from SDK 28, sets cutout mode 0.
     */
    public final void applyWindowFlags(boolean b2) {
        if(windowView == null) {
            return;
        }
        if(b2) {
            WindowManager.LayoutParams layoutParams = windowParams;
            layoutParams.flags = layoutParams.flags | 0x80000000;
            if(Build.VERSION.SDK_INT >= 30) {
                windowParams.flags = windowParams.flags | 0x08000000; //FLAG_TRANSLUCENT_NAVIGATION
            } else if(Build.VERSION.SDK_INT < 29) { //VERSION_CODES.Q
                WindowManager.LayoutParams layoutParams2 = windowParams;
                layoutParams2.flags = layoutParams2.flags & 0xFBFFFFFF;
                layoutParams2 = windowParams;
                layoutParams2.flags = layoutParams2.flags & 0xF7FFFFFF;
            }
            if(Build.VERSION.SDK_INT >= 28) {
                windowParams.layoutInDisplayCutoutMode = 1;
            }
        } else {
            WindowManager.LayoutParams layoutParams = windowParams;
            layoutParams.flags = layoutParams.flags & 0x7FFFFFFF;
            WindowManager.LayoutParams layoutParams2 = windowParams;
            layoutParams2.flags = layoutParams2.flags & 0xFBFFFFFF;
            layoutParams2 = windowParams;
            layoutParams2.flags = layoutParams2.flags & 0xF7FFFFFF;
            if(Build.VERSION.SDK_INT >= 28) {
                windowParams.layoutInDisplayCutoutMode = 0;
            }
        }
    }

}
