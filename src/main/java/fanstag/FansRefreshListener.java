package fanstag;

import android.widget.ListView;

import com.app.user.fansTag.FansFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulls on the fans list (mode BOTH): from the top it reloads from page 1, from the bottom it
 * loads the next page (FansFragment.loadFans reads the refreshing flag).
 */
public class FansRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final FansFragment fragment;

    public FansRefreshListener(FansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshing = true;
        fragment.loadFans();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshing = false;
        fragment.loadFans();
    }
}
