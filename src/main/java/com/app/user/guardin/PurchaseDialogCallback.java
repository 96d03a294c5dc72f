package com.app.user.guardin;

import app.api.DataUnwrapperDup;
import app.api.JsonRequest;
import app.config2.UrlConfig;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;

import guard.CoinInfoParser;
import guard.GuardCoinInfo;
import kotlin.Pair;

/**
 * The callback of the purchase dialog.
 */
public class PurchaseDialogCallback implements PurchaseDialog.DialogListener {
    /**
     * Carries everything PurchaseResultListener needs: the dialog, the purchased stage, and the
     * source and extra tags.
     */
    public final GuardPurchaseDialog dialog;
    public final GuardInfo.StageGroup purchaseInfo;
    public final String source;
    public final String extra;
    /** The confirm dialog this callback listens to; its buttons close it through here. */
    public PurchaseDialog purchaseDialog;

    public PurchaseDialogCallback(
            GuardPurchaseDialog guardPurchaseDialog, GuardInfo.StageGroup stageGroup, String source, String extra) {
        this.dialog = guardPurchaseDialog;
        this.purchaseInfo = stageGroup;
        this.source = source;
        this.extra = extra;
    }

    /**
     * Closes the confirm dialog and, unless the tap came too soon after the last one, sends the
     * purchase of the chosen stage with the renew choice, for the host the stages were asked for
     * (the dialog's userId) and in the live the dialog was opened from (its purchaseSource, empty
     * outside a live).
     */
    @Override
    public void onConfirm(boolean renewable) {
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
        if (CommonsSDK.isRapidClick()) {
            return;
        }
        String baseUrl = UrlConfig.serverBase() + "/newGuard/purchaseV2";
        JsonRequest<GuardCoinInfo> request = new JsonRequest<GuardCoinInfo>(baseUrl,
                new DataUnwrapperDup<GuardCoinInfo>(CoinInfoParser.INSTANCE),
                new Pair<String, String>("userID", dialog.userId),
                new Pair<String, String>("stageID", purchaseInfo.getDetail().stageId),
                new Pair<String, String>("vid", dialog.purchaseSource),
                new Pair<String, String>("renew", renewable ? "1" : "0"));
        request.callback = new PurchaseResultListener(this, renewable);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onCancel() {
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
        }
    }

    /** Opens the guard rule page, as the purchase dialog's own rule icon does. */
    @Override
    public void onRule() {
        ActivityAct.launchWithTitleBar(dialog.mContext, UrlConfig.hostUrl() + "/app/fans/rule.html" + "?country_code="
                + AccountManager2.INSTANCE.getCurrentAccount().countryCode + "&type=0", false);
    }
}
