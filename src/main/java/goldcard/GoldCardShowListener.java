/*
 * Result callback that stores a CardItem result on the dialog and posts a view refresh through
 * MainHandler.post2.
 */
package goldcard;

import app.api.ResultCallback;
import app.logging.MainHandler;
import app.model4.CardItem;
import com.app.gold.card.LMBuyGoldCardDialog;

public class GoldCardShowListener implements ResultCallback {
    public final LMBuyGoldCardDialog dialog;

    public GoldCardShowListener(LMBuyGoldCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i == 1 && (obj instanceof CardItem)) {
            // The card info is stored at once, even if the refresh later finds the dialog closed.
            dialog.goldCardInfo = (CardItem) obj;
            MainHandler.post2(new Runnable() {

                public void run() {
                    // Skips the refresh if the dialog is no longer showing when the task runs.
                    if (!dialog.isShow()) {
                        return;
                    }
                    dialog.refreshView(true);
                }
            });
        }
    }

}
