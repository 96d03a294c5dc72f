/*
 * Handles clicks on a coin purchase dialog's buttons, with one listener instance per button and
 * the button chosen by the mode passed at construction. The close path only dismisses the dialog.
 * The VIP and purchase paths act only when the dialog has a listener. They cast that listener to
 * PayCallbackContext, dismiss the dialog, and use the context's activity either to open the VIP
 * pay page or to show a confirmation dialog whose result goes to an ExitDialogListener.
 */
package app.dialog5;

import android.view.View;

import com.app.live.uicommon.R;
import com.app.user.view.TwoButtonDialog;
import com.app.user.vip.VipActivity;

import vip.ui.ExitDialogListener;
import vip.ui.PayCallbackContext;

public final class DialogClickListener implements View.OnClickListener {
    // Selects the button handled: 0 closes, 1 opens the VIP page, anything else asks to confirm a purchase.
    public final int mode;
    /**
     * Every mode reads its listener from this dialog and dismisses this same dialog.
     */
    public final CoinPurchaseDialog dialog;

    public DialogClickListener(CoinPurchaseDialog coinPurchaseDialog, int mode) {
        this.mode = mode;
        this.dialog = coinPurchaseDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                onCloseClick(this.dialog, view);
                return;
            case 1:
                onVipClick(this.dialog, view);
                return;
            default:
                onPurchaseClick(this.dialog, view);
                return;
        }
    }

    public static final void onCloseClick(CoinPurchaseDialog coinPurchaseDialog, View view) {
        coinPurchaseDialog.dismiss();
    }

    public static final void onVipClick(CoinPurchaseDialog coinPurchaseDialog, View view) {
        CoinPurchaseDialog.ChooseListener chooseListener = coinPurchaseDialog.listener;
        // With no listener nothing happens, not even a dismiss, so the dialog stays open.
        if (chooseListener != null) {
            // The cast requires the listener to be a PayCallbackContext; any other ChooseListener
            // implementation throws ClassCastException here.
            PayCallbackContext payCallbackContext = (PayCallbackContext) chooseListener;
            // The dialog is dismissed before the pay page starts, and that page is started from
            // the callback context's activity, not from the dialog.
            coinPurchaseDialog.dismiss();
            VipActivity.startPay(payCallbackContext.activity);
        }
    }

    public static final void onPurchaseClick(CoinPurchaseDialog coinPurchaseDialog, View view) {
        CoinPurchaseDialog.ChooseListener chooseListener = coinPurchaseDialog.listener;
        if (chooseListener != null) {
            PayCallbackContext payCallbackContext = (PayCallbackContext) chooseListener;
            coinPurchaseDialog.dismiss();
            VipActivity vipActivity = payCallbackContext.activity;
            String string = vipActivity.getString(R.string.mall_purchase_confirm);
            ExitDialogListener exitDialogListener = new ExitDialogListener(payCallbackContext);
            VipActivity vipActivity2 = payCallbackContext.activity;
            // Only the title is filled in; description and both button texts are set to null.
            TwoButtonDialog vipConfirmDialog = new TwoButtonDialog(vipActivity2, null);
            vipConfirmDialog.title = string;
            vipConfirmDialog.description = null;
            vipConfirmDialog.cancelText = null;
            vipConfirmDialog.confirmText = null;
            // The confirmation result goes to an ExitDialogListener built around the same callback
            // context.
            vipConfirmDialog.listener = exitDialogListener;
            vipConfirmDialog.show();
        }
    }
}
