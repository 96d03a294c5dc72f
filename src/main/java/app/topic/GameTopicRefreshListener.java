/*
 * Forwards each swipe-to-refresh gesture to the static GameTopicAct.reload, passing the activity
 * given at construction.
 */
package app.topic;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.user.tag.GameTopicAct;

public class GameTopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GameTopicAct activity;

    public GameTopicRefreshListener(GameTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        GameTopicAct.reload(activity);
    }
}
