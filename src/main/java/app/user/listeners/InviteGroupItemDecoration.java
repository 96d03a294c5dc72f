/*
 * Spaces items of the invite group RecyclerView vertically; the fragment given to the constructor
 * is not stored.
 */
package app.user.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.fra.InviteGroupListFra;

public class InviteGroupItemDecoration extends RecyclerView.ItemDecoration {

    public InviteGroupItemDecoration(InviteGroupListFra frg) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call resets outRect to zero, so only a LinearLayoutManager or a subclass such
        // as GridLayoutManager gets the gaps.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // With 5dp on each side, two adjacent items end up 10dp apart.
            outRect.top = DensityUtil.dpToPx(5.0F);
            outRect.bottom = DensityUtil.dpToPx(5.0F);
        }
    }
}
