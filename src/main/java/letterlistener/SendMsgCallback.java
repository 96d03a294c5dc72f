/*
 * Routes a send event back to its message: type 262 copies the request time into msg.time and
 * calls onStart. Any other type calls onMessage with the chatter info, after rewriting msg.time
 * through a helper for types 257, 260 and 261. Every path then passes the type and request to the
 * ResultCallback and returns null.
 */
package letterlistener;

import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.group.request.PushConverseDataRequest;
import app.letter.chat.UserInfoProvider;

import com.app.letter.data.UserInfo;
import com.app.letter.message.rong.BaseMsg;

public class SendMsgCallback implements UserInfoProvider {

	public final ResultCallback callback;
	public final UserInfo chatterInfo;
	public final BaseMsg msg;

	public SendMsgCallback(BaseMsg msg, UserInfo chatterInfo, ResultCallback callback) {
		this.callback = callback;
		this.chatterInfo = chatterInfo;
		this.msg = msg;
	}

	@Override
	public UserInfo getUserInfo(final int eventType, final PushConverseDataRequest request) {
		if (eventType == 262) {
			msg.time = CommonUtils2.appendLongAndString(new StringBuilder(), request.time, "");
			msg.onStart();
		} else {
			if (eventType == 261 || eventType == 260 || eventType == 257) {
				msg.time = androidx.constraintlayout.core.widgets.analyzer.a_2.m(new StringBuilder(), "");
			}
			msg.onMessage(eventType, false, chatterInfo);
		}
		callback.onResult(eventType, request);
		return null;
	}
}
