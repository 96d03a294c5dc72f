/*
 * Mirrors soft-keyboard visibility into a LetterChatKeyboardView: each callback sets
 * atModeEnabled, applies the keyboard state through applyShowKeyboard, passes the shown state to
 * the view's callback as onVoiceModeChanged and adjusts the quick-input row.
 */
package com.app.letter.view.chat;

import android.view.ViewGroup;

import com.app.view.KeyboardVisibilityHelper;

public class KeyboardVisibilityListener implements KeyboardVisibilityHelper.KeyboardListener {
    public final LetterChatKeyboardView keyboardView;

    public KeyboardVisibilityListener(LetterChatKeyboardView kbView) {
        this.keyboardView = kbView;
    }

    @Override
    public void onKeyboardHidden(int i) {
        this.keyboardView.atModeEnabled = false;
        LetterChatKeyboardView.applyShowKeyboard(this.keyboardView, false);
        if (this.keyboardView.quickRecycler != null) {
            ViewGroup quickRecycler = this.keyboardView.quickRecycler;
            boolean quickHidden = this.keyboardView.isQuickInputHidden();
            // With the keyboard hidden the quick-input row is VISIBLE unless isQuickInputHidden
            // reports true, in which case it is GONE.
            int i2 = 8;
            if (!quickHidden) {
                i2 = 0;
            }
            quickRecycler.setVisibility(i2);
        }
        if (this.keyboardView.callback != null) {
            this.keyboardView.callback.onVoiceModeChanged(false);
        }
    }

    @Override
    public void onKeyboardShown(int i) {
        this.keyboardView.atModeEnabled = true;
        // Other menus are closed before the keyboard layout is applied, so they do not stay open
        // under the keyboard.
        this.keyboardView.hideMoreMenus();
        LetterChatKeyboardView.applyShowKeyboard(this.keyboardView, true);
        if (this.keyboardView.callback != null) {
            this.keyboardView.callback.onVoiceModeChanged(true);
        }
        if (this.keyboardView.quickRecycler != null) {
            ViewGroup quickRecycler = this.keyboardView.quickRecycler;
            // With the keyboard shown the row becomes INVISIBLE rather than VISIBLE, keeping its
            // space in the layout, or GONE when quick input is hidden.
            int i2 = 8;
            if (!this.keyboardView.isQuickInputHidden()) {
                i2 = 4;
            }
            quickRecycler.setVisibility(i2);
        }
    }
}
