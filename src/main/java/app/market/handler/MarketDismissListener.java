/*
 * Updates the market screen's coin text from the current account's gold each time the watched
 * dialog is dismissed, so gold changes made meanwhile appear.
 */
package app.market.handler;

import android.content.DialogInterface;

import com.app.market.LMMarketActivity;
import com.app.user.account.AccountManager2;

public class MarketDismissListener implements DialogInterface.OnDismissListener {
    public final LMMarketActivity activity;

    public MarketDismissListener(LMMarketActivity lMMarketActivity) {
        this.activity = lMMarketActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.activity.coinText.setText(String.valueOf(AccountManager2.INSTANCE.getCurrentAccount().gold));
    }
}
