/*
 * Runnable that shows a short try-later toast in the keyboard view's context, so the toast can be
 * posted to run later.
 */
package app.letter.listeners;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatKeyboardView;

import app.ui.toast.ToastUtils;
import app.resources.ResourceProvider;

public class KeyboardTryLaterTask implements Runnable {

    public final LetterChatKeyboardView keyboardView;

    public KeyboardTryLaterTask(LetterChatKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void run() {
        // Duration 0 matches Toast.LENGTH_SHORT.
        ToastUtils.showText(keyboardView.context, ResourceProvider.getInstance().getString(R.string.try_later), 0);
    }
}
