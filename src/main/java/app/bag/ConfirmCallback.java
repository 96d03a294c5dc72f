/*
 * Result callback for the tips dialog that UseCardCallback opens on code 3; result 1 with a card
 * reports card action 32 with the card's title and width, and other results do nothing.
 */
package app.bag;

import com.app.user.bag.MyBagActivity;

import app.api.ResultCallback;
import app.card.model.CardInfo;
import app.util4.ConfigHelper;

public class ConfirmCallback implements ResultCallback {

    public final MyBagActivity activity;
    public final CardInfo card;

    public ConfirmCallback(MyBagActivity activity, CardInfo card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onResult(int result, Object obj) {
        if (result == 1 && card != null) {
            ConfigHelper.reportCardAction(2, 32, card.title, card.width, 0);
        }
    }
}
