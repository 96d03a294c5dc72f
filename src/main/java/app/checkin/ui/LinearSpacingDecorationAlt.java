/*
 * Gives the AR dialog's linear lists the same offsets as LinearSpacingDecoration: each item past
 * position 0 gets a 22 dp left gap in pixels, and position 0 gets none. Grid managers pass the
 * check too, since GridLayoutManager extends LinearLayoutManager.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.task.DailyCheckInLMDialogForAR;

public class LinearSpacingDecorationAlt extends RecyclerView.ItemDecoration {

    public LinearSpacingDecorationAlt(DailyCheckInLMDialogForAR dialog) {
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
