/*
 * Adds spacing between the forbid-user dialog's grid items. It acts only when the list uses a
 * GridLayoutManager, and it ignores the dialog argument.
 */
package loginui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import com.app.user.login.view.ui.ForbidUserDialog;

public class ForbidUserGridDecoration extends RecyclerView.ItemDecoration {
    public ForbidUserGridDecoration(ForbidUserDialog scopeRecvObj) {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        // Positions 1 and 3 get a 9 dp left gap; positions 0 and 2 get none.
        if (adapterPosition == 1 || adapterPosition == 3) {
            rect.left = DensityUtil.dpToPx(9.0F);
        }

        // Positions 2 and above get an 18 dp top gap, so 0 and 1 sit flush at the top; a view with
        // no adapter position (-1) gets neither gap.
        if (adapterPosition > 1) {
            rect.top = DensityUtil.dpToPx(18.0F);
        }
    }
}
