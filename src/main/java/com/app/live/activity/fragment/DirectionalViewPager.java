package com.app.live.activity.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages horizontally or vertically (setOrientation(1) pages up and down, like
 * LinearLayout.VERTICAL). Scrolling can be locked, and an OnPageSwitchListener can refuse a swipe
 * while the page may not be left.
 */
public class DirectionalViewPager extends ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public int orientation = HORIZONTAL;
    public boolean scrollLocked = false;
    public OnPageSwitchListener pageSwitchListener;

    public interface OnPageSwitchListener {
        boolean isPageSwitchable();
    }

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (orientation == VERTICAL) {
            // The pages are moved back by their own offset and slid along y instead.
            setPageTransformer(false, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(position * page.getHeight());
                }
            });
            setOverScrollMode(OVER_SCROLL_NEVER);
        } else {
            setPageTransformer(false, null);
        }
    }

    public void setIsCanScroll(boolean canScroll) {
        this.scrollLocked = !canScroll;
    }

    public final boolean canSwitch() {
        return !scrollLocked && (pageSwitchListener == null || pageSwitchListener.isPageSwitchable());
    }

    /** In vertical mode the pager sees a vertical drag as a horizontal one. */
    public final MotionEvent swapXY(MotionEvent ev) {
        if (orientation == VERTICAL) {
            float width = getWidth();
            float height = getHeight();
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwitch()) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwitch()) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
