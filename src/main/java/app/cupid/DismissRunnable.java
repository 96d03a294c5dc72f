/*
 * Runnable that dismisses the CupidGiftGuideDialog it was built with; that dialog must be non-null
 * when run.
 */
package app.cupid;

import com.torrovex.video.chat.gift_v2.cupidgift.CupidGiftGuideDialog;

public class DismissRunnable implements Runnable {
    public final CupidGiftGuideDialog dialog;
    public DismissRunnable(CupidGiftGuideDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
            dialog.dismiss();
    }
}
