package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * When the sticker and beauty panel closes, the beauty settings are reported and the controls
 * come back (kind 0: the host's own panel).
 */
public class StickerPanelDismissListener implements DialogInterface.OnDismissListener {
    public final UpLiveActivity activity;
    public final UpLiveActivity.StickerPanelHolder viewHolder;
    public final int kind;

    public StickerPanelDismissListener(UpLiveActivity activity, UpLiveActivity.StickerPanelHolder viewHolder, int kind) {
        this.activity = activity;
        this.viewHolder = viewHolder;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            activity.reportBeautySet(viewHolder);
        }
    }
}
