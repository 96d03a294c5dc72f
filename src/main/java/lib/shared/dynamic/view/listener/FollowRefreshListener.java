package lib.shared.dynamic.view.listener;

import android.widget.ListView;

import com.app.dynamic.view.fragment.LetterNoticeFollowFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of the new-follower notice list: asks the follow repository again.
 */
public class FollowRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LetterNoticeFollowFra fragment;

    public FollowRefreshListener(LetterNoticeFollowFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LetterNoticeFollowFra.requestFollows(fragment);
    }
}
