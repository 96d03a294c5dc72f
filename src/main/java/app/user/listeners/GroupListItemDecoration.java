/*
 * Adds vertical gaps around group list items in a RecyclerView; the constructor ignores its
 * fragment.
 */
package app.user.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.fra.GroupListFra;

public class GroupListItemDecoration extends RecyclerView.ItemDecoration {

    public GroupListItemDecoration(GroupListFra frg) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes outRect, so layouts that are not a LinearLayoutManager
        // (GridLayoutManager counts as one) get no offset.
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // 5dp above and below each item puts 10dp between neighboring items.
            outRect.top = DensityUtil.dpToPx(5.0F);
            outRect.bottom = DensityUtil.dpToPx(5.0F);
        }
    }
}
