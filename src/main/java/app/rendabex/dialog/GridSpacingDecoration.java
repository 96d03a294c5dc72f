/*
 * Gives every grid cell a 30dp gap above and below, and for single-span cells splits the side gaps
 * so the outer edge gets the full gap and the inner edge half.
 */
package app.rendabex.dialog;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.game.pk.rendabex.ui.RendaBexSelectPunishDialog;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final int spacing = DensityUtil.dp2px(30.0f);

    public GridSpacingDecoration(RendaBexSelectPunishDialog dialog) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State xVar) {
        super.getItemOffsets(rect, view, recyclerView, xVar);
        // Top and bottom are set before the layout-params check, so even views outside a
        // GridLayoutManager get the vertical gap.
        rect.top = this.spacing;
        rect.bottom = rect.top;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (!(layoutParams instanceof GridLayoutManager.LayoutParams)) {
            return;
        }
        GridLayoutManager.LayoutParams layoutParams2 = (GridLayoutManager.LayoutParams) layoutParams;
        // Cells spanning more than one column keep left and right at whatever the superclass set.
        if (layoutParams2.getSpanSize() == 1) {
            if (layoutParams2.getSpanIndex() == 0) {
                rect.left = this.spacing;
                // First column: a full gap on the outer left and half on the inner right; e.g.
                // with spacing 45px, left is 45 and right is 22 by integer division.
                rect.right = rect.left / 2;
                return;
            }
            // Any span index other than 0 gets the mirror: half a gap on the left and a full gap
            // on the right.
            rect.left = this.spacing / 2;
            rect.right = this.spacing;
        }
    }
}
