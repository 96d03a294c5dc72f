/*
 * Spaces the gift dialog's list items: each gets 8dp on the left, the last entry gets 8dp on the
 * right, and other even positions get 4dp on the right.
 */
package market.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.market.view.LMBuyGoodGiftDialog;

public class GiftSpacingDecoration extends RecyclerView.ItemDecoration {

    public final LMBuyGoodGiftDialog dialog;

    public GiftSpacingDecoration(LMBuyGoodGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        outRect.left = DensityUtil.dpToPx(8f);
        if (dialog.goods != null && dialog.goods.entries != null) {
            // With 5 entries, position 4 gets 8dp on the right, 0 and 2 get 4dp, and 1 and 3 get
            // none; when goods or entries is null, only the left offset is set.
            if (position == dialog.goods.entries.size() - 1) {
                outRect.right = DensityUtil.dpToPx(8f);
            } else if (position % 2 == 0) {
                outRect.right = DensityUtil.dpToPx(4f);
            }
        }
    }
}
