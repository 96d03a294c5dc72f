/*
 * Ties a horizontal row of tabs to a ViewPager. setViewPager clears the TabStrip, adds an
 * InternalPageListener to the pager and builds one TextView per page. On each scroll, that
 * listener moves the TabStrip indicator and calls scrollToTab to keep the tab centred. It then
 * passes every event on to pageChangeListener. Text colours come from updateSelection, which runs
 * on page selection, at setup and when the normal colour changes. A tab tap goes through
 * tabClickListener before setCurrentItem, and the pager's resulting events then move the indicator
 * and colours.
 */
package com.app.record.game.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs, one per page of a ViewPager (titled by the adapter's getPageTitle),
 * with an indicator line under the selected tab that follows the pager as it scrolls. A tap on a
 * tab asks the OnTabClickListener first and then shows that page.
 */
public class SmartTabLayout extends HorizontalScrollView {

    /**
     * Told of a tap on a tab before its page is shown; returning false keeps the current page.
     */
    public interface OnTabClickListener {
        boolean onTabClicked(int position);
    }

    public final TabStrip tabStrip;
    public ViewPager viewPager;
    /**
     * Read afresh on every event, so it can be set before or after setViewPager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabClickListener tabClickListener;
    /**
     * selectedColor has no setter here. normalColor is changed by setTextColor, and its default
     * alpha 0x99 is 153 of 255, about 60%.
     */
    public int selectedColor = Color.WHITE;
    public int normalColor = 0x99FFFFFF;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width when the tabs together are narrower.
        setFillViewport(true);
        this.tabStrip = new TabStrip(context);
        addView(this.tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * The pager's own page changes are passed on to this listener as well.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are removed even for a null pager. Each call adds a new InternalPageListener to
        // the pager and removes none.
        this.tabStrip.removeAllViews();
        this.viewPager = pager;
        // With no adapter, no tabs are made. Only a later setViewPager call rebuilds the tabs, for
        // example after the adapter's count changes.
        if (pager != null && pager.getAdapter() != null) {
            pager.addOnPageChangeListener(new InternalPageListener());
            populateTabs();
        }
    }

    /**
     * Moves the indicator to a tab (and marks it selected) without changing the pager.
     */
    public void setCurrentIndicatorTab(int position) {
        // Out-of-range positions, including any position before tabs exist, are ignored.
        if (position < 0 || position >= this.tabStrip.getChildCount()) {
            return;
        }
        // Offset 0 puts the indicator exactly under this tab.
        this.tabStrip.onPageScrolled(position, 0f);
        updateSelection(position);
        scrollToTab(position, 0f);
    }

    public void setSelectedIndicatorColors(int color) {
        this.tabStrip.indicatorPaint.setColor(color);
        this.tabStrip.invalidate();
    }

    /**
     * Colour of the tabs that are not selected.
     */
    public void setTextColor(int color) {
        this.normalColor = color;
        // Before a pager is set, the colour is only stored; populateTabs applies it when it builds
        // the tabs.
        if (this.viewPager != null) {
            updateSelection(this.viewPager.getCurrentItem());
        }
    }

    public View getTabAt(int position) {
        return this.tabStrip.getChildAt(position);
    }

    public void populateTabs() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        // 12 dp of side padding in pixels, truncated; for example, 36 px at density 3.0.
        int padding = (int) (12 * density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // A final copy of the loop index, so each click handler keeps its own position.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener lets every tap through. A listener that returns false stops
                    // the tap before setCurrentItem.
                    if (tabClickListener != null && !tabClickListener.onTabClicked(position)) {
                        return;
                    }
                    viewPager.setCurrentItem(position);
                }
            });
            this.tabStrip.addView(tab);
        }
        // Matches the row to the page already shown, which gets no page-selected event when the
        // tabs are built.
        int current = this.viewPager.getCurrentItem();
        this.tabStrip.onPageScrolled(current, 0f);
        updateSelection(current);
    }

    public void updateSelection(int position) {
        for (int i = 0; i < this.tabStrip.getChildCount(); i++) {
            View child = this.tabStrip.getChildAt(i);
            // Every child gets the selected flag, but only TextView children get a colour.
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? this.selectedColor : this.normalColor);
            }
        }
    }

    /**
     * Scrolls so the tab at position (plus offset toward the next one) sits in the middle.
     */
    public void scrollToTab(int position, float offset) {
        View tab = this.tabStrip.getChildAt(position);
        if (tab == null) {
            return;
        }
        // The tab's centre minus half this view's width. For example, a tab at left 300 and width
        // 100 in a 400-wide view gives 300 + 50 - 200 = 150. HorizontalScrollView.scrollTo clamps
        // values outside the scroll range, such as a negative x near the first tabs.
        int x = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        View next = this.tabStrip.getChildAt(position + 1);
        if (next != null) {
            // Adds the offset's share of the distance between the two tab centres. For example,
            // widths 100 and 140 at offset 0.5 add 60.
            x += (int) ((tab.getWidth() + next.getWidth()) / 2f * offset);
        }
        scrollTo(x, 0);
    }

    public class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Runs for every scroll frame. The tab colours change only in onPageSelected.
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tab views; draws the indicator line under the selected tab, sliding toward the
     * next one by the pager's scroll offset.
     */
    public class TabStrip extends LinearLayout {
        public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final int indicatorHeight;
        public int selectedPosition;
        public float selectionOffset;

        public TabStrip(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; this turns drawing on so the indicator gets
            // painted.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            // 2 dp in pixels, truncated; for example, density 2.75 gives 5 px.
            this.indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
            this.indicatorPaint.setColor(Color.WHITE);
        }

        public void onPageScrolled(int position, float offset) {
            this.selectedPosition = position;
            this.selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(this.selectedPosition);
            if (selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(this.selectedPosition + 1);
            // Moves both edges toward the next tab. For example, a tab at 0..100 and a next tab at
            // 100..240 with offset 0.25 draw 25..135. On the last tab there is no next child, so
            // the line stays under it.
            if (next != null && this.selectionOffset > 0f) {
                left += (next.getLeft() - left) * this.selectionOffset;
                right += (next.getRight() - right) * this.selectionOffset;
            }
            int bottom = getHeight();
            // The line fills the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, bottom - this.indicatorHeight, right, bottom, this.indicatorPaint);
        }
    }
}
