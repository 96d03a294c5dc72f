/*
 * Runnable that hides the dialog's frame animation view when it exists, then always asks the
 * dialog to refresh its layout visibility.
 */
package app.livegame;

import android.view.View;

import com.app.game.CommonRedPacketDialog;

public class HideViewTask implements Runnable {
    public final CommonRedPacketDialog dialog;

    public HideViewTask(CommonRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.frameAnimationView != null) {
            dialog.frameAnimationView.setVisibility(View.GONE);
        }
        dialog.updateLayoutVisibility();
    }
}
