package app.dralazo;

import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;

/**
 * Shows the presenter's flash-gifts dialog when an inventory query finishes, regardless of the
 * result code or message. If the presenter holds no flash-gifts dialog then, nothing happens.
 */
public class SecondaryDialogShowListener implements QueryInventoryFinished {
    public final LuckyCardPresenter owner;

    public SecondaryDialogShowListener(LuckyCardPresenter p) {
        this.owner = p;
    }

    @Override
    public void onQueryInventoryFinished(int result, String msg) {
        if (this.owner.flashGiftsDialog == null) {
            return;
        }
        this.owner.flashGiftsDialog.show();
    }
}
