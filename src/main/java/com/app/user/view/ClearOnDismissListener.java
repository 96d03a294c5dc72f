/*
 * Clears the holder's popupWindow reference when its popup is dismissed, so the owner stops
 * holding the closed window.
 */
package com.app.user.view;

import android.widget.PopupWindow;

public class ClearOnDismissListener implements PopupWindow.OnDismissListener {
    public final PopupWindowHolder owner;

    public ClearOnDismissListener(PopupWindowHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.popupWindow = null;
    }
}
