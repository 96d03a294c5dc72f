package app.view.repeat;

import com.app.letter.view.emoji.Emj;

/**
 * Told when an emoji of the emoji keyboard is clicked.
 */
public interface EmojiSelectListener {
    void onEmojiClick(Object target, Emj emoji);
}
