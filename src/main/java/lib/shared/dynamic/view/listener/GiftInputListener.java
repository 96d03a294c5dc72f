package lib.shared.dynamic.view.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.dynamic.view.fragment.LetterNoticeGiftFra;

/**
 * The send key of the gift tab's thank-you input: sends the text as the send button does, closes
 * the input and reports action 3.
 */
public class GiftInputListener implements TextView.OnEditorActionListener {
    public final LetterNoticeGiftFra fragment;

    public GiftInputListener(LetterNoticeGiftFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        fragment.sendMessage(view.getText().toString().trim());
        fragment.hideInput();
        fragment.reportAction(3);
        return true;
    }
}
