/*
 * Connects a pull-to-refresh list's two refresh callbacks to the contribution dialog. Each
 * callback calls the dialog's loadContributions with a different boolean.
 */
package live.groupcontribution;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torrovex.video.chat.grouplive.dialog.GroupLiveContributionListDialog;

/**
 * 下拉刷新监听
 */
public class ContributionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * The dialog whose list is reloaded. It is fixed at construction and shared by both callbacks.
     */
    public final GroupLiveContributionListDialog dialog;

    public ContributionRefreshListener(GroupLiveContributionListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Passes true to loadContributions. What the flag selects is decided inside the dialog.
     */
    @Override
    public void K4(PullToRefreshBase<ListView> pullToRefreshBase) {
        dialog.loadContributions(true);
    }

    /**
     * Passes false to loadContributions, the opposite of K4.
     */
    @Override
    public void S2(PullToRefreshBase<ListView> pullToRefreshBase) {
        dialog.loadContributions(false);
    }
}
