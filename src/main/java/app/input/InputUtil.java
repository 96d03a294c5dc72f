package app.input;

import android.content.Context;
import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;

/**
 * Decides whether the soft keyboard may take the whole screen for a field when editing it.
 */
public class InputUtil {
    /**
     * Returns false whenever the field sets IME_FLAG_NO_EXTRACT_UI, whatever the orientation;
     * otherwise true only in landscape.
     */
    public static boolean isFullscreenInputAllowed(@NonNull Context context, EditText editText) {
        int imeOptions = editText.getImeOptions();
        if ((imeOptions & EditorInfo.IME_FLAG_NO_EXTRACT_UI) != 0) {
            // The field asks for no extract UI, so never go fullscreen
            return false;
        }
        // Otherwise fullscreen input is only used in landscape.
        int orientation = context.getResources().getConfiguration().orientation;

        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
