/*
 * Calls MsgCollectActivity.initData each time the swipe-refresh layout fires a refresh, so a pull
 * repeats the screen's initial load.
 */
package app.letter.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.letter.view.activity.MsgCollectActivity;

public class MsgCollectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MsgCollectActivity activity;
    public MsgCollectRefreshListener(MsgCollectActivity activity) { this.activity = activity; }

    @Override public void onRefresh() { activity.initData(); }
}
