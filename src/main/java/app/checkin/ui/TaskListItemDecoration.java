/*
 * Item decoration that puts a left gap before every item except the first, for RecyclerViews laid
 * out by a LinearLayoutManager.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.task.CheckInDialogForAR;

public class TaskListItemDecoration extends RecyclerView.ItemDecoration {

    public TaskListItemDecoration(CheckInDialogForAR fragment) {
        // No-op constructor
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);
        // Positions above 0 get dp2px(22) on the left; the first item, a view with no adapter
        // position (-1) and any layout manager that is not linear get no offset.
        if (position > 0) {
            outRect.left = DensityUtil.dp2px(22);
        }
    }
}
