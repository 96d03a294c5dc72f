/*
 * Bundles three unrelated callbacks that share one target and one flag, and each method casts
 * target to the type it needs: onSkuDetailsResult expects an NFTActivity, onResult2 an
 * ImageLoadError and onDismiss an LMDialogFragment. The constructor and target used therefore
 * decide which method may be called. In the SKU path the flag chooses between buying at once
 * (true) and opening the activity's subscribe dialog (false). In the theme path it gates caching,
 * and in the dismiss path true skips the teardown.
 */
package app.nft.callbacks;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;

import com.android.billingclient.api.SkuDetails;
import com.app.LiveMeCommonFlavor;
import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.pay.subs.excetion.ConnectionCloseExcetion;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.LMDialogFragment;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogLifecycleOwner;
import com.ralviria.recordlib.service.util.LogHelper;

import app.pay.billing.BillingError;
import app.pay.billing.BillingManager;
import app.pay.billing.BillingConfig;
import app.pay.billing.SubscriptionPurchaseTask;
import app.common.helper.AppHelper;
import loader.ImageLoadError;
import skin.SkinManager;
import skin.ValueCallback2;
import theme.ThemeInfo;
import theme.ThemeRequest;
import app.ui.toast.ToastUtils;

import java.util.List;

/**
 * @file NftSubscribeCallback.java
 * @desc 多回调处理类
 */
public final class NftSubscribeCallback implements ValueCallback2, BaseDialog.OnDismissListener {

    /**
     * 目标对象
     */
    public final Object target;
    /**
     * 状态标志
     */
    public final boolean flag;

