/*
 * Runnable that starts a refresh from code: it shows the spinner first, then reloads through the
 * same static loadData call that the swipe listener uses.
 */
package app.social.listeners;

import com.app.user.social.fragment.SubSocialFragment;

public class SubSocialStartRefreshTask implements Runnable {
    public final SubSocialFragment fragment;

    public SubSocialStartRefreshTask(SubSocialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 自动触发刷新操作，显示加载更过状态
        fragment.refreshLayout.setRefreshing(true);
        SubSocialFragment.loadData(fragment);
    }
}
