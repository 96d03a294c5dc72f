/*
 * Receives either loaded data or a fallback, with the request's silent flag carried along.
 */
package app.dialog.bind;

import androidx.annotation.Nullable;

public interface ResultCallback {

    void onLoaded(Object data, boolean silent);

    /**
     * The retry handlers call this with null data once retries are used up.
     */
    void onFallback(@Nullable Object data, boolean silent);
}
