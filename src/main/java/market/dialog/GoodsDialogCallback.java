/*
 * Drives the goods purchase dialog from the three ActionListener steps: the first sets isBuying
 * and shows the loading bar, the second clears both and dismisses the dialog, and the third clears
 * both but leaves it open.
 */
package market.dialog;

import android.view.View;

import com.app.market.view.LMBuyGoodsDialog;

import java.util.Objects;

import app.market.handler.ActionListener;

public class GoodsDialogCallback implements ActionListener {

    public final LMBuyGoodsDialog dialog;

    public GoodsDialogCallback(LMBuyGoodsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFirstAction() {
        this.dialog.isBuying = true;
        this.dialog.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSecondAction() {
        this.dialog.isBuying = false;
        this.dialog.loadingBar.setVisibility(View.GONE);
        this.dialog.dismiss();
        Objects.requireNonNull(this.dialog);
    }

    @Override
    public void onThirdAction() {
        this.dialog.isBuying = false;
        this.dialog.loadingBar.setVisibility(View.GONE);
    }
}
