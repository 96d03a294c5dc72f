/*
 * The base for presenters that sell first-recharge offers from a host fragment. It keeps one
 * FirstRechargePayManager at a time, an H5 dialog for the offer page, and the purchase of a chosen
 * Commodity. showRechargeDialog disposes the current pay manager, builds a new one tagged with
 * sourceUrl and sourceTag, and starts payment with the current PayProcess. showH5Dialog calls it
 * with type -1 before opening the page. purchaseGift needs that pay manager, and either buys
 * directly through it or opens the recharge activity. In LuckyCardPresenter, handleResult fills
 * sourceTag, sourceUrl and isFirstPay, which later calls read.
 */
package com.torrovex.video.chat.first;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.notification.H5DialogFragment;
import com.torrovex.money.view.RechargActivity;
import com.torrovex.video.chat.guide.NewUserShowGiftFraGuideDialog;
import com.zentetec.basepaylibrary.pay.listner.QueryInventoryFinished;
import com.zentetec.basepaylibrary.pay.sku.Commodity;

import settings.FeatureFlags;

import app.util4.ConfigHelper;

import app.callback.DensityUtil;

import app.dralazo.GiftPurchaseListener;

import java.util.Objects;

import app.live.ui.FirstRechargeInfo;

import app.jsbridge.AppNavigator;
import app.config3.SharedHolder;

import org.json.JSONException;
import org.json.JSONObject;

import app.pay.core.BasePayHelper;

import app.recharge3.PayProcess;

import app.recharge2.FirstRechargePayManager;

public abstract class RechargeHelper {
    public final Fragment hostFragment;
    public FirstRechargePayManager rechargeDialog;
    public DisplayCallback displayCallback;
    public ControllerCallback callback;

    public long lastShowTime;
    public H5DialogFragment h5Dialog;

    public String sourceUrl;
    public String sourceTag;
    public boolean isFirstPay;
    public PayProcess rechargeInfo;
    public H5DialogFragment.H5Host h5Callback;
    public Activity activity;
    public NewUserShowGiftFraGuideDialog guideDialog;
    public FirstRechargeInfo luckyInfo;
    /**
     * FlashGiftsDialog sets this to 2 before it asks for a purchase.
     */
    public int mode = 0;
    public boolean isClosed;
    public long requestTime;
    /** Whether the last recharge succeeded, and the value it brought. */
    public boolean rechargeSucceeded;
    public int rechargeValue;
    /** Told when a recharge succeeds. */
    public SuccessListener successListener;

    public RechargeHelper(Fragment h) {
        hostFragment = h;
        // The activity is read only once, here. A fragment not yet attached gives null, and
        // isActivityGone then reports true unless activity is assigned later.
        if (h != null) {
            activity = h.getActivity();
        }
    }

    /**
     * Disposing and clearing the field means the next showRechargeDialog always builds a new
     * manager.
     */
    public void releaseDialog() {
        if (rechargeDialog != null) {
            rechargeDialog.dispose();
            rechargeDialog = null;
        }
    }

    public void showRechargeDialog(int rechargeType, QueryInventoryFinished queryInventoryFinished) {
        if (isActivityGone()) return;
        // Because releaseDialog leaves the field null, the check below is always true, so every
        // call builds a fresh manager.
        releaseDialog();
        if (rechargeDialog == null) {
            rechargeDialog = new FirstRechargePayManager(activity, 1, "ChatFraBase-H5DialogFragment");
        }
        rechargeDialog.channelId = sourceUrl;
        rechargeDialog.sourceTag = sourceTag;
        rechargeDialog.listener = new GiftPurchaseListener(this);
        // With -1, the previous rechargeInfo is kept. For example, showH5Dialog reuses the
        // PayProcess of type 402 from an earlier handleResult, or null if there was none.
        if (rechargeType != -1)
            rechargeInfo = new PayProcess(rechargeType, "\u5e78\u8fd0/\u9650\u65f6\u70b9\u51fb\u5145\u503c", System.currentTimeMillis(), true, false);

        rechargeDialog.startPay(rechargeInfo, queryInventoryFinished);
    }

    /**
     * Opens the first-recharge offer's page (luckyInfo.h5Url) for the user, when an offer with a
     * page is loaded; full and showCount go to showH5Dialog.
     */
    public void showFirstRecharge(String uid, boolean full, boolean showCount) {
        if (luckyInfo == null || TextUtils.isEmpty(luckyInfo.h5Url)) {
            return;
        }
        showH5Dialog(luckyInfo.h5Url, full, showCount);
    }

    public boolean isActivityGone() {
        // The null checks come before isDestroyed and isAdded, so a missing fragment or activity
        // returns true instead of throwing.
        return hostFragment == null || activity == null || activity.isDestroyed() || !hostFragment.isAdded();
    }

