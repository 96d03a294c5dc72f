package app.rendabex.dialog;

import com.app.game.pk.rendabex.ui.RendaBexHostReadyDialog;

import app.api.ResultCallback;
import app.pk2.PkRandomIconsMessage;

/**
 * Result of the random match's icons request: on success the PK host ready dialog gets the
 * avatars to show while matching and the time tips, and its avatar task is posted.
 */
public class HostReadyResultListener implements ResultCallback {
    public final RendaBexHostReadyDialog dialog;

    public HostReadyResultListener(RendaBexHostReadyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        if (result != 1 || !(data instanceof PkRandomIconsMessage.PkRandomIconsResult)) {
            return;
        }
        final PkRandomIconsMessage.PkRandomIconsResult icons = (PkRandomIconsMessage.PkRandomIconsResult) data;
        this.dialog.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.avatarUrls.clear();
                dialog.avatarUrls.addAll(icons.icons);
                dialog.timeTips.clear();
                dialog.timeTips.addAll(icons.tips);
                dialog.mainHandler.post(dialog.avatarLoadTask);
            }
        });
    }
}
