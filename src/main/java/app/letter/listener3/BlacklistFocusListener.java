/*
 * Turns focus changes on the fragment's search edit into one of four search states. The state
 * depends on focus and on whether the edit holds text: 1 is focused and empty, 3 is focused with
 * text, 2 is unfocused and empty, and 4 is unfocused with text.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.BlacklistFragment;

/**
 * Focus change listener for blacklist search edit.
 */
public class BlacklistFocusListener implements android.view.View.OnFocusChangeListener {
    public final BlacklistFragment fragment;

    public BlacklistFocusListener(BlacklistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(android.view.View v, boolean hasFocus) {
        if (hasFocus) {
            if (!fragment.searchEdit.getText().toString().isEmpty()) {
                fragment.setSearchState(3);
            } else {
                fragment.setSearchState(1);
            }
        } else {
            if (!fragment.searchEdit.getText().toString().isEmpty()) {
                fragment.setSearchState(4);
            } else {
                fragment.setSearchState(2);
            }
        }
    }
}
