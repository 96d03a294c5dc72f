/*
 * Sets item gaps in the check-in dialog's grid and does nothing for other layout managers, where
 * the offsets stay zero from the base call.
 */
package app.checkin.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.task.DailyCheckInDialog;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final DailyCheckInDialog dialog;

    public GridSpacingDecoration(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Items after position 3 get a top gap of twice the spacing; e.g. an itemOffset of 10
        // gives position 4 a top of 20 and position 3 a top of 0.
        if (adapterPosition > 3) {
            int spacing = this.dialog.useAltLayout
                    ? DailyCheckInDialog.ITEM_SPACING
                    : this.dialog.itemOffset;
            outRect.top = spacing + spacing;
        }
        // Side gaps apply to every item, using ITEM_SPACING in the alt layout and itemOffset
        // otherwise.
        if (this.dialog.useAltLayout) {
            outRect.left = DailyCheckInDialog.ITEM_SPACING;
            outRect.right = DailyCheckInDialog.ITEM_SPACING;
        } else {
            outRect.left = this.dialog.itemOffset;
            outRect.right = this.dialog.itemOffset;
        }
    }
}
