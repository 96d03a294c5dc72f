/*
 * Runnable that returns the dialog's chest to a still image.
 */
package app.livegame;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.app.game.CommonRedPacketDialog;
import com.app.livesdk.R;

public class ResetChestAnimTask implements Runnable {
    public final CommonRedPacketDialog dialog;

    public ResetChestAnimTask(CommonRedPacketDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AnimationDrawable frameDrawable = dialog.frameDrawable;
        if (frameDrawable != null) {
            // The frame animation is stopped and its reference cleared, so a later run finds null
            // and skips this step.
            frameDrawable.stop();
            dialog.frameDrawable = null;
        }
        ImageView chestImage = dialog.chestImage;
        if (chestImage != null) {
            // The background is cleared first so only the chest_00014 image remains visible.
            chestImage.setBackground(null);
            dialog.chestImage.setImageResource(R.drawable.chest_00014);
        }
    }
}
