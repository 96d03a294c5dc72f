/*
 * Hosts one dialog layer's content and hands its input, focus, configuration and size events to
 * the dialog reached through its PopupWindowHost. When a host with a touch dispatcher is set,
 * touch, key, shortcut and generic motion events go to that dialog instead of normal dispatch, and
 * the matching ...Super methods give plain ViewGroup dispatch that skips the redirect. Nested
 * scroll callbacks and touch interception are handed to the DragDismissHelper stored in the host's
 * listeners. During a window animation the parent sets drawCached, so the children are recorded
 * once into a Picture and replayed, and sets animationBlocked, so input is swallowed until the
 * animation ends.
 */
package com.lorbenix.lmdialogcomponent.window.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent3;

import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogAction;
import com.lorbenix.lmdialogcomponent.DragDismissHelper;

import app.popup.PopupWindowHost;
import app.widget.layout.MarginParams;

public final class LMViewWindowView extends ViewGroup implements NestedScrollingParent3 {
    /**
     * Host of this layer. It stays null until setWindow is called, and while it is null every
     * event takes normal ViewGroup dispatch and nested scrolls are refused.
     */
    public PopupWindowHost window;
    /**
     * When true, dispatchDraw replays cachedPicture instead of drawing the children live. The
     * parent's startWindowAnimation sets it.
     */
    public boolean drawCached;
    /**
     * Recording made on the first cached draw. Setting it to null forces a fresh recording on the
     * next frame.
     */
    public Picture cachedPicture;
    /**
     * While true, touch, key, shortcut and generic motion dispatch return true without reaching
     * any child or the dialog.
     */
    public boolean animationBlocked;

    public LMViewWindowView(Context context) {
        super(context);
    }

    public void setAnimationBlock(boolean block) {
        this.animationBlocked = block;
    }

    /**
     * 层叠父窗口
     */
    public void setWindow(PopupWindowHost window) {
        this.window = window;
    }

    /**
     * Returns the host's touch dispatcher, or null when no host is set. Callers cast the result to
     * BaseDialog, so a dispatcher of any other type throws ClassCastException.
     */
    private PopupWindowHost.TouchDispatcher getCallback() {
        return window != null ? window.touchDispatcher : null;
    }

