/*
 * Lets the user swipe the content of a live-room FrameLayout horizontally to slide it off to the
 * right and swipe it back. onInterceptTouchEvent takes over mostly horizontal moves, except in
 * excluded bands and exclusion rects or while panels flagged by the setters are showing.
 * onTouchEvent then scrolls the content by per-event finger deltas and, on release, chooses from
 * velocity and distance whether animateSlide clears or restores it. The Scroller animates through
 * computeScroll, and a delayed task then updates the chat SDK reached through the
 * LivePlayerScrollListener. computeBounds must be rerun after screen size changes so the bands
 * match the screen.
 */
package com.app.view;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.VelocityTrackerCompat;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.app.user.account.AccountManager2;
import app.vcall.beam.BeamRectCalculator;
import app.live.callback.LivePlayerScrollListener;
import app.resources.ResourceProvider;
import app.callback.DensityUtil;

import java.util.ArrayList;

/**
 * ScrollFrameLayout 重写了 onTouchEvent 和 onInterceptTouchEvent 方法，根据触摸事件的坐标和状态来判断是否横滑清屏
 */
public class ScrollFrameLayout extends FrameLayout {

    /**
     * Rectangles in this view's coordinates where neither intercept nor touch handling reacts;
     * isInExclusionRects skips null entries.
     */
    public ArrayList<Rect> exclusionRects = new ArrayList<>();

    /**
     * Built by computeBounds: topRect spans 8 to 46 dp from the top, middleRect the last 48 dp
     * above viewBottom, bottomRect the 52 dp above that.
     */
    public Rect topRect;
    public Rect middleRect;
    public Rect bottomRect;
    public boolean isUnionLive;
    /**
     * Screen width and height minus the status bar; viewWidth also serves as the full slide
     * distance.
     */
    public float viewWidth = 0F;
    public float viewBottom = 0F;
    public boolean hasExclusionRect; //为 true 时 bottomRect 也算排除区域
    /**
     * Previous position seen by onInterceptTouchEvent, kept apart from downX and downY, which
     * onTouchEvent uses.
     */
    public float lastX = 0F;
    public float lastY = 0F;
    public Scroller scroller;

    public int touchSlop;

    //用于判断是否处于滑动状态
    public boolean isScrollingRight = false;
    public boolean isDragging = false;

    public ViewScrollListener viewScrollListener;
    public boolean isGiftFragmentShow = false;
    public boolean isShareFragmentShow = false;
    public boolean isTaskListShow = false;
    public boolean isInputFragmentShow = false;
    public boolean canClear = true;

    public interface ViewScrollListener {

    }

    public void setViewScrollListener(ViewScrollListener viewScrollListener) {
        this.viewScrollListener = viewScrollListener;
    }

    /**
     * Re-reads the display size from DensityUtil and rebuilds the bands from it.
     */
    public void setLandScreen(boolean isFullScreen) {
        getContext();
        screenWidth = DensityUtil.displayMetrics.widthPixels;
        getContext();
        screenHeight = DensityUtil.displayMetrics.heightPixels;
        computeBounds();
    }

    public float screenWidth;
    public float screenHeight;

    public ScrollFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Screen size is read before computeBounds because the bands depend on it; CommonsSDK must
     * return a ViewConfiguration here, or reading the slop throws.
     */
    public final void init(Context context) {
        ViewConfiguration configuration = CommonsSDK.getViewConfiguration();
        DisplayMetrics displayMetrics = ResourceProvider.getInstance().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        computeBounds();
        touchSlop = configuration.getScaledTouchSlop();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        // Called during drawing; while the Scroller runs, each frame moves the content to the
        // interpolated offset and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public final void computeBounds() {
        int statusBarHeight = DensityUtil.getStatusBarHeight();
        viewWidth = this.screenWidth;
        // Bands are measured up from the screen bottom less the status bar height.
        viewBottom = this.screenHeight - statusBarHeight;

        topRect = new Rect(0, DensityUtil.dpToPx(8.0f), (int) viewWidth, DensityUtil.dpToPx(46.0f));
        middleRect = new Rect(0, (int) viewBottom - DensityUtil.dpToPx(48.0f), (int) viewWidth, (int) viewBottom);

        bottomRect = new Rect(0, (int) viewBottom - DensityUtil.dpToPx(100.0f), (int) viewWidth, (int) viewBottom - DensityUtil.dpToPx(48.0f));
    }

