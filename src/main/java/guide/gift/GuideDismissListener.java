/*
 * When the dialog is dismissed, ends the send-gift guide with result code 2, unless the guide
 * manager has an event pending.
 */
package guide.gift;

import android.content.DialogInterface;

import com.torrovex.video.chat.guide.GuideManager;

public class GuideDismissListener implements DialogInterface.OnDismissListener {
    public final GuideManager guide;

    public GuideDismissListener(GuideManager guide) {
        this.guide = guide;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!guide.eventPending) {
            guide.finishSendGiftGuide(2);
        }
    }
}
