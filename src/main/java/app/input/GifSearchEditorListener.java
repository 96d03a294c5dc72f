/*
 * Editor action listener for the GIF search field that hides the soft keyboard whenever any editor
 * action fires.
 */
package app.input;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.letter.view.emoji.GifSearchDialog;

import java.util.Objects;

public class GifSearchEditorListener implements TextView.OnEditorActionListener {
    public final GifSearchDialog dialog;

    public GifSearchEditorListener(GifSearchDialog gifSearchDialog) {
        dialog = gifSearchDialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        GifSearchDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        // Hide the soft keyboard once the search action is triggered
        try {
            ((InputMethodManager) dialog.mContext.getSystemService("input_method"))
                    .hideSoftInputFromWindow(dialog.searchEdit.getWindowToken(), 0);
        } catch (Exception e) {
            // A missing input method service or a failed lookup is caught and printed, and the
            // action is still consumed.
            e.printStackTrace();
        }
        // Returning true for every action id marks the event as handled, so the editor's default
        // action handling does not run.
        return true;
    }
}
