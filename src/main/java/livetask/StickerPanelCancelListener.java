package livetask;

import android.content.DialogInterface;

import com.app.live.activity.UpLiveActivity;

/**
 * A cancelled sticker panel hides its holder at once; the dismiss that follows reports the
 * settings.
 */
public class StickerPanelCancelListener implements DialogInterface.OnCancelListener {
    public final UpLiveActivity activity;
    public final UpLiveActivity.StickerPanelHolder viewHolder;

    public StickerPanelCancelListener(UpLiveActivity activity, UpLiveActivity.StickerPanelHolder viewHolder) {
        this.activity = activity;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        viewHolder.onPanelHidden();
    }
}
