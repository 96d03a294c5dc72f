/*
 * Stand-in for the pull-to-refresh widget library (com.handmark.pulltorefresh), which no registry here
 * serves: a small working replacement written from the app's callers. A vertical LinearLayout holds a
 * header, the scrolling child ("refreshable view") and a footer; dragging past the end of the child's
 * content (at the start, the end or both, as the Mode allows) pulls the layout, and letting go beyond the
 * header's height starts a refresh and calls the listener; onRefreshComplete() (short name o()) slides it
 * back. The app's code calls some members by short names (o, c, i, S2/K4...): those stand beside the long
 * ones and do the same thing.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui.pullrefresh.PullEventListener;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Told when a pull from either end is released past the threshold. */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Told which end was pulled. Implementors give either the long names or the short ones (S2, K4). */
    public interface OnRefreshListener2<V extends View> {
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
        }

        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
        }

        /** Pulled from the start: by default the same as onPullDownToRefresh. */
        default void S2(PullToRefreshBase<V> refreshView) {
            onPullDownToRefresh(refreshView);
        }

        /** Pulled from the end: by default the same as onPullUpToRefresh. */
        default void K4(PullToRefreshBase<V> refreshView) {
            onPullUpToRefresh(refreshView);
        }
    }

    /** The two-ended listener under its short name. */
    public interface f<V extends View> extends OnRefreshListener2<V> {
    }

    /** The one-method listener under its short name. */
    public interface g_2<V extends View> extends OnRefreshListener<V> {
    }

    /** Told when the last item of a list comes into view. */
    public interface d_2 {
        void a();
    }

    private static final float FRICTION = 2.0f;
    private static final int HEADER_HEIGHT_DP = 60;

    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private View refreshableView;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private PullEventListener pullEventListener;
    private boolean refreshing;
    private boolean dragging;
    private float initialY;
    private float lastY;
    private final int touchSlop;
    private ValueAnimator scrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = context == null ? 8 : ViewConfiguration.get(context).getScaledTouchSlop();
        if (context != null) {
            init(context, attrs);
        }
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        int headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        if (refreshableView.getId() == getId()) {
            refreshableView.setId(android.R.id.list);
        }
        addViewInternal(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        addViewInternal(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -headerHeight);
    }

    private void addViewInternal(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    /** Makes the scrolling child, of type T; subclasses give the kind of view they wrap. */
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return new View(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public final T getRefreshableView() {
        return (T) refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
        if (this.mode.permitsPullFromStart() || this.mode == Mode.DISABLED) {
            currentMode = Mode.PULL_FROM_START;
        } else {
            currentMode = Mode.PULL_FROM_END;
        }
    }

    /** The end that was last pulled (PULL_FROM_START or PULL_FROM_END). */
    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Told of the pull's offset and of its release. */
    public void setOnListViewScrollListener(PullEventListener listener) {
        pullEventListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /** Shows the header (or footer) as refreshing; with doScroll it slides into view. */
    public void setRefreshing(boolean doScroll) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        LoadingLayout layout = currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
        if (layout != null) {
            layout.refreshing();
            if (doScroll) {
                smoothScrollTo(currentMode == Mode.PULL_FROM_END ? layout.getHeight() : -layout.getHeight());
            }
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (headerLayout != null) {
            headerLayout.reset();
            footerLayout.reset();
        }
        smoothScrollTo(0);
    }

    /** onRefreshComplete under its short name. */
    public void o() {
        onRefreshComplete();
    }

    /** Also ends a refresh, as o() does (the name that the list screens call after loading). */
    public void j() {
        onRefreshComplete();
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /** The labels of the header (includeStart) and of the footer (includeEnd) at once. */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart && headerLayout != null) {
            proxy.add(headerLayout);
        }
        if (includeEnd && footerLayout != null) {
            proxy.add(footerLayout);
        }
        return proxy;
    }

    /** getLoadingLayoutProxy under its short name. */
    public ILoadingLayout c(boolean includeStart, boolean includeEnd) {
        return getLoadingLayoutProxy(includeStart, includeEnd);
    }

    /** True when the child is scrolled to its top, so a pull from the start may begin. */
    protected boolean isReadyForPullStart() {
        return refreshableView != null && !refreshableView.canScrollVertically(-1);
    }

    /** True when the child is scrolled to its end, so a pull from the end may begin. */
    protected boolean isReadyForPullEnd() {
        return i();
    }

    /** isReadyForPullEnd's test, under its short name; subclasses may give their own. */
    public boolean i() {
        return refreshableView != null && !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentMode = Mode.PULL_FROM_START;
                        dragging = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentMode = Mode.PULL_FROM_END;
                        dragging = true;
                    }
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                lastY = event.getY();
                pullEvent();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                release();
                return true;
            default:
                return false;
        }
    }

    private LoadingLayout currentLayout() {
        return currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout;
    }

    private void pullEvent() {
        int value;
        if (currentMode == Mode.PULL_FROM_END) {
            value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
        } else {
            value = -Math.round(Math.max(lastY - initialY, 0) / FRICTION);
        }
        scrollTo(0, value);
        LoadingLayout layout = currentLayout();
        int range = layout.getHeight();
        if (Math.abs(value) >= range) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
        if (pullEventListener != null) {
            pullEventListener.onOffsetChanged(Math.abs(value), range, false);
        }
    }

    private void release() {
        if (pullEventListener != null) {
            pullEventListener.onReleased();
        }
        LoadingLayout layout = currentLayout();
        if (Math.abs(getScrollY()) >= layout.getHeight() && (onRefreshListener != null || onRefreshListener2 != null)) {
            setRefreshing(true);
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            } else if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.K4(this);
            } else {
                onRefreshListener2.S2(this);
            }
        } else {
            layout.reset();
            smoothScrollTo(0);
        }
    }

    private void smoothScrollTo(int y) {
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        scrollAnimator.setDuration(200);
        scrollAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        scrollAnimator.start();
    }
}
