/*
 * Callback for activity results and key events, where each method returns a boolean.
 */
package app.jsbridge;

import android.content.Intent;

import androidx.annotation.Nullable;

public interface ActivityCallback {
    boolean onActivityResult2(int i, int i2, @Nullable Intent intent);

    boolean onKeyEvent(int i);
}
