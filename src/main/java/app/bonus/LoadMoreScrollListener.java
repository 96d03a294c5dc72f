/*
 * Asks the dialog for more records once the user has scrolled the list to its last item and let it
 * settle. onScrolled keeps the dialog's flag true only while a downward scroll cannot move any
 * further. onScrollStateChanged reads that flag when scrolling stops.
 */
package app.bonus;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.bonus.BonusSettingDialog;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final BonusSettingDialog dialog;

    public LoadMoreScrollListener(BonusSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The layout manager is cast to LinearLayoutManager, so this listener needs a linear
        // layout. With 20 items, a last visible position of 19 triggers loading.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastItem = lm.findLastVisibleItemPosition();

            if (lastItem == recyclerView.getLayoutManager().getItemCount() - 1) {
                if (dialog.flag) {
                    // Resetting loadState and refreshing only the last row updates the footer
                    // before the request starts.
                    dialog.recordAdapter.loadState = 0;
                    dialog.recordAdapter.notifyItemChanged(lastItem);
                    dialog.requestRecords();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A scroll with dy of zero or less, whether upward or horizontal only, clears the flag.
        // This way an upward fling that comes to rest at the bottom does not load more records.
        if (dy > 0) {
            if (!recyclerView.canScrollVertically(1)) {
                dialog.flag = true;
            } else {
                dialog.flag = false;
            }
        } else {
            dialog.flag = false;
        }
    }
}
