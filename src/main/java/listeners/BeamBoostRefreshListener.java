/*
 * On a swipe refresh it reloads page 1 unless the loader's isLoading is already set. In that case
 * it only stops the spinner and leaves the running load alone.
 */
package listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.live.boost.uplive.UpLiveBeamBoostDialog;

public class BeamBoostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final UpLiveBeamBoostDialog dialog;

    public BeamBoostRefreshListener(UpLiveBeamBoostDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRefresh() {
        if (!dialog.loader.isLoading.get()) {
            dialog.loader.loadPage(1, false, true);
            return;
        }
        dialog.refreshLayout.setRefreshing(false);
    }
}
