/*
 * Drives a flash-gifts dialog's countdown text from timer callbacks. On each tick it turns the
 * remaining time into HH:MM:SS, stores the remaining seconds on the dialog's card info and
 * rewrites the gift text. On finish it shows zeros and gives the buy button a different click
 * handler.
 */
package app.dralazo;

import android.text.Html;

import app.selvavik.ShortcutClickListener;
import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import app.resources.ResourceProvider;
import com.torrovex.video.chat.first.FlashGiftsDialog;

public class FlashGiftsCountdownListener implements CountDownTimer2.CountDownListener {
    public final FlashGiftsDialog dialog;

    public FlashGiftsCountdownListener(FlashGiftsDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long totalSeconds = millisUntilFinished / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        // Each part below 10 gets a leading zero, so 3,725,000 ms gives 3725 s, which is 1 h, 2
        // min and 5 s, shown as "01:02:05"; hours above 99 show in full.
        String timeStr = (hours > 9 ? Long.valueOf(hours) : "0" + hours) + ":"
            + (minutes > 9 ? Long.valueOf(minutes) : "0" + minutes) + ":"
            + (seconds > 9 ? Long.valueOf(seconds) : "0" + seconds);
        // leftTime is written even when the content view is null, so the stored remaining time
        // keeps up before the view exists.
        dialog.cardInfo.leftTime = totalSeconds;
        if (dialog.contentView != null) {
            FlashGiftsDialog.setGiftText(dialog, dialog.contentView,
                Html.fromHtml(ResourceProvider.getInstance().formatString(R.string.first_luck_dialog_content, timeStr)
                    + "x"));
        }
    }

    @Override
    public void onFinish() {
        if (dialog.contentView != null) {
            // Unlike onTick, onFinish resets leftTime only when the content view exists.
            dialog.cardInfo.leftTime = 0;
            FlashGiftsDialog.setGiftText(dialog, dialog.contentView,
                Html.fromHtml(ResourceProvider.getInstance().formatString(R.string.first_luck_dialog_content,
                    "00:00:00") + "x"));
            if (dialog.buyButton != null) {
                dialog.buyButton.setOnClickListener(ShortcutClickListener.TOAST_NO_AUTH);
            }
        }
    }
}
