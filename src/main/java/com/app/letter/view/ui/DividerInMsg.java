/*
 * This RecyclerView decoration reserves and paints separators. In vertical mode, getItemOffsets
 * reserves a dividerHeight gap under adapter position 0, and onDraw paints a band of that height
 * under the first attached child. In horizontal mode, onDraw paints a dividerHeight band to the
 * right of every attached child. Both methods branch on orientation, and vertical mode does
 * nothing unless topDividerHeight is positive.
 */
package com.app.letter.view.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerInMsg extends RecyclerView.ItemDecoration {

    public Paint paint;
    public int orientation;

    /**
     * Only tested for being positive; the band's size comes from dividerHeight.
     */
    public int topDividerHeight;

    public int dividerHeight;

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int right = parent.getWidth() - parent.getPaddingEnd();

        // Only a single divider below the first child is drawn
        if (topDividerHeight > 0 && parent.getChildCount() > 0) {
            // Child 0 is the first attached view, which is adapter position 0 only while the list
            // is at the top; otherwise the band is painted under whichever row is first on screen.
            final View child = parent.getChildAt(0);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;

            // Spans from x = 0, ignoring start padding, up to the end padding edge.
            c.drawRect(0, top, right, top + dividerHeight, paint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // getItemOffsets reserves no space in horizontal mode, so this band is painted over
            // whatever lies to the right of the child.
            final int left = child.getRight() + params.rightMargin;

            c.drawRect(left, top, left + dividerHeight, bottom, paint);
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
            // A view being removed reports NO_POSITION (-1) and so gets no offset.
            final int position = parent.getChildAdapterPosition(view);

            if (topDividerHeight > 0 && position == 0) {
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }
}