    public final boolean isInExcludedArea(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The top and bottom bands always block; bottomRect only while hasExclusionRect is set.
        // Union lives stop here; otherwise the two BeamRectCalculator rectangles also block while
        // it is active.
        boolean res = topRect.contains(x, y) || middleRect.contains(x, y);
        if (hasExclusionRect) {
            res = res || bottomRect.contains(x, y);
        }

        if (isUnionLive) {
            return res;
        }

        if (!res && BeamRectCalculator.getInstance().active) {
            if (BeamRectCalculator.getInstance().firstRect != null)
                res = (BeamRectCalculator.getInstance().firstRect.contains(x, y));
            if (!res) {
                if (BeamRectCalculator.getInstance().secondRect != null)
                    res = (BeamRectCalculator.getInstance().secondRect.contains(x, y));
            }
        }

        return res;
    }

    public final boolean isInExclusionRects(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean res = false;
        int size = exclusionRects.size();
        if (size > 0) {
            // Returns true at the first non-null rect containing the point; an empty list gives
            // false.
            for (int i = 0; i <= exclusionRects.size() - 1; i++) {
                Rect exclusionRect = exclusionRects.get(i);
                if (exclusionRect != null && exclusionRect.contains(x, y)) {
                    res = true;
                } else {
                    res = false;
                }
                if (res) {
                    break;
                }
            }

            return res;
        } else {
            return res;
        }
    }

    public float downX = 0F;
    public float downY = 0f;
    /**
     * Pointer whose horizontal velocity is read on release, taken from index 0 on ACTION_DOWN.
     */
    public int activePointerId;

    //用于速度检测和计算
    public VelocityTracker velocityTracker;
    public float maxFlingVelocity;
    public float minFlingVelocity;

