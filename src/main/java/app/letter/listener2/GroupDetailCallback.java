/*
 * Handles a group-detail result. On code 1 it takes the payload as a GroupDetailBo and stores it
 * in LetterDispatcher when its prime field is 1. It sets the level of content.gid to 1 when the
 * object's type is 1, and then always refreshes the shared GroupRepository with it. Other codes
 * are ignored, and the adapter argument is not kept.
 */
package app.letter.listener2;

import com.app.letter.message.rong.notification.BaseNotificationMsgContent;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.adapter.GroupNoticeAdapter;

import app.api.ResultCallback;
import app.letter.chat.LetterDispatcher;
import app.letter.chat2.GroupRepository;

public class GroupDetailCallback implements ResultCallback {
    public final BaseNotificationMsgContent content;

    public GroupDetailCallback(GroupNoticeAdapter adapter, BaseNotificationMsgContent content) {
        this.content = content;
    }

    @Override
    public void onResult(int code, Object paramObject) {
        if (code == 1) {
            // On code 1 the payload must be a GroupDetailBo; any other type throws
            // ClassCastException here.
            GroupDetailBo bo = (GroupDetailBo) paramObject;
            int identity = bo.prime;
            int type = bo.getType();
            if (identity == 1) {
                LetterDispatcher.getInstance().setGroupDetail(bo);
            }
            if (type == 1) {
                LetterDispatcher.getInstance().setLevel(content.gid, 1);
            }
            GroupRepository.GroupRepositoryHolder.instance.refreshGroup(bo);
        }
    }
}
