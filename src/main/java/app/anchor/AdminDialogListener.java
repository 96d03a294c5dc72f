/*
 * Carries the card's controller and the chosen admin flag into the super-admin dialog's creation
 * callback, which AdminToggleListener builds.
 */
package app.anchor;

import com.app.user.dialog.DialogSdkUtil;

public class AdminDialogListener implements DialogSdkUtil.Placeholder {
        public final AnchorDialogController anchor;
        public final boolean isAdmin;

        public AdminDialogListener(AnchorDialogController anchor, boolean isAdmin) {
            this.anchor = anchor;
            this.isAdmin = isAdmin;
        }
    }
