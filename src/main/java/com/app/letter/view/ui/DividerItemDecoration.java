/*
 * This decoration reserves space for list separators and paints them. In vertical mode, adapter
 * positions below headerCount get an 8dp gap with nothing painted in it. Every later row gets a
 * dividerHeight band under it, painted full width with dividerPaint. Except under the last
 * attached child, the band is then overpainted with insetPaint from x = 0 to 80dp past the start
 * padding, which makes the visible line look indented. In horizontal mode, each child gets a
 * dividerHeight band on its right.
 */
package com.app.letter.view.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public Paint dividerPaint;
    public Paint insetPaint;
    public int orientation;

    public int headerCount;
    public int dividerHeight;

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingStart();
        // Example: with 16px start padding on a display where dp2px(80) gives 240, the inset
        // covers x = 0 to 256.
        final int insetRight = DensityUtil.dp2px(80.0F) + left;
        final int right = parent.getWidth() - parent.getPaddingEnd();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;

            // i is the on-screen child index, not the adapter position used in getItemOffsets, so
            // the skipped rows are the first headerCount attached rows; these match the header
            // rows only while the list is at the top.
            if (i >= headerCount) {
                c.drawRect(0, top, right, bottom, dividerPaint);

                // The leading part of the divider is painted over, except below the last child
                if (i != childCount - 1) {
                    c.drawRect(0, top, insetRight, bottom, insetPaint);
                }
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;

            c.drawRect(left, top, left + dividerHeight, bottom, dividerPaint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);

        } else {
            drawHorizontal(c, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            final int position = parent.getChildAdapterPosition(view);

            if (position < headerCount) {
                // Header rows get a fixed 8dp gap in place of dividerHeight, and drawVertical
                // paints nothing into it.
                outRect.set(0, 0, 0, DensityUtil.dp2px(8.0F));
            } else {
                outRect.set(0, 0, 0, dividerHeight);
            }
        } else {
            // Horizontal mode reserves the divider on the right edge of every item, headers
            // included.
            outRect.set(0, 0, dividerHeight, 0);
        }
    }
}
