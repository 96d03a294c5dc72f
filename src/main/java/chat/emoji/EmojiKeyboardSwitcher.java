/*
 * Keeps the emoji toggle button's icon in step with the input that is showing. The keyboard icon
 * appears while the emoji panel is up and the emoji icon appears otherwise. Every callback writes
 * its icon into the emojiToggle of the shared fragment.
 */
package chat.emoji;

import com.app.livesdk.R;
import com.torrovex.video.chat.emoji.MsgInputFragment;

import app.view.repeat.LetterCallbackE;
import app.view.repeat.LetterCallbackF;
import app.view.repeat.PixelSizeListener;
import app.view.repeat.VoidCallback;

public class EmojiKeyboardSwitcher implements VoidCallback, PixelSizeListener, LetterCallbackE, LetterCallbackF {

    public final MsgInputFragment fragment;

    public EmojiKeyboardSwitcher(MsgInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSizeChanged(int size) {
        // The size value is ignored, and the panel's own showing state picks the icon.
        if (fragment.emojiPanel.isShowing()) {
            fragment.emojiToggle.setImageResource(R.drawable.chat_letter_keybord);
        } else {
            fragment.emojiToggle.setImageResource(R.drawable.chat_letter_emoji);
        }

    }

    @Override
    public void onTrigger() {
        fragment.emojiToggle.setImageResource(R.drawable.chat_letter_emoji);

    }

    @Override
    public void onPopupShown() {
        fragment.emojiToggle.setImageResource(R.drawable.chat_letter_keybord);

    }

    @Override
    public void onPopupDismissed() {
        fragment.emojiToggle.setImageResource(R.drawable.chat_letter_emoji);

    }
}