    /**
     * Used where target is an NFTActivity or an LMDialogFragment; the other constructor takes an
     * ImageLoadError with the flag first.
     */
    public NftSubscribeCallback(Object target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    /**
     * Runs only for a live activity. With a null billingError, only the dialog path reacts. With
     * errorType 0, it looks for the subscription product in skuDetails. With any other type, true
     * shows the mapped error message and false still opens the dialog.
     */
    public void onSkuDetailsResult(BillingError billingError, List<SkuDetails> skuDetails) {
        NFTActivity activity = (NFTActivity) target;
        boolean flag = this.flag;
        if (!activity.isAlive()) {
            return;
        }
        if (null != billingError) {
            if (0 == billingError.errorType) {
                SkuDetails skuDetailsGold = null;
                // The first SkuDetails whose id equals the product id wins, and a null or empty
                // list leaves skuDetailsGold null.
                if (skuDetails != null && skuDetails.size() != 0) {
                    for (SkuDetails detail : skuDetails) {
                        if (TextUtils.equals(detail.getSku(), "liveme_nft_gold_001")) {
                            skuDetailsGold = detail;
                            break;
                        }
                    }
                }
                // When no product matches, the dialog path opens the subscribe dialog without
                // storing details, and the purchase path shows gp_subscribe_error_failed.
                if (skuDetailsGold == null) {
                    if (!flag) {
                        activity.showSubscribeDialog();
                    } else {
                        ToastUtils.showResource(activity, R.string.gp_subscribe_error_failed, 0);
                    }
                    LogHelper.d("NFT_SUBSCRIBE", "querySkuDetails list isEmpty skuId(liveme_nft_gold_001)   data = " + billingError);
                } else {
                    if (flag) {
                        BillingConfig service = activity.billingService;
                        PurchaseCallback purchaseCallback = new PurchaseCallback(activity);
                        BillingManager manager = (BillingManager) service;
                        // 只支持订阅类型的商品
                        if (!skuDetailsGold.getType().equals("subs")) {
                            // A product of another type is reported as error type 2, which
                            // PurchaseCallback turns into a toast and a log line.
                            purchaseCallback.onPurchaseResult(new BillingError(2, 0, "initiate_purchase"));
                        } else {
                            try {
                                // SubscriptionPurchaseTask is handed to executeWhenReady together
                                // with the activity, and a ConnectionCloseExcetion becomes error
                                // type 1 on the same toast path.
                                manager.executeWhenReady(new SubscriptionPurchaseTask(manager, purchaseCallback, skuDetailsGold, activity));
                            } catch (ConnectionCloseExcetion e) {
                                purchaseCallback.onPurchaseResult(new BillingError(1, 0, "connect_gp_service"));
                            }
                        }
                    } else {
                        // On the dialog path, the matching details are stored on the activity
                        // before showSubscribeDialog is called.
                        activity.skuDetails = skuDetailsGold;
                        activity.showSubscribeDialog();
                    }
                }
            } else {
                if (flag) {
                    ToastUtils.showResource(activity, AppHelper.getErrorMessage(billingError.billingResponseCode), 0);
                } else {
                    activity.showSubscribeDialog();
                }
                LogHelper.d("NFT_SUBSCRIBE", "business("+flag+")querySkuDetails failed SkuId(+liveme_nft_gold_001) data = " + billingError);
            }
        } else {
            if (!flag) {
                activity.showSubscribeDialog();
            }
            LogHelper.d("NFT_SUBSCRIBE", "business("+flag+")querySkuDetails empty SkuId(+liveme_nft_gold_001) data = " + billingError);
        }
    }

    @Override
    public void onResult2(boolean success, final Object result) {
        // Here target must be an ImageLoadError, and result is cast to ThemeInfo, which may be
        // null.
        ImageLoadError owner = (ImageLoadError) target;
        ThemeInfo themeInfo = (ThemeInfo) result;
        // Only a successful call with a theme and the flag set caches it under home_page_style and
        // preloads each config's non-empty skin URL as a bitmap.
        if (flag && success && themeInfo != null) {
            SkinManager.getInstance().skinCache.priorityCache.put("home_page_style", themeInfo);
            for (String config : SkinManager.getInstance().skinCache.configList) {
                String skinUrl = SkinManager.getInstance().getSkinUrl("home_page_style", null, config);
                if (!TextUtils.isEmpty(skinUrl)) {
                    ImageUtils.loadBitmap(skinUrl, -1, -1, null);
                }
            }
        }
        // Runs whatever the flag or outcome, so each call by a logged-in user sends another
        // ThemeRequest whose reply is routed through CallbackRouter to owner.
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            ThemeRequest themeRequest = new ThemeRequest(LiveMeCommonFlavor.getAppKey(), new CallbackRouter(owner, 18));
            HttpManager.getInstance().sendMessage(themeRequest);
        }
    }

    @Override
    public void onDismiss(LMDialogItem dialogItem) {
        LMDialogFragment fragment = (LMDialogFragment) target;
        boolean isDismissConfirmBtn = flag;
        // With flag true the fragment is left alone; otherwise its internal lifecycle owner is
        // released, detached from its parent lifecycle and replaced before dismissDialog(true).
        if (isDismissConfirmBtn) {
            return;
        }
        fragment.proxy.mInternalLifecycleOwner.release();
        LMDialogLifecycleOwner lifecycleOwner = fragment.proxy.mInternalLifecycleOwner;
        Lifecycle parentLifecycle = lifecycleOwner.parentLifecycle;
        if (parentLifecycle != null) {
            parentLifecycle.removeObserver(lifecycleOwner);
        }
        lifecycleOwner.parentLifecycle = null;
        lifecycleOwner.attached = false;
        // Runs before the replacement on the next line, so the fragment's observer comes off the
        // old owner's lifecycle, not the new one.
        fragment.proxy.mInternalLifecycleOwner.getLifecycle().removeObserver(fragment.lifecycleObserver);
        fragment.proxy.mInternalLifecycleOwner = new LMDialogLifecycleOwner();
        fragment.dismissDialog(true);
    }

    /**
     * Constructor for the theme path in onResult2, taking the flag before the ImageLoadError
     * target.
     */
    public NftSubscribeCallback(boolean flag, ImageLoadError target) {
        this.flag = flag;
        this.target = target;
    }

}
