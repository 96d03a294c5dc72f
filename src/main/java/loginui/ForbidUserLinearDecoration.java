/*
 * Gives every list item after the first a left offset of the dialog's paddingPx, so gaps appear
 * only between items. It acts only for a LinearLayoutManager or its subclasses.
 */
package loginui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.login.view.ui.ForbidUserDialog;

public class ForbidUserLinearDecoration extends RecyclerView.ItemDecoration {
    public final ForbidUserDialog dialog;
    public ForbidUserLinearDecoration(ForbidUserDialog recvObj) {
        this.dialog = recvObj;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        if (recyclerView.getChildAdapterPosition(view) > 0) {
            rect.left = this.dialog.paddingPx;
        }
    }

}
