/*
 * Reveals the chest dialog's title and gain button, enables the button, and switches the box
 * animation view to the shake animation resource.
 */
package app.gift.anim;

import android.net.Uri;
import android.view.View;

import com.app.livesdk.R;
import com.torrovex.video.chat.ChestDialog;

public class ChestShakeRunnable implements Runnable {

    public final ChestDialog dialog;

    public ChestShakeRunnable(ChestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Each view is checked for null on its own, so a missing view skips only its own step and
        // the others still run.
        if (dialog.titleLayout != null) {
            dialog.titleLayout.setVisibility(View.VISIBLE);
        }
        if (dialog.gainButton != null) {
            dialog.gainButton.setVisibility(View.VISIBLE);
            if (dialog.gainButton != null) {
                dialog.gainButton.setEnabled(true);
            }
        }
        if (dialog.boxAnimView != null) {
            Uri uri = dialog.boxAnimView.resourceUri(R.drawable.leader_board_box_shake_anim);
            dialog.boxAnimView.loadUriIfChanged(uri, null);
        }
    }
}
