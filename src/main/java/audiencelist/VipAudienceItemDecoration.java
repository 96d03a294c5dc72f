/*
 * Adds vertical gaps around rows of a RecyclerView, but only when its layout manager is a
 * LinearLayoutManager. The constructor keeps nothing from the fragment it is given.
 */
package audiencelist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.audience.view.fragment.VipAudienceFragment;

import app.callback.DensityUtil;

public class VipAudienceItemDecoration extends RecyclerView.ItemDecoration {

    public VipAudienceItemDecoration(VipAudienceFragment vipAudienceFragment) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // The first adapter position gets 10dp above and 2dp below, and the return skips the
            // shared path. Later rows get 2dp on each side, so every pair of neighbouring rows,
            // the first included, ends up 4dp apart.
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = DensityUtil.dpToPx(10.0f);
                rect.bottom = DensityUtil.dpToPx(2.0f);
                return;
            }
            rect.top = DensityUtil.dpToPx(2.0f);
            rect.bottom = DensityUtil.dpToPx(2.0f);
        }
    }
}
