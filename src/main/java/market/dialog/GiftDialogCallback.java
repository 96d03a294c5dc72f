/*
 * Drives the gift purchase dialog from the three ActionListener steps: the first sets buying and
 * shows the loading bar, the second clears both and dismisses the dialog, and the third clears
 * both but leaves the dialog open.
 */
package market.dialog;

import android.view.View;

import com.app.market.view.LMBuyGoodGiftDialog;

import app.market.handler.ActionListener;

public class GiftDialogCallback implements ActionListener {

    public final LMBuyGoodGiftDialog dialog;

    public GiftDialogCallback(LMBuyGoodGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFirstAction() {
        dialog.buying = true;
        dialog.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSecondAction() {
        dialog.buying = false;
        dialog.loadingBar.setVisibility(View.GONE);
        dialog.dismiss();
    }

    @Override
    public void onThirdAction() {
        dialog.buying = false;
        dialog.loadingBar.setVisibility(View.GONE);
    }
}
