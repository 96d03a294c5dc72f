/*
 * Dismiss listener that sets the holder's pickerDialog to null when the date picker dialog closes,
 * releasing the holder's reference to it.
 */
package app.chat.media;

import android.content.DialogInterface;

import com.torrovex.video.chat.util.MyDatePickDialog;

public class DialogHolderDismissListener implements DialogInterface.OnDismissListener {
    public final MyDatePickDialog holder;

    public DialogHolderDismissListener(MyDatePickDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        holder.pickerDialog = null;
    }
}
