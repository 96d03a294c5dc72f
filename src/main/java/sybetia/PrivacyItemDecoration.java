/*
 * Gives every privacy list item a fixed top and left inset, but only when the list uses a linear
 * layout manager.
 */
package sybetia;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.privacy.PrivacyListFgm;
import app.callback.DensityUtil;

public class PrivacyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The fragment argument is not stored.
     */
    public PrivacyItemDecoration(PrivacyListFgm fgm) {

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so other layout managers get no inset.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // The dp values become pixels for the screen density; right and bottom stay zero.
            outRect.top = DensityUtil.dpToPx(22.0F);
            outRect.left = DensityUtil.dpToPx(15.0F);
        }
    }
}
