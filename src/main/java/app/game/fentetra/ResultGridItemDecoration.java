/*
 * Spacing for a three-column result grid. The first column gets a 15dp left inset and the third a
 * 15dp right inset, and every row except the one numbered lastRowIndex gets an 8dp bottom gap.
 */
package app.game.fentetra;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;

import com.app.game.luckyturnplate.fragment.LuckyFentetraResultFragment;

public class ResultGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int lastRowIndex;

    public ResultGridItemDecoration(LuckyFentetraResultFragment luckyFentetraResultFragment, int rows) {
        // rows is compared with 1-based row numbers, so passing the total row count leaves the
        // last row without a bottom gap; the fragment argument is not stored.
        this.lastRowIndex = rows;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int position = parent.getChildLayoutPosition(view);

        // The row number is the 1-based ceiling of (position + 1) / 3; for example, position 4
        // gives 5 / 3 = 1, plus 1 for the remainder, so row 2.
        int rowNumber = (position+1)/3+((position+1)%3==0?0:1);

        // The column is position % 3, so positions 0, 3, 6 are in the left column and 2, 5, 8 in
        // the right column.
        if(position%3==0){
            outRect.left = DensityUtil.dp2px(15);
            outRect.right = 0;
        } else if(position%3==2){
            outRect.left = 0;
            outRect.right = DensityUtil.dp2px(15);
        }else {
            outRect.left = 0;
            outRect.right = 0;
        }

        if(rowNumber==lastRowIndex){
            outRect.top = 0;
            outRect.bottom = 0;
        }else {
            outRect.top = 0;
            outRect.bottom = DensityUtil.dp2px(8);
        }

    }


}
