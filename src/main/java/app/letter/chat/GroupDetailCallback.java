/*
 * Finishes delivery of an incoming group message once the group's details are fetched. On status 1
 * with a GroupDetailBo, it stores the group's no-disturb level and top flag, asks NoDisturbManager
 * about muting, and refreshes GroupRepository before delivering. On any other outcome it delivers
 * the message straight away, so a failed lookup never holds a message back.
 */
package app.letter.chat;

import app.api.ResultCallback;
import app.letter.chat2.GroupRepository;
import app.letter.chat2.NoDisturbManager;
import com.app.letter.message.rong.BaseMsg;
import com.app.letter.view.BO.GroupDetailBo;

import io.rong.imlib.model.Message;

public class GroupDetailCallback implements ResultCallback {
    public final LetterDispatcher owner;
    public final BaseMsg msg;
    public final Message message;

    public GroupDetailCallback(LetterDispatcher owner, BaseMsg msg, Message mContent) {
        this.owner = owner;
        this.msg = msg;
        this.message = mContent;
    }

    @Override
    public void onResult(int statusCode, Object result) {
        if (statusCode == 1 && result != null && result instanceof GroupDetailBo) {
            GroupDetailBo gb = (GroupDetailBo)result;
            NoDisturbManager manager=NoDisturbManager.NoDisturbManagerHolder.instance;
            manager.setLevel(gb.getUserInfo().userType, this.msg.gid, gb.disturb);
            this.owner.setFlag(this.msg.gid, gb.top);
            manager.shouldMute(gb.getUserInfo().userType, this.msg.gid);
            gb.toString();
            GroupRepository.GroupRepositoryHolder.instance.refreshGroup(gb);
            this.msg.receiveMessage(this.message);
        } else {
            this.msg.receiveMessage(this.message);
        }
    }
}
