/*
 * Input filter that caps the edit field text at 500 characters and shows a toast naming the limit
 * when an insertion reaches it.
 */
package whisper.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import app.ui.toast.ToastUtils;

import com.app.live.uicommon.R;
import com.torrovex.video.chat.whisper.view.WhisperInputMethod;

import app.resources.ResourceProvider;

public class WhisperLengthFilter implements InputFilter {

    public final WhisperInputMethod inputMethod;

    public WhisperLengthFilter(WhisperInputMethod whisperInputMethod) {
        inputMethod = whisperInputMethod;
    }

    @Override
    public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest != null) {
            // The check uses the full source length and the full destination length, not the start
            // to end span or the replaced range.
            int newLen = charSequence.length();
            int oldLen = dest.length();
            charSequence.toString();
            dest.toString();
            // Cut the input so the text stays within 500 characters
            if (oldLen + newLen >= 500) {
                ToastUtils.showText(inputMethod.context, ResourceProvider.getInstance().formatString(R.string.chat_msg_max_len, 500), 0);
                // With 490 characters present and 15 pasted, 505 is at least 500, so the first 10
                // characters are kept, giving 500 in total.
                charSequence = charSequence.toString().substring(0, 500 - dest.length());
            }
        }
        return charSequence;
    }
}
