/*
 * Runnable that starts a refresh from code: it shows the spinner, reloads the beam list the same
 * way a swipe does, then binds the banner from the boost list cached in ConfigHelper.
 */
package app.social.listeners;

import com.app.user.social.fragment.MultiBeamListFra;

import app.util4.ConfigHelper;

public class MultiBeamStartRefreshTask implements Runnable {
    public final MultiBeamListFra fragment;

    public MultiBeamStartRefreshTask(MultiBeamListFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 自动触发刷新操作，显示加载更过状态
        fragment.refreshLayout.setRefreshing(true);
        fragment.continueQuery(true);
        fragment.queryBeamList();
        MultiBeamListFra.bindBanner(fragment, ConfigHelper.cachedBoostList);
    }
}
