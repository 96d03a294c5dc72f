/*
 * Caps the chat input at 500 characters and toasts the limit when an edit would reach it.
 */
package app.letter.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.app.chatview.R;
import com.app.letter.view.chat.LetterChatKeyboardView;

import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class MaxLengthInputFilter implements InputFilter {

    public final LetterChatKeyboardView keyboard;

    public MaxLengthInputFilter(LetterChatKeyboardView letterChatKeyboardView) {
        keyboard = letterChatKeyboardView;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest != null) {
            // Adds the full length of source to the full length of dest. It ignores start and end,
            // and it does not subtract the replaced range dstart to dend, so a replacement is
            // counted as if nothing were removed.
            int sourceLen = source.length() + dest.length();
            source.toString();
            dest.toString();
            if (sourceLen >= 500) {
                ToastUtils.showText(keyboard.context, ResourceProvider.getInstance().formatString(R.string.chat_msg_max_len, 500), 0);
                // Keeps only the leading characters that fit. With 495 characters already present,
                // a 10-character paste is cut to 5. An edit landing on exactly 500 also triggers
                // the toast. The returned plain String drops any spans in the pasted text.
                source = source.toString().substring(0, 500 - dest.length());
            }
        }
        return source;
    }
}
