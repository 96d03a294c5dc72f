/*
 * Runnable that first turns on the activity's swipeRefresh spinner and then calls
 * GameTopicAct.reload for that activity.
 */
package app.topic;

import com.app.user.tag.GameTopicAct;

public class GameTopicRefreshTask implements Runnable {
    public final GameTopicAct activity;

    public GameTopicRefreshTask(GameTopicAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        GameTopicAct.reload(activity);
    }
}
