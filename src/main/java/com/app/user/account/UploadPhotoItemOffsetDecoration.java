/*
 * Spaces photo tiles in a grid. Each single-span tile gets a bottom gap, and the horizontal gap is
 * split so the outer columns sit flush with the list edges. Tiles spanning more than one column,
 * and views not laid out by a GridLayoutManager, get no offset.
 */
package com.app.user.account;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

/**
 * 图片选择，添加滑动起始间距
 */
public class UploadPhotoItemOffsetDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel values computed once, when the class loads.
     */
    public static final int horizontalSpacing = DensityUtil.dpToPx(4f);
    public static final int verticalSpacing = DensityUtil.dpToPx(12f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridLayoutParams = (GridLayoutManager.LayoutParams) layoutParams;
            int spanSize = gridLayoutParams.getSpanSize();
            // Only span index 0, span index 1 and everything else are told apart, so in grids
            // wider than three columns every column from index 2 gets the right-edge treatment. If
            // horizontalSpacing is 12 px, column 0 gets 0 left and 6 right, column 1 gets 6 and 6,
            // and column 2 gets 6 and 0, so each inner gap totals 12 px.
            if (spanSize == 1) {
                int spanIndex = gridLayoutParams.getSpanIndex();
                if (spanIndex == 0) { // 第一列在左边
                    outRect.left = 0;
                    outRect.right = horizontalSpacing / 2;
                    outRect.bottom = verticalSpacing;
                } else if (spanIndex == 1) { // 中间列
                    outRect.left = horizontalSpacing / 2;
                    outRect.right = horizontalSpacing / 2;
                    outRect.bottom = verticalSpacing;
                } else { // 其余列在右边
                    outRect.left = horizontalSpacing / 2;
                    outRect.right = 0;
                    outRect.bottom = verticalSpacing;
                }
            }
        }
    }
}
