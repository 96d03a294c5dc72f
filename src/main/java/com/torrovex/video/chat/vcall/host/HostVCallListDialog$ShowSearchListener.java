/*
 * Click listener that enters search mode on its list dialog and mirrors the hide listener. It
 * hides the normal layout, shows the search layout and gives the input focus, then asks the input
 * method service to show the keyboard for it.
 */
package com.torrovex.video.chat.vcall.host;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HostVCallListDialog$ShowSearchListener implements View
        .OnClickListener {
    public final HostVCallListDialog this$0;

    public HostVCallListDialog$ShowSearchListener(HostVCallListDialog
                                                          dialog) {
        this.this$0 = dialog;
    }

    @Override
    public void onClick(View v) {
        this.this$0.normalLayout.setVisibility(8);
        this.this$0.searchLayout.setVisibility(0);
        // The input is made focusable first, since requestFocus has no effect on a view that
        // cannot take focus.
        this.this$0.searchInput.setFocusable(true);
        this.this$0.searchInput.setFocusableInTouchMode(true);
        this.this$0.searchInput.requestFocus();
        HostVCallListDialog dialog = this.this$0;
        // A failed keyboard request is printed and ignored, so the layout switch still stands.
        try {
            ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(dialog.searchInput, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
