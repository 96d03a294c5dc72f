/*
 * When the badge dialog is dismissed, this clears everything queued on its handler and nulls its
 * inner dialog field.
 */
package app.badge.dismiss;

import android.content.DialogInterface;

import com.app.user.badge.dialog.BadgeDisDialog;

public class BadgeDismissListener implements DialogInterface.OnDismissListener {
    public final BadgeDisDialog dialog;

    public BadgeDismissListener(BadgeDisDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.handler != null){
            // A null token removes every pending callback and message.
            this.dialog.handler.removeCallbacksAndMessages(null);
        }
        this.dialog.dialog = null;
    }
}
