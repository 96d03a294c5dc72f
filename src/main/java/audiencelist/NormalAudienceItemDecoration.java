/*
 * Adds vertical gaps around rows of a RecyclerView, but only when its layout manager is a
 * LinearLayoutManager; other layout managers get just the default offsets from super. The
 * constructor keeps nothing from the fragment it is given.
 */
package audiencelist;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.activity.audience.view.fragment.NormalAudienceFragment;

import app.callback.DensityUtil;

public class NormalAudienceItemDecoration extends RecyclerView.ItemDecoration {

    public NormalAudienceItemDecoration(NormalAudienceFragment normalAudienceFragment) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // The first adapter position gets a 10dp top gap and no bottom gap. Every later row
            // gets 6dp above and below, so two neighbouring later rows sit 12dp apart.
            if (recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = DensityUtil.dpToPx(10.0f);
            } else {
                rect.top = DensityUtil.dpToPx(6.0f);
                rect.bottom = DensityUtil.dpToPx(6.0f);
            }
        }
    }
}
