/*
 * Result callback that, on code 1, posts a task through MainHandler.post2 to dismiss the dialog;
 * other codes and the result object are ignored.
 */
package goldcard;

import app.api.ResultCallback;
import app.logging.MainHandler;
import com.app.gold.card.LMBuyGoldCardDialog;

public class GoldCardDismissListener implements ResultCallback {
    public final LMBuyGoldCardDialog dialog;

    public GoldCardDismissListener(LMBuyGoldCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int i, Object obj) {
        if (i == 1) {
            MainHandler.post2(new Runnable() {

                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }

}
