/*
 * Dismiss listener that drops the holder's confirmDialog reference once that dialog closes, so the
 * holder no longer points at a dismissed dialog.
 */
package app.chat.media;

import android.content.DialogInterface;

import com.torrovex.video.chat.util.MyDatePickDialog;

public class DialogHolderClearDismissListener implements DialogInterface.OnDismissListener {
    public final MyDatePickDialog holder;

    public DialogHolderClearDismissListener(MyDatePickDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.holder.confirmDialog = null;
    }
}
