/*
 * Focus listener for the GIF search dialog that only checks the dialog reference. It throws
 * NullPointerException if the reference is null; otherwise focus changes leave the dialog
 * untouched.
 */
package app.input;

import android.view.View;

import com.app.letter.view.emoji.GifSearchDialog;

import java.util.Objects;

public class GifSearchFocusListener implements View.OnFocusChangeListener {

    public final GifSearchDialog dialog;

    public GifSearchFocusListener(GifSearchDialog gifSearchDialog) {
        dialog = gifSearchDialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Objects.requireNonNull(dialog);
    }
}
