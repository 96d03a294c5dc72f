/*
 * Shows the presenter's current lucky-card dialog when an inventory query finishes, whatever the
 * result code or message. If the presenter holds no dialog then, it does nothing.
 */
package app.dralazo;

import com.torrovex.video.chat.first.LuckyCardPresenter;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;

public class LuckyCardShowListener implements QueryInventoryFinished {
    public final LuckyCardPresenter owner;

    public LuckyCardShowListener(LuckyCardPresenter p) {
        this.owner = p;
    }

    @Override
    public void onQueryInventoryFinished(int result, String msg) {
        if (this.owner.luckyCardDialog == null) {
            return;
        }
        this.owner.luckyCardDialog.show();
    }
}
