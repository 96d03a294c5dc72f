/*
 * Turns billing outcomes for the NFT subscription into updates on NFTActivity. A finished purchase
 * closes the subscribe dialog and asks the view model for fresh NFT details. A restore lookup
 * either refreshes the details or reconnects billing. Both methods return at once when the
 * activity is no longer alive.
 */
package app.nft.callbacks;

import app.pay.billing.BillingError;
import app.common.helper.AppHelper;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;

import com.app.nft.NFTActivity;
import com.app.nft.view.NFTUnbindDialog;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * @file PurchaseCallback.java
 * @desc 谷歌支付订阅监听类
 */
public final class PurchaseCallback implements NFTUnbindDialog.UnbindListener {

    /**
     * NFTActivity的引用
     */
    public final NFTActivity activity;

    /**
     * 构造方法.
     *
     * @param activity NFTActivity的引用
     */
    public PurchaseCallback(NFTActivity activity) {
        this.activity = activity;
    }

    /**
     * 支付结果.
     *
     * @param billingError 支付状态
     */
    public void onPurchaseResult(BillingError billingError) {
        if (!activity.isAlive()) {
            return;
        }
        // billingError must be non-null here, unlike in onResumeResult; errorType 0 counts as
        // success and is recorded with StatsReporter.report(106).
        if (0 == billingError.errorType) {
            if (activity.subscribeDialog != null && activity.subscribeDialog.isShow()) {
                activity.subscribeDialog.dismiss();
            }
            if (activity.viewModel != null) {
                activity.viewModel.fetchNftDetail(activity.uid);
            }
            StatsReporter.report(106);
        } else {
            // Any non-zero errorType shows the message mapped from billingResponseCode and logs
            // the error.
            ToastUtils.showResource(activity, AppHelper.getErrorMessage(billingError.billingResponseCode), 0);
            LogHelper.d("NFT_SUBSCRIBE", "purchase failed SkuId(+liveme_nft_gold_001) data = " + billingError);
        }
    }

    /**
     * 恢复订阅支付订阅结果.
     *
     * @param billingError 支付状态
     * @param isPurchaseExist 是否存在购买记录
     */
    public void onResumeResult(BillingError billingError, boolean isPurchaseExist) {
        if (!activity.isAlive()) {
            return;
        }
        // A null error is ignored; success with an existing purchase refetches details, while no
        // purchase or any error type calls connectBilling(false).
        if (billingError != null) {
            if (0 == billingError.errorType) {
                if (isPurchaseExist) {
                    if (activity.viewModel != null) {
                        activity.viewModel.fetchNftDetail(activity.uid);
                    }
                } else {
                    activity.connectBilling(false);
                    LogHelper.d("NFT_SUBSCRIBE", "resumePurchases failed SkuId(liveme_nft_gold_001) data = " + billingError);
                }
            } else {
                activity.connectBilling(false);
                LogHelper.d("NFT_SUBSCRIBE", "resumePurchases failed not valid SkuId(liveme_nft_gold_001) data = " + billingError);
            }
        }
    }
}
