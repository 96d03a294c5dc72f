package lib.shared.dynamic.view.listener;

import android.widget.ListView;

import com.app.dynamic.view.fragment.LetterNoticeLikeFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of the like notice list: asks for the tab's next page.
 */
public class LikeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LetterNoticeLikeFra fragment;

    public LikeRefreshListener(LetterNoticeLikeFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LetterNoticeLikeFra.requestLikes(fragment);
    }
}