    /**
     * Children default to wrap_content MarginParams, so onMeasure and onLayout can cast every
     * child's params to MarginParams.
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Picks the MarginParams constructor overload that matches the source type, so the cast in
     * onMeasure and onLayout holds for children added with any params.
     */
    @Override
    public MarginParams generateLayoutParams(LayoutParams layoutParams) {
        if (layoutParams instanceof MarginParams) {
            return new MarginParams(layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            return new MarginParams((MarginLayoutParams) layoutParams);
        }
        return new MarginParams(layoutParams);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new MarginParams(getContext(), attributeSet);
    }

    /**
     * Reports a gain or loss of window focus to the dialog as a visibility change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            ((BaseDialog) callback).onVisibilityChanged(hasWindowFocus);
        }
    }

    /**
     * Acts only when the dialog was built on an Activity context. It then posts a DialogAction to
     * the dialog's handler, so the action runs after the current dispatch finishes rather than
     * inside it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            BaseDialog dialog = (BaseDialog) callback;
            if (dialog.context instanceof Activity) {
                dialog.handler.post(new DialogAction(dialog, 3));
            }
        }
    }

    /**
     * Sizes itself to wrap its largest child plus margins and ignores the modes of the incoming
     * specs. A fixed child size is measured exactly; match_parent gets the available size minus
     * margins exactly; wrap_content gets that size as an upper bound. Example: with width 1080 and
     * margins of 40 and 40, a match_parent child measures exactly 1000, so maxWidth becomes 1080.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginParams lp = (MarginParams) child.getLayoutParams();
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            int childWidth = lp.width;
            int childHeight = lp.height;
            if (childWidth >= 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            } else {
                if (childWidth == LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.EXACTLY);
                } else {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize - lp.leftMargin - lp.rightMargin, MeasureSpec.AT_MOST);
                }
            }
            if (childHeight >= 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            } else {
                if (childHeight == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize - lp.topMargin - lp.bottomMargin, MeasureSpec.AT_MOST);
                }
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }

        // With no children the measured size is 0 by 0.
        setMeasuredDimension(maxWidth, maxHeight);
    }

    /**
     * Places every child at its start and top margins, measured from this view's origin. The start
     * margin is used as a left offset in every layout direction, and gravity is applied only by
     * LMViewWindowViewParent.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginParams lp = (MarginParams) child.getLayoutParams();
            int l1 = lp.getMarginStart();
            int t1 = lp.topMargin;
            int r1 = l1 + child.getMeasuredWidth();
            int b1 = t1 + child.getMeasuredHeight();
            child.layout(l1, t1, r1, b1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 消费按下事件，使其不再传递到下层窗口
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true without dispatching while an animation runs. Otherwise a host dispatcher takes
     * the whole touch stream and its result is returned directly, so children see the event only
     * if the dispatcher calls dispatchTouchEventSuper.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (animationBlocked) {
            return true;
        }
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            return callback.dispatchTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Plain ViewGroup touch dispatch, skipping both the animation block and the host redirect.
     */
    public boolean dispatchTouchEventSuper(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Key events go to the dialog's handleKeyEvent and its result is returned unchanged. With no
     * host they take normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (animationBlocked) {
            return true;
        }
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            return ((BaseDialog) callback).handleKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Plain key dispatch that skips the block and the redirect.
     */
    public boolean dispatchKeyEventSuper(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Same routing as key events, but shortcuts go to the dialog's dispatchKeyShortcut.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (animationBlocked) {
            return true;
        }
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            return ((BaseDialog) callback).dispatchKeyShortcut(event);
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    public boolean dispatchKeyShortcutEventSuper(KeyEvent event) {
        return super.dispatchKeyShortcutEvent(event);
    }

    /**
     * 修改显示尺寸
     */
    public void dispatchSizeChanged(int w,int h) {
        // LMViewWindowViewParent.onSizeChanged calls this with the parent's new width and height,
        // and the dialog repositions its window from them. Without a host the size change is
        // dropped.
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            ((BaseDialog) callback).updateWindowPosition(w, h);
        }
    }

    /**
     * While drawCached is set, the first draw records the children into a Picture at the current
     * size, and every later draw replays it. Children therefore do not redraw during the animation
     * until cachedPicture is cleared.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawCached) {
            if (cachedPicture == null) {
                cachedPicture = new Picture();
                Canvas pictureCanvas = cachedPicture.beginRecording(getWidth(), getHeight());
                super.dispatchDraw(pictureCanvas);
                cachedPicture.endRecording();
            }
            canvas.drawPicture(cachedPicture);
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getCallback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getCallback();
        // Drops the recording, so a later attach records fresh content instead of replaying old
        // frames.
        if (cachedPicture != null) {
            cachedPicture = null;
        }
    }

    /**
     * Nested scrolling starts only when a host with a dismiss listener exists and that
     * DragDismissHelper accepts it. Returning false means the scrolling child sends no further
     * nested callbacks to this view for that gesture.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        final PopupWindowHost host = window;
        return host != null && host.dismissListener != null &&
                ((DragDismissHelper) host.dismissListener).canAcceptScroll(child, target, axes, type);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        final PopupWindowHost host = window;
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).onScrollAccepted(child, target, axes, type);
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        final PopupWindowHost host = window;
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).preScroll(target, dx, dy, consumed, type);
        }
    }

    /**
     * Only the unconsumed distance is passed on, so the helper sees what the scrolling child could
     * not use. This overload passes the consumed array; the older overload below passes null.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        final PopupWindowHost host = window;
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).dispatchScroll(dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        final PopupWindowHost host = window;
        if (host != null && host.dismissListener != null) {
            ((DragDismissHelper) host.dismissListener).dispatchScroll(dxUnconsumed, dyUnconsumed, type, null);
        }
    }

    /**
     * Ends both the parent-side and the child-side nested scroll state held by the helper, for the
     * given input type.
     */
    @Override
    public void onStopNestedScroll(@NonNull View child, int type) {
        final PopupWindowHost host = window;
        if (host != null && host.dismissListener != null) {
            DragDismissHelper helper = (DragDismissHelper) host.dismissListener;
            helper.parentHelper.onStopNestedScroll(child, type);
            helper.childHelper.stopNestedScroll(type);
        }
    }

    /**
     * The helper stored in showListener may claim the gesture. Once this returns true, children
     * receive ACTION_CANCEL and later events of the stream go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final PopupWindowHost host = window;
        if (host != null && host.showListener != null && ((DragDismissHelper) host.showListener).interceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Gives the helper a per-frame hook after the view's own computeScroll.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        final PopupWindowHost host = window;
        if (host != null && host.showListener != null) {
            ((DragDismissHelper) host.showListener).computeScroll();
        }
    }

    /**
     * Generic motion events go to the dialog's handleTouchEvent, under the same blocking rule as
     * touch.
     */
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (animationBlocked) {
            return true;
        }
        final PopupWindowHost.TouchDispatcher callback = getCallback();
        if (callback != null) {
            return ((BaseDialog) callback).handleTouchEvent(event);
        } else {
            return super.dispatchGenericMotionEvent(event);
        }
    }

    public boolean dispatchGenericMotionEventSuper(MotionEvent event) {
        return super.dispatchGenericMotionEvent(event);
    }
}
