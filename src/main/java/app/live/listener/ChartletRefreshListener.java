/*
 * Routes the chartlet grid's two pull-to-refresh callbacks to fragment.chartletTask.refresh,
 * giving K4 true and S2 false. chartletTask is checked against null on every call, since the field
 * may be unset.
 */
package app.live.listener;

import android.widget.GridView;

import com.app.live.activity.fragment.ChartletFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ChartletRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    public final ChartletFragment fragment;

    public ChartletRefreshListener(ChartletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void K4(PullToRefreshBase<GridView> refreshview) {
        // Without a loader both directions do nothing. Pull-down passes true and load-more
        // passes false.
        if (fragment.chartletTask == null)
            return;
        fragment.chartletTask.refresh(true);
    }

    @Override
    public void S2(PullToRefreshBase<GridView> refreshview) {
        if (fragment.chartletTask == null)
            return;
        fragment.chartletTask.refresh(false);
    }
}