    //最近一次滑动动画的目标状态
    public boolean isOpen = false;


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        // Touches in blocked regions are never intercepted, so children keep them; lastX and lastY
        // are not updated on this path.
        if (isInExcludedArea(ev) ||
                isInExclusionRects(ev)) {
            return false;
        }
        // Intercepts only on ACTION_MOVE, and only when clearing is allowed and no panel is
        // flagged as showing.
        if (canClear && !isGiftFragmentShow && !isShareFragmentShow && !isTaskListShow && !isInputFragmentShow && ev.getAction() == MotionEvent.ACTION_MOVE) {
            float diffx = Math.abs(currentX - lastX);
            float diffy = Math.abs(currentY - lastY);
            // Allows interception when the content is already shifted or the finger moves right or
            // stays still; a leftward move with the content at rest is left to children.
            if (getScrollX() != 0 || lastX - currentX <= 0) {
                // Needs a mostly horizontal step since the previous event. Example: with slop 16,
                // a 20 px x step and a 5 px y step is intercepted.
                if (!isDragging && (diffx > touchSlop && diffy < touchSlop)) {
                    return true;
                }
            }
        }
        lastX = currentX;
        lastY = currentY;
        return super.onInterceptTouchEvent(ev);
    }

    public void setCanClear(boolean canClear1) {
        canClear = canClear1;
    }

    public void setIsUnionLive(boolean isUnionLive) {
        this.isUnionLive = isUnionLive;
    }

    public void setGiftFragmentShow(boolean giftFragmentShow) {
        isGiftFragmentShow = giftFragmentShow;
    }

    public void setShareFragmentShow(boolean isShareFragmentShow) {
        this.isShareFragmentShow = isShareFragmentShow;
    }

    public void setTaskListShow(boolean taskListShow) {
        isTaskListShow = taskListShow;
    }

    public void setInputFragmentShow(boolean inputFragmentShow) {
        isInputFragmentShow = inputFragmentShow;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.toString();
        // Returning false on ACTION_DOWN also ends delivery of the rest of that gesture to this
        // view.
        if (!canClear) return false;
        // Down and move events in blocked regions are refused, while up and cancel pass, so a drag
        // in progress can still finish.
        if ((isInExcludedArea(event) || isInExclusionRects(event)) && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
            return false;
        }
        float currentX = event.getX();
        float currentY = event.getY();
        // Created lazily and recycled on up or cancel, so each gesture gets a fresh tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downX and downY are set by the assignment at the end of the method, which gives
                // the first move its base.
                activePointerId = MotionEventCompat.getPointerId(event, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // downX and downY hold the previous event's position, so these are per-event
                // deltas.
                float diffx = Math.abs(currentX - downX);
                float diffy = Math.abs(currentY - downY);

                // The drag starts once, on the first mostly horizontal step: the listener, which
                // must be a LivePlayerScrollListener, hides the fragment controls and notifies the
                // chat SDK that clearing has begun.
                if (!isDragging && diffx > touchSlop && diffy < touchSlop) {
                    isDragging = true;
                    if (viewScrollListener != null) {
                        LivePlayerScrollListener listener = (LivePlayerScrollListener) viewScrollListener;
                        listener.fragment.setControlsVisible(false);
                        ChatFraBase chatFraSdk = listener.fragment.chatSdk;
                        if (chatFraSdk != null) {
                            chatFraSdk.onLoadingVisibility(false);
                            listener.fragment.chatSdk.onPause();
                            listener.fragment.chatSdk.onBufferingRate();
                            listener.fragment.chatSdk.onClearScreenStart();
                        }
                    }
                }

                if (diffx > diffy && isDragging) {
                    // A rightward finger step scrolls by a negative amount, so getScrollX goes
                    // negative and the content moves right.
                    if (currentX - downX > 0) {
                        //View滑动
                        scrollBy((int) (downX - currentX), 0);
                        isScrollingRight = true;
                    } else if (currentX - downX < 0) {
                        isScrollingRight = false;
                        // A leftward step brings the content back without passing the rest
                        // position. Example: scrollX -20 with a 30 px step snaps to 0; scrollX
                        // -100 with the same step gives -70.
                        int newScrollX = (int) (downX - currentX);
                        if (getScrollX() + newScrollX > 0) {
                            scrollTo(0, 0);
                        }
                        if (getScrollX() < 0) {
                            scrollBy(newScrollX, 0);
                        }
                    }
                }

                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = this.velocityTracker;
                // Pixels per second, capped at maxFlingVelocity, for the pointer recorded on down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? velocityTracker.getXVelocity(activePointerId)
                        : VelocityTrackerCompat.getXVelocity(velocityTracker, activePointerId));

                if (isDragging) {
                    if (isScrollingRight) {
                        // After a rightward swipe, a fling faster than three times the minimum or
                        // a drag past a third of the width clears; otherwise the content springs
                        // back. Example: width 1080, scrollX -400 is past 360 and clears.
                        if (Math.abs(velocityX) > (minFlingVelocity * 3) || Math.abs(getScrollX()) > viewWidth / 3) {
                            animateSlide(true);
                        } else {
                            animateSlide(false);
                        }
                    } else {
                        // After a leftward swipe, a fast fling or more than a third of the content
                        // still on screen restores. Example: width 1080, scrollX -400 leaves 680 >
                        // 360 and restores; scrollX -800 leaves 280 and clears.
                        if (Math.abs(velocityX) > (minFlingVelocity * 3) || viewWidth + getScrollX() > viewWidth / 3) {
                            animateSlide(false);
                        } else {
                            animateSlide(true);
                        }
                    }
                    // 横滑清屏统计参数，构建后未使用
                    ContentValues values = new ContentValues();
                    values.put("kid", isScrollingRight ? 4 : 3);
                    values.put("errorcode", 0);
                    String hostid = "";
                    if (!TextUtils.isEmpty(hostid)) {
                        hostid = hostid.replace("&", "_");
                    }
                    values.put("hostid", hostid);
                    String liveid = "";
                    if (!TextUtils.isEmpty(liveid)) {
                        liveid = liveid.replace("&", "_");
                    }
                    values.put("hostid", liveid);
                    values.put("liveid2", liveid);

                    String userId = AccountManager2.INSTANCE.getUserId();
                    if (userId == null) {
                        userId = "";
                    }
                    if (!TextUtils.isEmpty(userId)) {
                        userId = userId.replace("&", "_");
                    }
                    values.put("userid2", userId);
                    values.put("data", 0);
                }
                // Reset even when no drag started, so the next gesture begins fresh.
                isDragging = false;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
        }
        downX = currentX;
        downY = currentY;
        // Consumes every event that gets this far, keeping the gesture on this view.
        return true;
    }

    /**
     * slideIn true scrolls to -viewWidth so the content leaves to the right; false scrolls back to
     * 0. Both start from the current offset with the Scroller's default duration, driven by
     * computeScroll after invalidate.
     */
    public void animateSlide(boolean slideIn) {
        isOpen = slideIn;
        if (!slideIn) {
            // The absolute value of a negative offset is the delta that returns it to 0.
            scroller.startScroll(getScrollX(), 0, Math.abs(getScrollX()), 0);
        } else {
            // Example: width 1080 and scrollX -400 give a delta of -680, ending at -1080.
            scroller.startScroll(getScrollX(), 0, (int) (-(viewWidth + getScrollX())), 0);
        }
        invalidate();
        //1s 后等过渡动画完成后执行后续
        if (viewScrollListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // show is true only when the content is restored; the chat SDK is re-read from
                    // the fragment when the task runs and may be null then.
                    boolean show = !slideIn;
                    LivePlayerScrollListener listener = (LivePlayerScrollListener) viewScrollListener;
                    ChatFraBase chatFraSdk = listener.fragment.chatSdk;
                    if (chatFraSdk != null) {
                        chatFraSdk.setVirtualKeyboardShow(show);
                    }
                    ChatFraBase chatFraSdk1 = listener.fragment.chatSdk;
                    if (chatFraSdk1 != null) {
                        chatFraSdk1.onLoadingVisibility(show);
                        if (!show) {
                            listener.fragment.chatSdk.onBufferingRate();
                        }
                    }
                }
            }, 1000);
        }

    }
}
