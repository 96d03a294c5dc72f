/*
 * Handles the answer from the exchange confirm dialog that UseCardCallback shows on code 2: result
 * 1 asks the activity to use the card with type 2, results 2 and 5 only report different card
 * actions, and any other result is ignored.
 */
package app.bag;

import com.app.user.bag.MyBagActivity;

import app.api.ResultCallback;
import app.card.model.CardInfo;
import app.util4.ConfigHelper;

public class ExchangeCallback implements ResultCallback {

    public final MyBagActivity activity;
    public final CardInfo card;

    public ExchangeCallback(MyBagActivity activity, CardInfo card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onResult(int result, Object objParam) {
        if (result == 1) {
            MyBagActivity.requestItemUse(activity, card, 2);
        } else if (result == 2) {
            ConfigHelper.reportCardAction(2, 31, card.title, card.width, 0);
        } else if (result == 5) {
            ConfigHelper.reportCardAction(2, 30, card.title, card.width, 0);
        }
    }
}
