/*
 * An AccelerateInterpolator with its default factor, built from a ComboManager.
 */
package app.gift;

import android.view.animation.AccelerateInterpolator;

public class ComboManagerInterpolator extends AccelerateInterpolator {

    public ComboManagerInterpolator(ComboManager combo) {
    }
}
