/*
 * Once the load state reports not sending, copies the letter's sender fields into a UserInfo and
 * builds a PushConverseDataRequest with the same content and time. Both go to every handler in
 * msgListeners, then a PureMsg of type 262 stamped with the current time goes to the
 * LetterCallback held by TaskHolder. A true state does nothing.
 */
package letterlistener;

import app.group.request.PushConverseDataRequest;
import app.letter.chat.LetterCallback;
import app.letter.chat.MessageHandler;
import app.letter.chat.TaskHolder;

import com.app.letter.data.DataListener;
import com.app.letter.data.Gender;
import com.app.letter.data.PureMsg;
import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.LetterMsg;

import java.util.List;

public class GreetSendCallback extends DataListener {

	public final LetterMsg msg;

	public GreetSendCallback(LetterMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onLoadStateChanged(boolean sending) {
		if (!sending) {
			final UserInfo userInfo = new UserInfo();
			userInfo.userId = msg.sid;
			userInfo.userNickName = msg.uname;
			try {
				// A sex value that is not a number, null or empty included, falls back to
				// Gender.MALE instead of aborting.
				userInfo.userSex = Integer.parseInt(msg.sex);
			} catch (NumberFormatException e) {
				userInfo.userSex = Gender.MALE;
			}
			userInfo.icon = msg.face;
			userInfo.verifyType = msg.verify;
			userInfo.followStatus = msg.relation;
			userInfo.level = msg.level;
			userInfo.lastMsg = msg.content;
			// time is parsed with no catch, so a non-numeric value throws NumberFormatException
			// and nothing is delivered.
			userInfo.lastMsgTime = Long.parseLong(msg.time);
			userInfo.extraLevel = msg.pushFlag;
			final PushConverseDataRequest data = new PushConverseDataRequest(msg.rid, msg.sid, msg.content, msg.type, "", 1, 1);
			data.time = Long.parseLong(msg.time);
			final List<MessageHandler> listeners = msg.msgListeners;
			if (listeners != null) {
				// Holding the list's lock keeps code that also synchronizes on it from changing it
				// mid-loop.
				synchronized (listeners) {
					for (MessageHandler listener : msg.msgListeners) {
						listener.onUserInfo(userInfo, data);
					}
				}
			}
			final PureMsg tmpMsg = new PureMsg(data, userInfo, 262, System.currentTimeMillis());
			((LetterCallback) TaskHolder.getInstance().payload).onPureMsgSent(tmpMsg);
		}
	}
}
