package base.app.core.anchor.moment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.anchorpage.fragment.MomentFra;

import app.callback.DensityUtil;

/**
 * Gaps of the anchor's moments grid (3 columns): each cell keeps 1 dp free on its right and bottom,
 * except the last column on the right.
 */
public class MomentItemDecoration extends RecyclerView.ItemDecoration {
    public static final int SPAN_COUNT = 3;
    public final MomentFra fragment;

    public MomentItemDecoration(MomentFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int gap = DensityUtil.dpToPx(1.0F);
        outRect.right = position % SPAN_COUNT == SPAN_COUNT - 1 ? 0 : gap;
        outRect.bottom = gap;
    }
}
