/*
 * Item decoration that adds a left gap before every item except the first, but only in a
 * RecyclerView with a LinearLayoutManager.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.task.CheckInDialogForAR;

public class TaskItemDecoration extends RecyclerView.ItemDecoration {

    public TaskItemDecoration(CheckInDialogForAR context) {
        // No-op constructor
    }

    @Override
    public void getItemOffsets(Rect item, View parent, RecyclerView state, RecyclerView.State offset) {
        super.getItemOffsets(item, parent, state, offset);

        if (!(state.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        int position = state.getChildAdapterPosition(parent);
        // Position 0 and NO_POSITION (-1) keep a zero left offset; every other item gets
        // dp2px(22).
        if (position > 0) {
            item.left = DensityUtil.dp2px(22);
        }
    }
}
