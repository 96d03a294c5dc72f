package fanstag;

import androidx.recyclerview.widget.RecyclerView;

import com.app.user.fansTag.MyTagFansFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulls on the tag-fans list (mode BOTH): from the top it reloads the tag info and page 1
 * (refreshFans), from the bottom it loads the next page.
 */
public class MyTagFansRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    public final MyTagFansFragment fragment;

    public MyTagFansRefreshListener(MyTagFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.refreshFans();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        fragment.refreshing = false;
        fragment.loadPage();
    }
}
