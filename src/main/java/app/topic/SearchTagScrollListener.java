/*
 * Sets the activity's isRollShown to true each time a list scroll comes to rest; nothing here
 * resets it.
 */
package app.topic;

import android.widget.AbsListView;

import com.app.user.tag.SearchTagAct;

public class SearchTagScrollListener implements AbsListView.OnScrollListener {
    public final SearchTagAct activity;

    public SearchTagScrollListener(SearchTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.isRollShown = true;
        }
    }

    /**
     * Left empty, so only idle transitions reach the activity through this listener.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