    public void showH5Dialog(String url, boolean full, boolean showCount) {
        // Throttles repeat calls against lastShowTime, which is updated only when a page is
        // actually shown further down.
        if (CommonsSDK.isWithinThreshold(lastShowTime)) return;
        if (TextUtils.isEmpty(url)) return;
        if (isActivityGone()) {
            return;
        }
        // This restarts the pay manager even when the H5 page is already showing, because it runs
        // before the isShow check below.
        showRechargeDialog(-1, new QueryInventoryFinished() {
            @Override
            public void onQueryInventoryFinished(int result, String message) {
            }
        });
        if (h5Dialog != null && h5Dialog.isShow()) {
            return;
        }
        lastShowTime = System.currentTimeMillis();
        h5Dialog = new H5DialogFragment(h5Callback);
        h5Dialog.hideTitle = true;
        // A URL in test group A gets a window 70% of the screen height; on a 2000 px tall screen
        // that is 1400 px.
        if (url.contains("abTestGroup=A")) {
            H5DialogFragment.WindowSize.Source params = new H5DialogFragment.WindowSize.Source();
            params.height = (int) (DensityUtil.displayMetrics.heightPixels * 0.7);
            H5DialogFragment.WindowSize dialogParams = new H5DialogFragment.WindowSize(params);
            h5Dialog.windowSize = dialogParams;
        }
        if (full) {
            h5Dialog.fullScreen = true;
            h5Dialog.hasBottomCorners = true;
        }
        // The close button is hidden only when showCount is true and the feature flag is on.
        if (showCount && FeatureFlags.isEnabled()) {
            h5Dialog.hideClose = true;
        }
        h5Dialog.setUrl(url);
        h5Dialog.setTag("FirstRechargeH5");
        h5Dialog.show(hostFragment.getChildFragmentManager(), "");
        // Purchases made from the page report to the same GiftPurchaseListener type as the pay
        // manager.
        h5Dialog.purchaseListener = new GiftPurchaseListener(this);
    }


    /**
     * Does nothing without a pay manager or commodity, and returns if the commodity has no mInfo.
     * A JSONException is only logged, and the purchase goes on.
     */
    public void purchaseGift(Commodity com, int itemSource, int type) {
        if (rechargeDialog != null && com != null) {
            try {
                JSONObject info = com.mInfo;
                if (info == null) {
                    return;
                }
                info.put("source_type", itemSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            rechargeDialog.rechargeType = type;
            int newRechargeChannel = -1;
            Activity activity = rechargeDialog.activity;
            int channelCode = BasePayHelper.flavorLevel;
            if (activity == null) {
                newRechargeChannel = -1;
            } else {
                // Config channel 0 stays 0; any other value is offset by 100, so channel 3 becomes
                // 103. A null activity gives -1.
                int channel = ConfigHelper.getRechargeChannel(activity);
                if (channel == 0) {
                    newRechargeChannel = 0;
                } else {
                    newRechargeChannel = 100 + channel;
                }
            }
            // A direct purchase is made only when the product is neither LiveMe nor Web and the
            // channel is 0. Every other case opens the recharge page.
            if (LiveMeCommonFlavor.getProduct() != LiveMeCommonFlavor.Product.LiveMe &&
                    LiveMeCommonFlavor.getProduct() != LiveMeCommonFlavor.Product.Web &&
                    newRechargeChannel == 0) {
                // Buy directly through the dialog's pay manager
                if (rechargeDialog.payManager != null) {
                    // The loading indicator is shown before consumeCommodity starts the purchase.
                    rechargeDialog.setLoadingVisible(true, "");
                    rechargeDialog.payManager.consumeCommodity(com);
                }
            } else {
                // Open the recharge page instead
                AppNavigator navigator = SharedHolder.getInstance().store;
                // Throws NullPointerException when the shared store is null, so the recharge page
                // is not opened in that case.
                Objects.requireNonNull(navigator);
                RechargActivity.startRecharge(rechargeDialog.activity, -1, 2, 100, null);
            }
        }
    }

    /** Hears a recharge's success with its value. */
    public interface SuccessListener {
        void onRechargeSuccess(int value);
    }

    public interface ControllerCallback {
    }

    /**
     * LuckyCardPresenter.refreshEntry casts displayCallback to LuckyCardCallbackStub, so that
     * subclass needs that implementation here.
     */
    public interface DisplayCallback {
    }

    /**
     * The last argument is named channelId here. LuckyCardPresenter stores it as sourceUrl, which
     * showRechargeDialog then copies into the pay manager's channelId.
     */
    public abstract void handleResult(@NonNull Object result, boolean isFirstPay, @NonNull String sourceTag, @NonNull String channelId);

}
