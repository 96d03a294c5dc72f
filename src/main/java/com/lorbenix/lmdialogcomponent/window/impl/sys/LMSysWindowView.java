/*
 * Serves as the root view of a system window that shows a dialog: it measures and positions its
 * children from the window's gravity, and can shrink the usable area by the screen's safe insets
 * and navigation bar. Input events go to the host's touch dispatcher when one exists, or else to
 * the topmost child window in bearer mode, or else through normal ViewGroup dispatch. Scrolling,
 * touch interception and nested scrolling are handed to the host's drag-dismiss listeners. Size,
 * focus and configuration changes are passed on to the dialog. setWindow must run before
 * setCompatible(true) and before layout, because both read the host.
 */
package com.lorbenix.lmdialogcomponent.window.impl.sys;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent3;

import app.popup.PopupWindowHost;
import app.popup.ScreenInsets;
import app.widget.layout.MarginParams;

import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogAction;
import com.lorbenix.lmdialogcomponent.DragDismissHelper;
import com.lorbenix.lmdialogcomponent.window.impl.view.LMViewWindowViewParent;

public final class LMSysWindowView extends ViewGroup implements NestedScrollingParent3 {
    /**
     * Null when no host is attached or the host has no dispatcher, which makes every dispatch
     * override fall back to the child routing methods.
     */
    private PopupWindowHost.TouchDispatcher getCallback() {
        return host != null ? host.touchDispatcher : null;
    }

