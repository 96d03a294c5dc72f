/*
 * Global-layout callback with an empty body, kept as one shared instance that layout code can
 * register and later remove by identity.
 */
package app.selvavik;

import android.view.ViewTreeObserver;

public final class EmptyGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final EmptyGlobalLayoutListener INSTANCE = new EmptyGlobalLayoutListener();

    @Override
    public final void onGlobalLayout() {
    }
}
