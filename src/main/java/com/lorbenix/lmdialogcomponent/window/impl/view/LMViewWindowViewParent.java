/*
 * Root container for layered dialog windows. It measures and places each child by the gravity in
 * its WindowManager.LayoutParams, inside the screen area left after status bar, navigation bar and
 * cutout insets, and when dimEnabled is set it paints a black dim behind the children. Touch,
 * generic motion, key and shortcut events, and size changes, go only to the last child when that
 * child is an LMViewWindowView, with touch coordinates shifted into the child's space.
 * startWindowAnimation plays the animation at windowAnimations[1] on a target; for an
 * LMViewWindowView it switches on cached drawing and blocks input until the end, and then runs a
 * callback.
 */
package com.lorbenix.lmdialogcomponent.window.impl.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.popup.ScreenInsets;

import app.dialog.window.DimAnimatorListener;

/**
 * 作用：内容窗口，可以设置windowAnimations，可以点击
 */
public final class LMViewWindowViewParent extends ViewGroup {
    /**
     * Base offset into windowAnimations. startWindowAnimation reads the slot after it, index 1, so
     * a shorter array fails inside that method's try block and no animation runs.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set once in the constructor and only exposed through getPriority.
     */
    public final int priority;
    /**
     * Current dim fraction; dispatchDraw multiplies it by 255 to get the alpha. animateDim sets it
     * directly when there is no duration; otherwise a DimAnimatorListener is given this view, the
     * start value and the distance.
     */
    public float dimValue;
    /**
     * When true, children are offered 80% of the available width unless they fill horizontally.
     */
    public boolean changeMeasureWidth = false;
    public boolean dimEnabled;
    /**
     * Insets are applied only when hasValidInsets is set. onMeasure and onLayout subtract the same
     * amounts, so the area children are measured against matches the area they are placed in.
     */
    public ScreenInsets adaptInfo;//适配参数
    /**
     * When true, only the top cutout inset is reserved at the top. When false, the top reserve is
     * the larger of the status bar and the top cutout.
     */
    public boolean immersive = false;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stored and returned only; dispatchDraw reads dimValue, not this field.
     */
    public float dimAmount;
    /**
     * Animation resource ids; index 1 is the one loaded, and -1 there means no animation.
     */
    public int[] windowAnimations;

    public LMViewWindowViewParent(Context context, int priority) {
        super(context);
        this.priority = priority;
    }

