/*
 * Gives each item of the country grid 5 dp of space on every side, so neighbouring cells sit 10 dp
 * apart and edge cells 5 dp in from the list edge.
 */
package world;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.user.World.WorldCountryListFra;

public class WorldCountryGridDecoration extends RecyclerView.ItemDecoration {

    public WorldCountryGridDecoration(WorldCountryListFra fragment) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base call zeroes the rect, so layouts other than GridLayoutManager get no spacing.
        super.getItemOffsets(outRect, view, parent, state);

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            outRect.top = DensityUtil.dpToPx(5.0F);
            outRect.left = DensityUtil.dpToPx(5.0F);
            outRect.right = DensityUtil.dpToPx(5.0F);
            outRect.bottom = DensityUtil.dpToPx(5.0F);
        }
    }
}
