/*
 * Callbacks a reward dialog fires after closing: confirm or close.
 */
package com.app.apollo.ext.ui.dialog;

public interface DialogListener {

    void ok();

    void dismiss();
}