    /**
     * 在UI线程中执行，需要立刻执行的会立刻执行，其余的通过mainHandler
     */
    public final void postOrRun(Runnable runnable, boolean immediately) {
        // A null runnable does nothing. The runnable runs inline only when immediate execution is
        // asked for and the caller is already on the main thread; otherwise it is posted and runs
        // after the current message.
        if (runnable == null) {
            return;
        }
        if (immediately && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public void animateDim(float from, float to, long duration) {
        // With no positive duration, the dim jumps to the target and redraws at once. Otherwise
        // the animator runs a fraction from 0 to 1, and the listener gets the start and the
        // distance: going from 0 to 0.5 gives start 0 and distance 0.5.
        if (duration <= 0) {
            dimValue = to;
            invalidate();
        } else {
            final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.addUpdateListener(new DimAnimatorListener(this, from, (to - from)));
            animator.start();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets this view's own size from the specs before the children are
        // measured against the reduced area.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 适配异形屏或带刘海的屏幕
        if (adaptInfo != null && adaptInfo.hasValidInsets) {
            if (immersive) {// 沉浸式全屏，则不需要关注状态栏的高度了
                heightSize = heightSize - adaptInfo.navigationBarHeight - adaptInfo.safeInsetTop - adaptInfo.safeInsetBottom;
                widthSize = widthSize - adaptInfo.navigationBarWidth - adaptInfo.safeInsetLeft - adaptInfo.safeInsetRight;
            } else {// 非沉浸式，则需要关注状态栏的高度了
                heightSize = (heightSize - Math.max(adaptInfo.statusBarHeight, adaptInfo.safeInsetTop)) - adaptInfo.navigationBarHeight - adaptInfo.safeInsetBottom;
                widthSize = widthSize - adaptInfo.navigationBarWidth - adaptInfo.safeInsetLeft - adaptInfo.safeInsetRight;
            }
        }

        int childWidthSize = widthSize;
        // childWidthSize is assigned once before the loop. Any fill-horizontal child overwrites it
        // with the full width, and that value then applies to that child and to every child after
        // it.
        if (changeMeasureWidth) {
            // Example: an available width of 1080 offers 864.
            childWidthSize = (int) (widthSize * 0.8f);
        }

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) child.getLayoutParams();
            // 水平填充的子窗口使用完整宽度
            if ((wlp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
                childWidthSize = widthSize;
            }
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            int childWidth = wlp.width;
            int childHeight = wlp.height;
            // Window params are used directly, with no margins: a fixed size is exact,
            // match_parent is exact to the available area, and wrap_content is capped by it.
            if (childWidth >= 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            } else {
                if (childWidth == LayoutParams.MATCH_PARENT) {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
                } else {
                    childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.AT_MOST);
                }
            }
            if (childHeight >= 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            } else {
                if (childHeight == LayoutParams.MATCH_PARENT) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
                }
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions each child inside the same inset area that onMeasure used, offset by the top
        // and left insets. Gravity is resolved for layout direction, and a gravity of 0 means
        // start and top.
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) child.getLayoutParams();
            int l1, t1, r1, b1;
            int gravity = wlp.gravity;
            int h = getMeasuredHeight();
            int w = getMeasuredWidth();
            final int vgr, hgr;
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();
            // 适配异形屏
            int safeInsetTop = 0;
            int safeInsetLeft = 0;
            if (adaptInfo != null && adaptInfo.hasValidInsets) {
                if (immersive) {// 沉浸式全屏，则不需要关注状态栏的高度了
                    h = getMeasuredHeight() - adaptInfo.navigationBarHeight - adaptInfo.safeInsetTop - adaptInfo.safeInsetBottom;
                    w = getMeasuredWidth() - adaptInfo.navigationBarWidth - adaptInfo.safeInsetLeft - adaptInfo.safeInsetRight;
                    safeInsetTop = adaptInfo.safeInsetTop;
                } else {// 非沉浸式，则需要关注状态栏的高度了
                    h = (getMeasuredHeight() - Math.max(adaptInfo.statusBarHeight, adaptInfo.safeInsetTop)) - adaptInfo.navigationBarHeight - adaptInfo.safeInsetBottom;
                    w = getMeasuredWidth() - adaptInfo.navigationBarWidth - adaptInfo.safeInsetLeft - adaptInfo.safeInsetRight;
                    safeInsetTop = Math.max(adaptInfo.statusBarHeight, adaptInfo.safeInsetTop);
                }
                safeInsetLeft = adaptInfo.safeInsetLeft;
            }
            if (gravity == 0) {
                gravity = Gravity.START | Gravity.TOP;
            }
            vgr = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            hgr = Gravity.getAbsoluteGravity(gravity, this.getLayoutDirection())
                    & Gravity.HORIZONTAL_GRAVITY_MASK;
            // Any other horizontal gravity, including FILL_HORIZONTAL, falls through to centering.
            // Example: area width 1080, left inset 0 and child width 864 give a left of 108.
            switch (hgr) {
                case Gravity.LEFT:
                    l1 = safeInsetLeft;
                    break;
                case Gravity.RIGHT:
                    l1 = safeInsetLeft + w - childMeasuredWidth;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                default:
                    l1 = safeInsetLeft + (w - childMeasuredWidth) / 2;
                    break;
            }
            // Any other vertical gravity also centers. Example: top inset 100, area height 2180
            // and child height 800 give a top of 100 + 690 = 790.
            switch (vgr) {
                case Gravity.TOP:
                    t1 = safeInsetTop;
                    break;
                case Gravity.BOTTOM:
                    t1 = safeInsetTop + h - childMeasuredHeight;
                    break;
                case Gravity.CENTER_VERTICAL:
                default:
                    t1 = safeInsetTop + (h - childMeasuredHeight) / 2;//垂直方向居中
                    break;
            }
            r1 = l1 + childMeasuredWidth;
            b1 = t1 + childMeasuredHeight;
            child.layout(l1, t1, r1, b1);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the topmost child, the last one added, is told the new size, and only when it is an
        // LMViewWindowView.
        super.onSizeChanged(w, h, oldw, oldh);
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = childCount - 1;
            if (getChildAt(index) instanceof LMViewWindowView) {
                ((LMViewWindowView) getChildAt(index)).dispatchSizeChanged(w, h);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch goes straight to the topmost LMViewWindowView with no hit testing. The event is
        // shifted in place by the child's left and top, so a tap at 540,1200 on a child placed at
        // 108,790 arrives as 432,410.
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = childCount - 1;
            if (getChildAt(index) instanceof LMViewWindowView) {
                LMViewWindowView decor = ((LMViewWindowView) getChildAt(index));
                ev.setLocation(ev.getX() - decor.getLeft(), ev.getY() - decor.getTop());
                return decor.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        // Same routing and in-place coordinate shift as touch, for generic motion events.
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = childCount - 1;
            if (getChildAt(index) instanceof LMViewWindowView) {
                LMViewWindowView decor = ((LMViewWindowView) getChildAt(index));
                ev.setLocation(ev.getX() - decor.getLeft(), ev.getY() - decor.getTop());
                return decor.dispatchGenericMotionEvent(ev);
            }
        }
        return super.dispatchGenericMotionEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys go to the topmost LMViewWindowView with no other child consulted, and that child's
        // result is returned.
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = childCount - 1;
            if (getChildAt(index) instanceof LMViewWindowView) {
                return ((LMViewWindowView) getChildAt(index)).dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        // Shortcuts follow the same topmost-child routing as keys.
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = childCount - 1;
            if (getChildAt(index) instanceof LMViewWindowView) {
                return ((LMViewWindowView) getChildAt(index)).dispatchKeyShortcutEvent(event);
            }
        }
        return super.dispatchKeyShortcutEvent(event);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The dim is painted before the children so they draw over it. A dimValue of 0.5 gives
        // alpha (int) 127.5 = 127.
        if (dimEnabled) {
            canvas.drawColor(Color.argb((int) (dimValue * 255f), 0, 0, 0));
        }
        super.dispatchDraw(canvas);
    }

    public void setWindowAnimations(int[]animations){
        this.windowAnimations=animations;
    }

    /**
     * 启动窗口动画
     *
     * @return 返回动画执行的时间长度
     */
    public long startWindowAnimation(final View target, final Runnable onEnd) {
        // A failed load, such as an id that does not resolve or an array that is too short, leaves
        // animation null and takes the no-animation path.
        long timeDur = 0;
        Animation animation = null;
        try {
            if (windowAnimations != null && windowAnimations[DEFAULT_INDEX + 1] != -1) {
                // 加载窗口切换动画
                animation = AnimationUtils.loadAnimation(getContext(), windowAnimations[DEFAULT_INDEX + 1]);
            }
        } catch (Exception ex) {
            ex.toString();
        }
        // When there is an animation, an LMViewWindowView target switches to cached drawing with
        // its recording cleared, so the next frame records the content and the animation moves
        // that still image. The value returned is the animation's own duration, without its start
        // offset.
        if (animation != null) {
            // 将内容绘制录制成Picture进行动画操作
            if (target instanceof LMViewWindowView) {
                LMViewWindowView instance = (LMViewWindowView) target;
                instance.drawCached = true;
                instance.cachedPicture = null;
            }
            timeDur = animation.getDuration();
            target.startAnimation(animation);
            // The listener is added after startAnimation but still receives the start callback,
            // because the animation first runs on a later draw pass.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (target instanceof LMViewWindowView) {
                        ((LMViewWindowView) target).setAnimationBlock(true);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Unblocks input, then posts onEnd rather than running it inside the animation
                    // callback.
                    if (target instanceof LMViewWindowView) {
                        ((LMViewWindowView) target).setAnimationBlock(false);
                    }
                    postOrRun(onEnd, false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // With no animation, onEnd runs at once when called on the main thread, and the method
            // returns 0.
            postOrRun(onEnd, true);
        }
        return timeDur;
    }

    /**
     * 设置异形屏适配参数
     */
    public void setWindowAdaptInfo(ScreenInsets adaptInfo) {
        this.adaptInfo = adaptInfo;
    }

    public void setChangeMeasureWidth(boolean changeMeasureWidth) {
        this.changeMeasureWidth = changeMeasureWidth;
    }

    /**
     * 是否是沉浸式全屏
     */
    public void setImmersive(boolean immersive) {
        // The new value takes effect on the next measure and layout; this setter does not request
        // one.
        this.immersive = immersive;
    }

    public int getPriority() {
        return priority;
    }
}
