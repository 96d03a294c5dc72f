package com.app.letter.view.chat;

import com.app.view.KeyboardVisibilityHelper;

/**
 * Keeps the keyboard view's showKeyboard flag in step with the soft keyboard.
 */
public class KeyboardStateListener implements KeyboardVisibilityHelper.KeyboardListener {
    public final LetterChatKeyboardView keyboardView;

    public KeyboardStateListener(LetterChatKeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public void onKeyboardShown(int height) {
        LetterChatKeyboardView.applyShowKeyboard(keyboardView, true);
    }

    @Override
    public void onKeyboardHidden(int height) {
        LetterChatKeyboardView.applyShowKeyboard(keyboardView, false);
    }
}
