/*
 * Adds horizontal gaps between items of a RecyclerView that uses a LinearLayoutManager. Each item
 * gets itemOffset on its trailing side, and the first item also gets it on its leading side, so
 * the row starts and is separated by the same gap. In right-to-left layouts the sides are swapped.
 */
package com.app.search.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import app.jsbridge.LocaleState;

public class HorizontalItemOffsetDecoration extends RecyclerView.ItemDecoration {
      /**
       * Default gap of 1 dp, converted to pixels once when the class loads.
       */
      public static final int ITEM_SPACING = DensityUtil.dpToPx(1);
      public int itemOffset;

      public HorizontalItemOffsetDecoration(float spacingDp) {
            itemOffset = DensityUtil.dpToPx(spacingDp);
      }

      public HorizontalItemOffsetDecoration() {
            this.itemOffset = ITEM_SPACING;
      }

      @Override
      public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Other layout managers get no offsets; outRect is left as passed in.
            if(!(layoutManager instanceof LinearLayoutManager)) {
                  return;
            }

            int position = ((LinearLayoutManager) layoutManager).getPosition(view);
            // In right-to-left layouts the leading edge is on the right
            if(LocaleState.isRtlLayout()) {
                  // For example, with a 12 px offset in RTL, item 0 gets right 12 and left 12,
                  // while later items get only left 12.
                  if(position == 0) {
                        outRect.right = itemOffset;
                  }

                  outRect.left = itemOffset;
            } else {
                  if(position == 0) {
                        outRect.left = itemOffset;
                  }

                  outRect.right = itemOffset;
            }
      }

}
