/*
 * Runnable for a group notice: type 1 sends the judge result for content through the adapter with
 * true, and any other type shows the join error for that type.
 */
package app.letter.listener2;

import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.view.adapter.GroupNoticeAdapter;

public class GroupNoticeRefreshTask implements Runnable {
    public final GroupNoticeAdapter adapter;
    public final int type;
    public final BaseNotificationMsgContent content;

    public GroupNoticeRefreshTask(GroupNoticeAdapter adapter, int type, BaseNotificationMsgContent content) {
        this.adapter = adapter;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        if (type == 1) {
            // Same call and flag as GroupNoticeShowTask; only GroupNoticeHideTask passes false.
            GroupNoticeAdapter.sendJudgeResult(adapter, content, true);
        } else {
            GroupNoticeAdapter.showJoinError(adapter, type);
        }
    }
}
