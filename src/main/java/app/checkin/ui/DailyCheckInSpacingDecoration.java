/*
 * Spaces the daily check-in grid cells. Every cell gets equal left and right insets, and cells
 * after position 3 also get twice that inset as top spacing. Style B uses the static DP_4 and the
 * other style the dialog's DP_4_5. Layout managers other than GridLayoutManager get only the
 * default offsets.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.task.DailyCheckInLMDialog;

public class DailyCheckInSpacingDecoration extends RecyclerView.ItemDecoration {
    public final DailyCheckInLMDialog dialog;

    public DailyCheckInSpacingDecoration(DailyCheckInLMDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        // NO_POSITION, which is -1, also gets no top spacing, like positions 0 to 3.
        int position = parent.getChildAdapterPosition(view);
        if (position > 3) {
            outRect.top = dialog.isStyleB ? (2 * DailyCheckInLMDialog.DP_4) : (2 * dialog.DP_4_5);
        }
        outRect.left = dialog.isStyleB ? DailyCheckInLMDialog.DP_4 : dialog.DP_4_5;
        outRect.right = dialog.isStyleB ? DailyCheckInLMDialog.DP_4 : dialog.DP_4_5;
    }

}
