/*
 * On a swipe-to-refresh gesture, calls the fragment's loadData2 and does nothing else.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.QuavoRiaFra;

/**
 * 关注Fragment下拉刷新回调
 */
public class FollowRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final QuavoRiaFra fragment;

    public FollowRefreshListener(QuavoRiaFra followFra) {
        this.fragment = followFra;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadData2();
    }
}
