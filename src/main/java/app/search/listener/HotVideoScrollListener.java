/*
 * Pages HotLiveVideoListAct's grid by reading the activity's loading and hasMore flags and calling
 * loadData with false. The cast requires the list's layout manager to be a GridLayoutManager.
 */
package app.search.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.search.activity.HotLiveVideoListAct;

public class HotVideoScrollListener extends RecyclerView.OnScrollListener {

	public final HotLiveVideoListAct activity;

	public HotVideoScrollListener(HotLiveVideoListAct activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// load the next page once the list is idle at its last item
		if (newState == 0 && ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition()
				== recyclerView.getLayoutManager().getItemCount() - 1) {
			// While loading is true, another idle event at the end starts no second request;
			// bottom status 0 is set and the adapter refreshed before the load begins.
			if (!this.activity.loading && this.activity.hasMore) {
				this.activity.adapter.setBottomStatus(0);
				this.activity.adapter.notifyDataSetChanged();
				this.activity.loadData(false);
			}
		}
	}

}
