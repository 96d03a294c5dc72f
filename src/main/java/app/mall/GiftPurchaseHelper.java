/*
 * Runs a mall purchase from a DetailInfo: it checks the account's gold against the item's cost.
 * When gold is short it opens a recharge dialog and shows a toast; otherwise it sends a
 * BuyGoodsRequest through HttpManager. The request's callback hops to the main looper before
 * notifying the ActionListener, storing the returned gold and showing a success or failure toast.
 * The listener's first action marks the start, its second marks success and its third marks
 * failure.
 */
package app.mall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.api.ResultCallback;
import app.letter.model.DetailInfo;
import app.market.handler.ActionListener;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.torrovex.money.view.RechargeDialogFragment;

public class GiftPurchaseHelper {
    /**
     * Cost of the last attempted purchase, overwritten on each call that gets past the null check.
     */
    public double requiredGold = 0.0;
    /**
     * Bound to the main looper, so listener calls and toasts from the network callback run on the
     * UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void purchaseGoods(final Context context, DetailInfo detail, String toUid,
                             final ActionListener listener) {
        if (CommonsSDK.isRapidClick()) {
            return;
        }

        if (detail == null) {
            return;
        }

        // comments holds rebate_gold as parsed by the mall requests, and pageSize and page are the
        // same values sent as gear and num below; for example, 10 × 3 × 2 means 60 gold is needed.
        requiredGold = detail.comments * detail.pageSize * detail.page;
        double currentGold = AccountManager2.INSTANCE.getCurrentAccount().gold;

        // Short on gold: the listener is not called and no request is sent.
        if (currentGold < requiredGold) {
            // 余额不足，显示充值对话框
            if (context instanceof AppCompatActivity) {
                FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
                DialogDismissListener dismissListener = new DialogDismissListener(this);
                RechargeDialogFragment fragment = RechargeDialogFragment.createWithOptions(303, null, false, false);
                if (fragment != null) {
                    fragment.setOnDismissListener(dismissListener);
                    fragment.show(fragmentManager, "gold_dialog");
                }
            }
            ToastUtils.showText(context,
                ResourceProvider.getInstance().getString(R.string.gift_no_souch_money),
                0);
            return;
        }

        // 通知开始操作
        listener.onFirstAction();

        // 发送购买请求
        BuyGoodsRequest request = new BuyGoodsRequest(
            detail.title, detail.subtitle, detail.pageSize, detail.page,
            detail.selected ? "1" : "0", toUid,
            new ResultCallback() {
                @Override
                public void onResult(final int result, final Object obj) {
                    // Posting to the main-looper handler moves listener calls and toasts onto the
                    // UI thread, whatever thread delivers the reply.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs result 1 and a BuyResult; the server-reported gold is
                            // then stored through setLevelCount.
                            if (result == 1 && (obj instanceof BuyGoodsRequest.BuyResult)) {
                                // 购买成功
                                if (listener != null) {
                                    listener.onSecondAction();
                                }
                                BuyGoodsRequest.BuyResult buyResult = (BuyGoodsRequest.BuyResult) obj;
                                AccountManager2.INSTANCE.setLevelCount(buyResult.gold);
                                ToastUtils.showText(context,
                                    ResourceProvider.getInstance().getString(R.string.maket_goods_buy_success),
                                    0);
                            } else {
                                // 购买失败
                                if (listener != null) {
                                    listener.onThirdAction();
                                }
                                // Only the 5010009 failure, which BuyGoodsRequest reports with a
                                // BuyResult, shows the not-enough-gold string; every other failure
                                // shows the generic buy-failed text.
                                if (obj != null && (obj instanceof BuyGoodsRequest.BuyResult) &&
                                    ((BuyGoodsRequest.BuyResult) obj).status == 5010009) {
                                    // 余额不足
                                    ToastUtils.showText(context,
                                        ResourceProvider.getInstance().getString(R.string.gift_no_souch_money),
                                        0);
                                } else {
                                    // 其他错误
                                    ToastUtils.showText(context,
                                        ResourceProvider.getInstance().getString(R.string.maket_goods_buy_fail),
                                        0);
                                }
                            }
                        }
                    });
                }
            }
        );

        HttpManager.getInstance().sendMessage(request);
    }
}
