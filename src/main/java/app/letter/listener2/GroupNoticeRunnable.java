/*
 * Deferred action for a group notice. Type 1 sends the judge result for the notice content with
 * false as its flag; any other type goes to showJoinError, which receives the type itself.
 */
package app.letter.listener2;

import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.view.adapter.GroupNoticeAdapter;

public class GroupNoticeRunnable implements Runnable {

    public final GroupNoticeAdapter adapter;
    public final int type;
    public final BaseNotificationMsgContent content;

    public GroupNoticeRunnable(GroupNoticeAdapter adapterParam, int type, BaseNotificationMsgContent content) {
        this.adapter = adapterParam;
        this.type = type;
        this.content = content;
    }

    @Override
    public void run() {
        if (this.type == 1) {
            GroupNoticeAdapter.sendJudgeResult(this.adapter, this.content, false);
        } else {
            GroupNoticeAdapter.showJoinError(this.adapter, this.type);
        }
    }
}
