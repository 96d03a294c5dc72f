package app.db;

import android.view.View;

/**
 * View helpers for inputs.
 */
public class ViewHelper {

    /** Lets go of an input once its keyboard is hidden: the view gives up its focus. */
    public static void releaseInput(View inputView) {
        if (inputView != null) {
            inputView.clearFocus();
        }
    }
}
