/*
 * Adds a 22 dp left gap, converted to pixels by DensityUtil, before every item after the first in
 * the AR dialog's linear lists; the first item keeps zero. GridLayoutManager extends
 * LinearLayoutManager, so grids get the gap too.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.task.DailyCheckInLMDialogForAR;

public class LinearSpacingDecoration extends RecyclerView.ItemDecoration {

    public LinearSpacingDecoration(DailyCheckInLMDialogForAR dialog) {
        // inner class reference
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition > 0) {
            outRect.left = DensityUtil.dpToPx(22.0f);
        }
    }
}
