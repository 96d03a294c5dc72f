package app.rendabex.dialog;

import app.api.ResultCallback;
import app.pk2.PkRandomIconsMessage;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;

/**
 * Takes the random icons and tips for the random match: the icons become the avatars the dialog
 * shows while it looks for an opponent, the tips its time tips.
 */
public class HostReadyResultListener implements ResultCallback {

    public final RendaBexHostReadyDialog dialog;

    public HostReadyResultListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object obj) {
        // Only a successful answer carries the lists; the lists are changed on the dialog's thread.
        if (code != 1 || !(obj instanceof PkRandomIconsMessage.PkRandomIconsResult)) {
            return;
        }
        final PkRandomIconsMessage.PkRandomIconsResult result = (PkRandomIconsMessage.PkRandomIconsResult) obj;
        dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.avatarUrls.clear();
                dialog.avatarUrls.addAll(result.icons);
                dialog.timeTips.clear();
                dialog.timeTips.addAll(result.tips);
                dialog.mainHandler.removeCallbacks(dialog.avatarLoadTask);
                dialog.mainHandler.post(dialog.avatarLoadTask);
            }
        });
    }
}
