package lib.shared.dynamic.view.listener;

import android.widget.ListView;

import com.app.dynamic.view.fragment.LetterNoticeCommentFra;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * The pull from the end of the comment notice list: asks for the tab's next page.
 */
public class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LetterNoticeCommentFra fragment;

    public CommentRefreshListener(LetterNoticeCommentFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LetterNoticeCommentFra.requestComments(fragment);
    }
}
