/*
 * Drives paging of the record list from scroll events. onScrolled sets the dialog's recordsLoaded
 * flag to true only while scrolling down with no room left below. When scrolling stops,
 * onScrollStateChanged asks for more records if that flag is set and the last item is visible.
 */
package app.bonus;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.bonus.BonusRecordAdapter;

public class RecordScrollListener extends RecyclerView.OnScrollListener {
    public final BonusReceiveTaskDialog dialog;

    public RecordScrollListener(BonusReceiveTaskDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState){
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so this check runs once motion has stopped, not on
        // every frame.
        if(newState == 0){
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if(lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                if (this.dialog.recordsLoaded) {
                    BonusRecordAdapter adapter = this.dialog.recordAdapter;
                    // loadState 0 is written and the last row redrawn before requestRecords, so
                    // that row reflects the new state while the request runs.
                    adapter.loadState = 0;
                    adapter.notifyItemChanged(lastPosition);
                    this.dialog.requestRecords();
                }
            }
            
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy){
        super.onScrolled(recyclerView, dx, dy);
        if((dy <= 0)||(recyclerView.canScrollVertically(1))){
            this.dialog.recordsLoaded = false;
        }else{
            this.dialog.recordsLoaded = true;
        }
    }
}
