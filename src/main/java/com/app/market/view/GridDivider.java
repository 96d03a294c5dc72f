/*
 * Paints grid lines under RecyclerView items, dividerSize thick, for a grid of spanCount columns.
 * Each line is drawn twice over the same bounds, first with the theme's listDivider drawable and
 * then with a solid rectangle in the given colour. onDraw first draws horizontal lines per child,
 * then vertical lines chosen by each child's column.
 */
package com.app.market.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration {

    public int dividerSize = 1;
    public Drawable divider;

    public Paint paint;

    public int spanCount = 3;

    public GridDivider(Context context,int width, int color , int mSpanCount){
        // The drawable comes from the current theme's android:listDivider attribute; the typed
        // array is recycled right after reading it.
        final TypedArray a = context.obtainStyledAttributes(new int[] { android.R.attr.listDivider });
        divider = a.getDrawable(0);
        a.recycle();

        this.dividerSize = width;
        this.paint = new Paint();
        paint.setColor(color);
        spanCount = mSpanCount;
    }

    public final void drawDivider(Canvas c,int left,int top,int right,int bottom ) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
        // The solid rectangle is painted after the drawable in the same bounds, so its colour
        // covers it.
        if(paint!=null){
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //计算上、下两行所在行数
        int count = parent.getChildCount();
        // Number of complete rows among the attached children. Children at index spanCount*rows or
        // above sit in the unfilled last row.
        int rows = count / spanCount;
        int top;
        int bottom;
        int left;
        int right;
        /**绘制上、下分割线*/
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The left edge is pushed out by dividerSize so the horizontal line also covers the
            // vertical line on its left.
            left = child.getLeft() - lp.leftMargin - dividerSize;
            right = child.getRight() + lp.rightMargin;
            // Example: 8 children with 3 columns give rows = 2. Indices 6 and 7 get only a top
            // line, while indices 0 to 5 get lines at both top and bottom.
            if(i>=spanCount*rows){
                top = child.getTop();
                bottom = top+dividerSize;
                drawDivider(c, left, top, right, bottom);
            }else{
                top = child.getTop();
                bottom = top+dividerSize;
                drawDivider(c, left, top, right, bottom);
                top = child.getBottom() + lp.bottomMargin;
                bottom = top+dividerSize;
                drawDivider(c, left, top, right, bottom);
            }
        }
        /** 绘制列间分割线 **/
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            top = child.getTop() - params.topMargin;
            bottom = child.getBottom() + params.bottomMargin;
            int position = params.getViewAdapterPosition();
            int layoutPosition = params.getViewLayoutPosition();
            //取余数，得到所在列，第一列 div = 0
            int div = i % spanCount;
            if (div == 0) {
                left = child.getRight() + params.rightMargin;
                right = left+dividerSize;
                drawDivider(c, left, top, right, bottom);
            } else if(div==spanCount-1){
                left = child.getLeft();
                right = left+dividerSize;
                drawDivider(c, left, top, right, bottom);
            }else{
                left = child.getRight() + params.rightMargin;
                right = left+dividerSize;
                drawDivider(c, left, top, right, bottom);
                left = child.getLeft();
                right = left+dividerSize;
                drawDivider(c, left, top, right, bottom);
            }
        }
    }

}
