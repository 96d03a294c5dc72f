/*
 * Implements PullToRefreshBase.d_2 so that each call to a() runs loadTagData on the activity given
 * at construction.
 */
package app.topic;

import com.app.user.tag.SearchTagAct;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class SearchTagRefreshListener implements PullToRefreshBase.d_2 {
    public final SearchTagAct activity;

    public SearchTagRefreshListener(SearchTagAct activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadTagData();
    }
}
