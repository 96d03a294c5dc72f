/*
 * A PopupWindow whose dismissSafely sets the dismissing flag first, then calls dismiss and
 * swallows any Exception that dismiss throws.
 */
package app.gift.view;

import android.view.View;
import android.widget.PopupWindow;

public class DismissablePopup extends PopupWindow {
    public boolean dismissing = false;

    public DismissablePopup(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void dismissSafely() {
        dismissing = true;
        try {
            dismiss();
        } catch (Exception e) {
            e.toString();
        }
    }

}
