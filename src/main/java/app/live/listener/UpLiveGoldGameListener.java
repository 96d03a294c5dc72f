/*
 * Gold game click listener for the live prepare fragment's game list; it holds only a reference to
 * that fragment.
 */
package app.live.listener;

import com.app.live.activity.adapter.PrepareGoldGameListAdapter;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLiveGoldGameListener implements PrepareGoldGameListAdapter.OnGoldGameClickListener {
    public final UpLivePrepareFragment fragment;

    public UpLiveGoldGameListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }
}
