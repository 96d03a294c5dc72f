/*
 * Pull-to-refresh listener for the audio list: each swipe runs the fragment's static
 * loadInitialData for this fragment.
 */
package app.user.callbacks;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.AudioListFragment;

public class AudioListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AudioListFragment fragment;

    public AudioListRefreshListener(AudioListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        AudioListFragment.loadInitialData(fragment);
    }
}
