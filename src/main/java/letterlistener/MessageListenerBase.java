/*
 * Registers every new listener with the LetterCallback held by TaskHolder during construction,
 * before any subclass fields are initialized.
 */
package letterlistener;

import app.letter.chat.LetterCallback;
import app.letter.chat.MessageHandler;
import app.letter.chat.MessageSender;
import app.letter.chat.TaskHolder;

import java.util.List;

public abstract class MessageListenerBase implements MessageListener {

	public List<MessageHandler> msgListeners = null;
	public List<MessageSender> letterListeners = null;

	public MessageListenerBase() {
		final LetterCallback callback = (LetterCallback) TaskHolder.getInstance().payload;
		callback.onEvent(this);
	}

}
