package com.app.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Banner list that scrolls itself on by one item at a fixed interval while its loop runs.
 * pendingLoop says the loop is wanted (setLoopEnabled), loopEnabled that it is running now;
 * savedPosition is the item the loop scrolled to last. Touch can be switched off for lists that
 * only show the loop.
 */
public class AutoScrollRecyclerView extends RecyclerView {

    /** Time between two steps of the loop, in milliseconds. */
    public static final long LOOP_INTERVAL = 3000L;

    public int savedPosition;
    public boolean loopEnabled;
    public boolean pendingLoop;
    public boolean canTouch = true;

    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!loopEnabled || !pendingLoop) {
                return;
            }
            LayoutManager manager = getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                if (first != NO_POSITION) {
                    savedPosition = first;
                }
            }
            Adapter adapter = getAdapter();
            if (adapter != null && savedPosition + 1 < adapter.getItemCount()) {
                savedPosition++;
                smoothScrollToPosition(savedPosition);
            }
            postDelayed(this, LOOP_INTERVAL);
        }
    };

    public AutoScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Wants the loop (it starts with startLoop) or stops it.
     */
    public void setLoopEnabled(boolean enabled) {
        pendingLoop = enabled;
        if (!enabled) {
            stopLoop();
        }
    }

    public void startLoop() {
        if (pendingLoop && !loopEnabled) {
            loopEnabled = true;
            removeCallbacks(loopTask);
            postDelayed(loopTask, LOOP_INTERVAL);
        }
    }

    public void stopLoop() {
        loopEnabled = false;
        removeCallbacks(loopTask);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return canTouch && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canTouch && super.onTouchEvent(e);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }
}
