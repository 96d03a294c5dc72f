/*
 * Runnable that turns on the swipe-refresh spinner and then starts the fragment's initial data
 * load, the same load a manual pull runs.
 */
package app.user.callbacks;

import com.app.user.AudioListFragment;

public class AudioListRefreshTask implements Runnable {
    public final AudioListFragment fragment;

    public AudioListRefreshTask(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(true);
        AudioListFragment.loadInitialData(fragment);
    }
}
