/*
 * Input filter for the letter input panel that caps text length at the panel's maxLength and shows
 * maxTip as a toast when the cap is reached.
 */
package app.letter.listeners;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.app.letter.view.chat.LiveMeLetterInputPanel;

import app.ui.toast.ToastUtils;

public class MaxLengthInputFilter2 implements InputFilter {

    public final LiveMeLetterInputPanel inputPanel;

    public MaxLengthInputFilter2(LiveMeLetterInputPanel inputPanel) {
        this.inputPanel = inputPanel;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (dest == null) {
            return source;
        }

        // Uses the whole source and whole dest lengths, not start/end or the replaced dstart..dend
        // range. Example: maxLength 10, a dest of 7 and a pasted 5 give 12, so the toast shows and
        // only the first 3 characters go in. Typing exactly 3 also shows the toast but keeps all
        // 3.
        int dLen = source.length() + dest.length();
        String sourceStr = source.toString();
        String destStr = dest.toString();
        LiveMeLetterInputPanel panel = inputPanel;

        if (dLen >= panel.maxLength) {
            ToastUtils.showText(panel.getContext(), inputPanel.maxTip, Toast.LENGTH_SHORT);
            source = source.toString().substring(0, inputPanel.maxLength - dest.length());
        }

        return source;
    }

}
