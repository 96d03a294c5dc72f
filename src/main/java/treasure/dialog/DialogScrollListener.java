/*
 * Keeps the reward dialog's page indicator and tracking in step with paging: once a snapping
 * scroll settles, it finds the snapped page and passes its adapter position to the dialog.
 */
package treasure.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.bonus.gold.BoxRewardGoldDialog;

public class DialogScrollListener extends RecyclerView.OnScrollListener {

    public final BoxRewardGoldDialog dialog;
    public final PagerSnapHelper snapHelper;

    public DialogScrollListener(BoxRewardGoldDialog dialog, PagerSnapHelper snapHelper) {
        this.dialog = dialog;
        this.snapHelper = snapHelper;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Only the idle state is handled, so a fling reports once when it stops rather than on
        // each scroll step; a null snap view reports nothing.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            View view = snapHelper.findSnapView(dialog.layoutManager);
            if (view != null) {
                int position = dialog.layoutManager.getPosition(view);
                dialog.updatePageIndicator(position);
                dialog.trackMessage(position);
            }
        }
    }
}
