/*
 * Reacts to a load-state change for a greeting letter: false dispatches the message, true only
 * logs that a greeting already exists.
 */
package letterlistener;

import com.app.letter.data.DataListener;
import com.app.letter.data.MsgDebugLog;
import com.app.letter.message.rong.LetterMsg;

public class GreetExistCallback extends DataListener {

	public final LetterMsg msg;

	public GreetExistCallback(LetterMsg msg) {
		this.msg = msg;
	}

	@Override
	public void onLoadStateChanged(boolean sending) {
		if (!sending) {
			msg.dispatchLetter();
		} else {
			msg.logMessage(MsgDebugLog.describeBaseMsg(this.msg) + " : exist greet letter.");
		}
	}
}