    /**
     * onMeasure and onLayout cast each child's params to MarginParams, so every generator here
     * returns that type. MarginLayoutParams input takes the constructor that keeps its margins.
     */
    @Override
    public MarginParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginParams) {
            return new MarginParams(p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new MarginParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new MarginParams(p);
        }
    }

    /**
     * Lets the show listener, used as a drag-dismiss helper, advance its scroll animation on each
     * frame.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (host != null && host.showListener != null) {
            ((DragDismissHelper) host.showListener).computeScroll();
        }
    }

    /**
     * The drag-dismiss helper can take over a gesture before children see it. Returning true sends
     * the rest of the gesture to this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (host != null && host.showListener != null) {
            if (((DragDismissHelper) host.showListener).interceptTouch(event)) return true;
        }

        return super.onInterceptTouchEvent(event);
    }

    /**
     * When true, measuring and layout leave out the safe insets and navigation bar size from the
     * host's ScreenInsets.
     */
    public boolean compatible = false;
    /**
     * Supplies the touch dispatcher, the drag-dismiss listeners, the window insets and
     * windowParams.
     */
    public PopupWindowHost host;
    /**
     * When true, input and focus go straight to the topmost child if it is an
     * LMViewWindowViewParent.
     */
    public boolean bearer = false;

    public void setBearer(boolean bearer) {
        this.bearer = bearer;
    }

    public LMSysWindowView(Context context) {
        super(context);
    }

    /**
     * The topmost child is the last one added. e is the same object as event, so the caller's
     * event is moved into the child's coordinates; a point at (300, 500) with the child at (100,
     * 200) becomes (200, 300). The fallback calls super, not this class's override, so it never
     * loops back to the host dispatcher.
     */
    public boolean dispatchGenericMotionEventToChild(MotionEvent event) {
        if (bearer && getChildCount() - 1 >= 0 && getChildAt(getChildCount() - 1) instanceof LMViewWindowViewParent) {
            LMViewWindowViewParent window = (LMViewWindowViewParent) getChildAt(getChildCount() - 1);
            MotionEvent e = event;
            e.setLocation(e.getX() - window.getLeft(), e.getY() - window.getTop());
            return window.dispatchGenericMotionEvent(e);
        }
        return super.dispatchGenericMotionEvent(event);
    }

    /**
     * The host dispatcher is cast to BaseDialog, so any dispatcher a host uses must be a
     * BaseDialog.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        PopupWindowHost.TouchDispatcher callback = getCallback();
        return callback != null ? ((BaseDialog) callback).handleTouchEvent(event) : dispatchGenericMotionEventToChild(event);
    }

    /**
     * Same routing as the generic-motion version, except key events have no coordinates to shift.
     */
    public boolean dispatchKeyEventToChild(KeyEvent event) {
        if (bearer && getChildCount() - 1 >= 0 && getChildAt(getChildCount() - 1) instanceof LMViewWindowViewParent) {
            LMViewWindowViewParent window = (LMViewWindowViewParent) getChildAt(getChildCount() - 1);
            return window.dispatchKeyEvent(event);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PopupWindowHost.TouchDispatcher callback = getCallback();
        return callback != null ? ((BaseDialog) callback).handleKeyEvent(event) : dispatchKeyEventToChild(event);
    }

    public boolean dispatchKeyShortcutEventToChild(KeyEvent event) {
        if (bearer && getChildCount() - 1 >= 0 && getChildAt(getChildCount() - 1) instanceof LMViewWindowViewParent) {
            LMViewWindowViewParent window = (LMViewWindowViewParent) getChildAt(getChildCount() - 1);
            return window.dispatchKeyShortcutEvent(event);
        }

        return super.dispatchKeyShortcutEvent(event);
    }

    /**
     * With a dispatcher, true comes only from BaseDialog.dispatchKeyShortcut; every other path
     * returns false. Without one, routing falls to the child method.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            if (((BaseDialog) callback).dispatchKeyShortcut(event)) {
                return true;
            }
            if (event.getKeyCode() != 4) {
                return false;
            }
        } else {
            return dispatchKeyShortcutEventToChild(event);
        }
        return false;
    }

    // The host window's event calls (see SysDialogWindow) reach the children through these.
    public boolean handleTouchEvent(MotionEvent event) {
        return dispatchGenericMotionEventToChild(event);
    }

    /**
     * Key-down events use normal key dispatch, while key-up events below use the shortcut path.
     */
    public boolean handleKeyDown(KeyEvent event) {
        return dispatchKeyEventToChild(event);
    }

    public boolean handleKeyUp(KeyEvent event) {
        return dispatchKeyShortcutEventToChild(event);
    }

    public boolean handleTouchOutside(MotionEvent event) {
        return dispatchTouchEventToChild(event);
    }

    /**
     * Moves coordinates in place like the generic-motion version, then calls the child's
     * dispatchTouchEvent. The fallback calls super to avoid this class's override.
     */
    public boolean dispatchTouchEventToChild(MotionEvent event) {
        if (bearer && getChildCount() - 1 >= 0 && getChildAt(getChildCount() - 1) instanceof LMViewWindowViewParent) {
            LMViewWindowViewParent window = (LMViewWindowViewParent) getChildAt(getChildCount() - 1);
            MotionEvent e = event;
            e.setLocation(e.getX() - window.getLeft(), e.getY() - window.getTop());
            return window.dispatchTouchEvent(e);
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Unlike the key and generic-motion overrides, touches go through
     * TouchDispatcher.dispatchTouchEvent with no cast to BaseDialog.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PopupWindowHost.TouchDispatcher callback = getCallback();
        return callback != null ? callback.dispatchTouchEvent(event) : dispatchTouchEventToChild(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        PopupWindowHost.TouchDispatcher callback = getCallback();
    }

    /**
     * The action is posted to the dialog's handler instead of run here, so it runs after this
     * callback returns. It is posted only when the dialog's context is an Activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            if (((BaseDialog) callback).context instanceof Activity) {
                ((BaseDialog) callback).handler.post(new DialogAction((BaseDialog) callback, 3));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PopupWindowHost.TouchDispatcher callback = getCallback();
    }

    /**
     * Every child is placed by the window's gravity, not by any gravity on the child, so all
     * children share one alignment.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Works only as a window root, because the gravity comes from the WindowManager params.
        if (!(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            throw new IllegalStateException("LMSystemWindowView can only be used as the root View of window");
        }
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) getLayoutParams();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginParams params = (MarginParams) child.getLayoutParams();
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            // NO_GRAVITY becomes top-start. The horizontal part is resolved to LEFT or RIGHT for
            // the layout direction, while the vertical part is read as given.
            int gravity = layoutParams.gravity;
            if (gravity == Gravity.NO_GRAVITY) {
                gravity = Gravity.TOP | Gravity.START;
            }
            int layoutDirection = getLayoutDirection();
            final int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);

            int vgravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

            int childLeft;
            int childTop;

            // In compatible mode the child is placed inside the safe area, clear of the navigation bar
            ScreenInsets screenInsets = host.getWindowInsets();
            switch (absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                // Any horizontal value other than LEFT or RIGHT centers the child. Example: width
                // 1080, child 600, no safe insets and a 120 navigation bar width gives 240
                // normally and (1080 - 120 - 600) / 2 = 180 in compatible mode.
                case Gravity.CENTER_HORIZONTAL:
                default:
                    if (!compatible) {
                        childLeft = (getMeasuredWidth() - width) / 2;
                    } else {
                        childLeft = screenInsets.safeInsetLeft + (getMeasuredWidth() - screenInsets.safeInsetLeft - screenInsets.safeInsetRight - screenInsets.navigationBarWidth - width) / 2;
                    }
                    break;
                // The right edge sits inside the end margin, and in compatible mode also inside
                // the right safe inset and the navigation bar width.
                case Gravity.RIGHT:
                    if (!compatible) {
                        childLeft = getMeasuredWidth() - width - params.getMarginEnd();
                    } else {
                        childLeft = getMeasuredWidth() - screenInsets.safeInsetRight - screenInsets.navigationBarWidth - width - params.getMarginEnd();
                    }
                    break;
                case Gravity.LEFT:
                    if (!compatible) {
                        childLeft = params.getMarginStart();
                    } else {
                        childLeft = screenInsets.safeInsetLeft + params.getMarginStart();
                    }
                    break;
            }

            // Vertical placement follows the same pattern, using navigationBarHeight and the top
            // and bottom safe insets.
            switch (vgravity) {
                case Gravity.CENTER_VERTICAL:
                default:
                    if (!compatible) {
                        childTop = (getMeasuredHeight() - height) / 2;
                    } else {
                        childTop = screenInsets.safeInsetTop + (getMeasuredHeight() - screenInsets.safeInsetTop - screenInsets.safeInsetBottom - screenInsets.navigationBarHeight - height) / 2;
                    }
                    break;
                case Gravity.BOTTOM:
                    if (!compatible) {
                        // Only the bottom and top margins apply vertically; a centered child
                        // ignores its margins.
                        childTop = getMeasuredHeight() - height - params.bottomMargin;
                    } else {
                        childTop = getMeasuredHeight() - screenInsets.safeInsetBottom - screenInsets.navigationBarHeight - height - params.bottomMargin;
                    }
                    break;
                case Gravity.TOP:
                    if (!compatible) {
                        childTop = params.topMargin;
                    } else {
                        childTop = screenInsets.safeInsetTop + params.topMargin;
                    }
                    break;
            }
            child.layout(childLeft, childTop, childLeft + width, childTop + height);
        }
    }

    /**
     * The root always takes the full size of both specs, whatever their mode. Only children get
     * the inset-reduced area.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getLayoutParams() instanceof WindowManager.LayoutParams)) {
            throw new IllegalStateException("LMSystemWindowView can only be used as the root View of Window");
        }
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int ww = w;
        int wh = h;
        // Example: w = 1080 with a 120 navigation bar and no safe insets gives ww = 960. A
        // MATCH_PARENT child with 20 px left and right margins is then measured EXACTLY at 920.
        if (compatible) {
            ScreenInsets screenInsets = host.getWindowInsets();
            ww = w - screenInsets.navigationBarWidth - screenInsets.safeInsetLeft - screenInsets.safeInsetRight;
            wh = h - screenInsets.navigationBarHeight - screenInsets.safeInsetTop - screenInsets.safeInsetBottom;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            MarginParams params = (MarginParams) child.getLayoutParams();
            int sw;
            int sh;
            // A fixed size is used as is, with margins ignored. MATCH_PARENT gets the area minus
            // margins exactly, and any other negative value, such as WRAP_CONTENT, gets it as an
            // AT_MOST limit.
            if (params.width >= 0) {
                sw = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else if (params.width == LayoutParams.MATCH_PARENT) {
                sw = MeasureSpec.makeMeasureSpec(ww - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY);
            } else {
                sw = MeasureSpec.makeMeasureSpec(ww - params.leftMargin - params.rightMargin, MeasureSpec.AT_MOST);
            }
            if (params.height >= 0) {
                sh = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else if (params.height == LayoutParams.MATCH_PARENT) {
                sh = MeasureSpec.makeMeasureSpec(wh - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY);
            } else {
                sh = MeasureSpec.makeMeasureSpec(wh - params.topMargin - params.bottomMargin, MeasureSpec.AT_MOST);
            }
            child.measure(sw, sh);
        }

        setMeasuredDimension(w, h);
    }

    /**
     * Nested scrolling goes to the dismiss listener, a different listener from the one used for
     * computeScroll and interception.
     */
    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).onScrollAccepted(child, target, axes, type);
        }
    }

    /**
     * Returning false when there is no dismiss listener declines the nested scroll, so the other
     * nested callbacks are not received for it.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        if (host != null && host.dismissListener != null) {
            return ((DragDismissHelper) host.dismissListener).canAcceptScroll(child, target, axes, type);
        } else {
            return false;
        }
    }

    /**
     * Ends the scroll both as a parent and as a child, so the helper's parent and child
     * nested-scroll state stay in step.
     */
    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).parentHelper.onStopNestedScroll(target, type);
            ((DragDismissHelper) host.dismissListener).childHelper.stopNestedScroll(type);
        }
    }

    /**
     * Only the unconsumed distances are passed on. This older overload has no consumed array, so
     * null is given.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).dispatchScroll(dxUnconsumed, dyUnconsumed, type, null);
        }
    }

    /**
     * The helper can write what it uses into consumed, which reports it back to the scrolling
     * child.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).dispatchScroll(dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    /**
     * Pre-scroll lets the helper take part of dx and dy before the target scrolls.
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).preScroll(target, dx, dy, consumed, type);
        }
    }

    /**
     * Passes the new root size to the dialog so it can reposition its window.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            ((BaseDialog) callback).updateWindowPosition(w, h);
        }
    }

    /**
     * Focus gained or lost on the window is reported to the dialog as a visibility change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            ((BaseDialog) callback).onVisibilityChanged(hasWindowFocus);
        }
    }

    /**
     * In bearer mode only the topmost child hears of focus changes, with no type check on it.
     * Otherwise all children hear through super.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        if (bearer && getChildCount() > 0) {
            getChildAt(getChildCount() - 1).dispatchWindowFocusChanged(hasFocus);
        } else {
            super.dispatchWindowFocusChanged(hasFocus);
        }

    }

    public void setWindow(PopupWindowHost window) {
        this.host = window;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginParams(getContext(), attrs);
    }

    /**
     * Turning compatible on makes the window fill the height, so the window's full height is
     * available to the inset arithmetic. It needs host to be set and does not change width.
     */
    public void setCompatible(boolean compatible) {
        this.compatible = compatible;
        if (compatible)
            host.windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * Children added without params get wrap-content MarginParams with no margins.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
