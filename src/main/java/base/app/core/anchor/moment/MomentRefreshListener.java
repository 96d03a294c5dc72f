package base.app.core.anchor.moment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.user.anchorpage.fragment.MomentFra;

/**
 * A pull on the anchor's moments page reloads it from page 1 (the page number lives in the data
 * manager under the page's key, so that is reset first).
 */
public class MomentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MomentFra fragment;

    public MomentRefreshListener(MomentFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.isLoading) {
            fragment.refreshLayout.setRefreshing(false);
            return;
        }
        HomePageDataMgr.Holder.INSTANCE.setPosition(
                HomePageDataMgr.getAnchorPageDataKey(fragment.uid, fragment.hashCode()), 1);
        fragment.refreshPage();
    }
}
