package app.view.repeat;

import android.view.View;

/**
 * Told when the emoji keyboard's backspace key is clicked.
 */
public interface BackspaceListener {
    void onBackspaceClick(View v);
}
