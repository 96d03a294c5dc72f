/*
 * Runnable that starts a refresh from code: it shows the refresh spinner first, then reloads
 * through loadData(true), as a swipe would.
 */
package app.social.listeners;

import com.app.user.social.fragment.PKVideoListFra;

public class PKVideoStartRefreshTask implements Runnable {
    public final PKVideoListFra fragment;

    public PKVideoStartRefreshTask(PKVideoListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 自动触发刷新操作，显示加载更过状态
        fragment.refreshLayout.setRefreshing(true);
        fragment.loadData(true);
    }
}
