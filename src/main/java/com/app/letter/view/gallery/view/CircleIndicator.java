/*
 * Draws one dot for each page of a ViewPager and moves the filled dot as the pager changes page.
 * Nothing is drawn until setViewPager is called; that call records the pager's current page and
 * registers a PageListener, whose onPageSelected calls select to store the new page and request a
 * redraw. onDraw reads the page count from the pager's adapter on every draw, so a change in the
 * count shows at the next redraw.
 */
package com.app.letter.view.gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager, the current page's dot filled white and the others grey,
 * centred in the view.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both sizes are in pixels: 3dp and 10dp scaled by the screen density, so a density of 2 gives
     * a 6px radius and 20px spacing.
     */
    private final float radius;
    private final float spacing;
    private ViewPager viewPager;
    private int current;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 10 * density;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        this.current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new PageListener(this));
        invalidate();
    }

    void select(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing until a pager with an adapter has been set, and draws nothing for zero
        // pages.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        // spacing runs from centre to centre. For example, 5 pages at 20px spacing span 80px. On a
        // 200px-wide view, startX is then 60, so the centres fall at 60, 80, 100, 120 and 140.
        float width = (count - 1) * spacing;
        float startX = (getWidth() - width) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + i * spacing, y, radius, paint);
        }
    }

    /** Moves the filled dot to the page selected. */
    public static class PageListener extends ViewPager.SimpleOnPageChangeListener {
        public final CircleIndicator indicator;

        public PageListener(CircleIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onPageSelected(int position) {
            indicator.select(position);
        }
    }
}
