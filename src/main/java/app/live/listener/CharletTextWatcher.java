/*
 * Guards the chartlet text box of TextCharletFragment. beforeTextChanged saves the current text in
 * fragment.lastText, and afterTextChanged puts that text back when the new text is too long or
 * wraps past the box's max lines. It then mirrors the trimmed text into previewText with the
 * default size and the selected color.
 */
package app.live.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.app.live.activity.fragment.TextCharletFragment;

import java.io.UnsupportedEncodingException;

public class CharletTextWatcher implements TextWatcher {

    public final TextCharletFragment fragment;

    public CharletTextWatcher(TextCharletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        try {
            // Integer division is applied to the UTF-8 byte count. 31 three-byte characters give
            // 93/3*2 = 62 and are rejected, while 30 give 60 and pass. Plain ASCII is limited by
            // length instead, so 61 characters are rejected.
            if (editable.length() > 60 || editable.toString().getBytes("UTF-8").length / 3 * 2 > 60
                    || fragment.editText.getLineCount() > fragment.editText.getMaxLines()) {
                fragment.editText.setText(fragment.lastText);
                EditText editText = fragment.editText;
                editText.setSelection(editText.length());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        fragment.previewText.setText(editable.toString().trim());
        fragment.previewText.setTextSize(fragment.defaultTextSize);
        fragment.previewText.setTextColor(fragment.colors[fragment.colorIndex]);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        fragment.lastText = charsequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
    }
}
