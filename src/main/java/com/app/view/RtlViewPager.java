/*
 * Maps logical page positions onto a ViewPager whose adapter is wrapped in a ReversingAdapter when
 * the layout is right-to-left at setAdapter time. While that wrapper is installed, toReal turns
 * position p into count - 1 - p. getCurrentItem, setCurrentItem and listeners added with
 * addOnPageChangeListener pass positions through it, and getAdapter returns the caller's own
 * adapter. The reversal is decided only in setAdapter, so a later LocaleState change does not
 * reorder pages already set. Two flags separately block touch paging and horizontal scroll
 * reports.
 */
package com.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.jsbridge.LocaleState;

/**
 * ViewPager whose pages run from right to left in an RTL layout: callers keep using logical
 * positions (0 is the first page, shown at the right), the pager maps them to its own. Paging by
 * touch and horizontal scrolling can be switched off.
 */
public class RtlViewPager extends ViewPager {

    /**
     * When false, both touch methods return false, so a drag neither pages nor is consumed;
     * setCurrentItem still moves pages.
     */
    public boolean pagingEnabled = true;
    /**
     * This flag is ANDed into canScrollHorizontally, so when false the pager reports that it
     * cannot scroll either way, whatever its pages.
     */
    public boolean canScrollHorizontally = true;

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    public void setCanScrollHorizontally(boolean canScroll) {
        this.canScrollHorizontally = canScroll;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScrollHorizontally && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isReversed() {
        return super.getAdapter() instanceof ReversingAdapter;
    }

    /**
     * Example: with 5 pages reversed, logical 0 is real 4 and real 1 is logical 3. The map is its
     * own inverse, so it serves both directions.
     */
    private int toReal(int position) {
        PagerAdapter adapter = super.getAdapter();
        if (!isReversed() || adapter == null) {
            return position;
        }
        return adapter.getCount() - 1 - position;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        // With a null adapter or an LTR layout the adapter is set bare, so isReversed turns false
        // and toReal passes positions through unchanged.
        if (adapter != null && LocaleState.isRtlLayout()) {
            super.setAdapter(new ReversingAdapter(adapter));
            // The first logical page stands last in the pager.
            super.setCurrentItem(toReal(0), false);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // The wrapper is unwrapped, so callers get back the adapter they set.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).adapter : adapter;
    }

    @Override
    public int getCurrentItem() {
        return toReal(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(toReal(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(toReal(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        // The listener is wrapped even when not reversed. The wrapper checks isReversed on each
        // call and otherwise passes values through.
        super.addOnPageChangeListener(new ReversingListener(listener));
    }

    /**
     * Hands page positions to the listener in logical order while the pages are reversed.
     */
    public class ReversingListener implements OnPageChangeListener {
        public final OnPageChangeListener listener;

        public ReversingListener(OnPageChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isReversed()) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                return;
            }
            // Between real pages p and p+1 lies logical page toReal(p + 1) with the offset turned
            // around.
            if (positionOffset > 0) {
                // Example with 5 pages: real 1 at offset 0.3 is heading toward real 2, that is,
                // from logical 3 toward logical 2. It is reported as logical 2 at offset 0.7, with
                // the pixels measured back from the width.
                listener.onPageScrolled(toReal(position + 1), 1 - positionOffset, getWidth() - positionOffsetPixels);
            } else {
                listener.onPageScrolled(toReal(position), 0, 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            listener.onPageSelected(toReal(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            listener.onPageScrollStateChanged(state);
        }
    }

    /**
     * Shows the wrapped adapter's pages in reverse order.
     */
    public static class ReversingAdapter extends RtlPagerAdapterWrapper {

        public ReversingAdapter(@NonNull PagerAdapter adapter) {
            super(adapter);
        }

        private int reverse(int position) {
            return adapter.getCount() - 1 - position;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = adapter.getItemPosition(object);
            // Negative results such as POSITION_NONE and POSITION_UNCHANGED pass through
            // unreversed, since they are flags rather than positions.
            return position >= 0 ? reverse(position) : position;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return adapter.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            // Each width follows its logical page, so a narrower page keeps its width at its
            // mirrored place.
            return adapter.getPageWidth(reverse(position));
        }
    }
}
