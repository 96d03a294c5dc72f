/*
 * When user info arrives, parses its extra data into a GroupDetailBo and adds the group message's
 * sender, with the message time, to atMeList. The updated detail is then shown through the
 * LetterCallback in TaskHolder. Null info does nothing.
 */
package letterlistener;

import android.text.TextUtils;

import app.letter.chat.LetterCallback;
import app.letter.chat.TaskHolder;

import com.app.letter.data.DataListener;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.GroupMsg;
import com.app.letter.view.BO.GroupDetailBo;
import com.app.letter.view.BO.GroupDetailBo.AtMeInfo;

import java.util.List;

/**
 * 用户@我的消息.
 */
public class GroupAtMeCallback extends DataListener {

	public final GroupMsg msg;

	public GroupAtMeCallback(GroupMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onUserInfoChanged(int status, UserInfo userInfo, String extra) {
		if (userInfo != null) {
			final GroupDetailBo bo = new GroupDetailBo();
			bo.userInfo = userInfo;
			bo.parseExtraInfo();
			final List<AtMeInfo> atMeList = bo.atMeList;
			for (int i = 0; i < atMeList.size(); i++) {
				AtMeInfo e = atMeList.get(i);
				if (TextUtils.equals(msg.sid, e.uid)) {
					// A sender already listed ends the call, so nothing is added or shown again.
					return;
				}
			}
			final AtMeInfo at = new AtMeInfo();
			at.uid = msg.sid;
			// A non-numeric time throws here.
			at.timestamp = Long.parseLong(msg.time);
			atMeList.add(at);
			bo.atMeList = atMeList;
			((LetterCallback) TaskHolder.getInstance().payload).showGroupDetail(bo);
		}
	}
}
