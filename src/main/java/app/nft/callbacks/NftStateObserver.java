/*
 * Dispatches network results for the NFT screen into NFTActivity, with the handler chosen by the
 * type given at construction: 0 for subscription status, 1 for subscription order creation, 2 for
 * subscription verification, 3 for the NFT list, and any other value for setting the avatar. Each
 * branch reads the observed value as a ResponseContext and treats resultCode 1 with the expected
 * payload class as success. It then writes straight into the activity's views and fields. The
 * subscription-status branch can start a purchase lookup through the activity's billing service,
 * and PurchaseCallback handles its outcome.
 */
package app.nft.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.pay.billing.BillingError;
import app.pay.billing.BillingManager;
import app.pay.billing.BillingConfig;
import app.pay.billing.PurchaseQueryTask;
import app.api.ResultCallback;
import events.EventPoster;
import app.network.ResponseContext;
import app.nft.NftCard;
import app.nft2.NftListRequest;
import app.nft2.SetAvatarRequest;
import app.nft2.SubscribeStatusRequest;
import app.util2.PrefsStore;
import app.user.subscribe.SubscribeCreateRequest;
import app.user.subscribe.SubscribeVerifyRequest;
import galbero.SubscriptionInfo;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.nft.view.LMDiscordDialog;
import com.app.nft.view.NFTItemAdapter;
import com.app.pay.subs.excetion.ConnectionCloseExcetion;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;

import java.util.ArrayList;

/**
 * @file NftStateObserver.java
 * @desc 网络请求回调监听类
 */
public final class NftStateObserver implements Observer {

    /**
     * Must match the kind of result this observer is attached to; otherwise the instanceof checks
     * fail and the branch falls to its failure path.
     */
    public final int type;
    public final NFTActivity activity;

    public NftStateObserver(NFTActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Every branch casts result to ResponseContext without checking, so the observed value must be
     * one.
     */
    @Override
    public final void onChanged(Object result) {
        switch (type) {
            case 0: {
                NFTActivity activity = this.activity;
                ResponseContext response = (ResponseContext) result;
                // Branches 0 to 2 do nothing once the activity is no longer alive, while branch 3
                // and the default branch skip this check.
                if (activity.isAlive()) {
                    // code 为 1 表示请求成功
                    if (response.resultCode == 1) {
                        Object data = response.resultObj;
                        if (data instanceof SubscribeStatusRequest.SubscribeStatusResult) {
                            activity.privilegeInfo = (SubscribeStatusRequest.SubscribeStatusResult) data;
                            // An unsubscribed viewer of another user's profile only gets a toast,
                            // while on the own profile the code first asks billing for an existing
                            // purchase of the subscription product.
                            if (!activity.privilegeInfo.subscribed) {
                                if (!activity.isOwnProfile()) {
                                    ToastUtils.showResource(activity, R.string.nft_time_out_subscribe, 0);
                                    return;
                                }
                                // 未订阅时尝试恢复谷歌订阅
                                activity.showLoadingDialog();
                                BillingConfig service = activity.billingService;
                                PurchaseCallback purchaseCallback = new PurchaseCallback(activity);
                                // The activity's billing service is cast to BillingManager, so it
                                // must be one for this path.
                                BillingManager manager = (BillingManager) service;
                                try {
                                    manager.executeWhenReady(new PurchaseQueryTask(manager, "liveme_nft_gold_001", purchaseCallback));
                                    return;
                                } catch (ConnectionCloseExcetion e) {
                                    purchaseCallback.onResumeResult(new BillingError(1, 0, "connect_gp_service"), false);
                                    return;
                                }
                            }
                            // Once subscribed, the subscribe prompt is hidden and owner actions
                            // appear only on the own profile; the page state then depends on
                            // wallet binding.
                            activity.subscribeGroup.setVisibility(View.GONE);
                            activity.ownerActionLayout.setVisibility(activity.isOwnProfile() ? View.VISIBLE : View.GONE);
                            activity.updateSubscribeState(false, "");
                            // Without a bound wallet, the owner gets page state 1 and a guest only
                            // a toast; with a bound wallet, both reach page state 3.
                            if (!activity.privilegeInfo.walletBound) {
                                if (!activity.isOwnProfile()) {
                                    ToastUtils.showResource(activity, R.string.nft_unlink_wallet, 0);
                                    return;
                                }
                                activity.setPageState(1);
                                return;
                            }
                            activity.setPageState(3);
                            return;
                        }
                    }
                    // Reached on a non-1 resultCode or an unexpected payload; the subscribe state
                    // is reset, with the flag true only on the own profile.
                    activity.updateSubscribeState(activity.isOwnProfile(), "");
                }
                return;
            }
            case 1: {
                NFTActivity activity = this.activity;
                ResponseContext response = (ResponseContext) result;
                // On success, the created order id goes to activity.stringCallback with code 1; a
                // failed request or another payload leaves the callback uncalled.
                if (activity.isAlive() && response.resultCode == 1) {
                    Object data = response.resultObj;
                    if (data instanceof SubscribeCreateRequest.SubscribeCreateResult) {
                        SubscribeCreateRequest.SubscribeCreateResult createResult = (SubscribeCreateRequest.SubscribeCreateResult) data;
                        ResultCallback<String> callback = activity.stringCallback;
                        if (callback != null) {
                            callback.onResult(1, createResult.orderId);
                        }
                    }
                }
                return;
            }
            case 2: {
                NFTActivity activity = this.activity;
                ResponseContext response = (ResponseContext) result;
                if (activity.isAlive()) {
                    if (response.resultCode == 1) {
                        Object data = response.resultObj;
                        if (data instanceof SubscribeVerifyRequest.SubscribeVerifyResult) {
                            SubscribeVerifyRequest.SubscribeVerifyResult verifyResult = (SubscribeVerifyRequest.SubscribeVerifyResult) data;
                            ResultCallback<Boolean> callback = activity.signCallback;
                            if (callback != null) {
                                callback.onResult(1, verifyResult.success);
                            }
                            return;
                        }
                    }
                    // Reached on a failed request or a foreign payload, where signCallback gets
                    // code 2 with FALSE; success instead passes code 1 with the server's success
                    // flag.
                    ResultCallback<Boolean> callback = activity.signCallback;
                    if (callback != null) {
                        callback.onResult(2, Boolean.FALSE);
                    }
                }
                return;
            }
            case 3: {
                NFTActivity activity = this.activity;
                ResponseContext response = (ResponseContext) result;
                // The loading dialog is closed before the result is examined, so it also closes
                // when the request fails.
                activity.dismissLoadingDialog();
                if (response.resultCode == 1) {
                    Object data = response.resultObj;
                    if (data instanceof NftListRequest.NftListResult) {
                        NftListRequest.NftListResult listResult = (NftListRequest.NftListResult) data;
                        // items may be null or empty; both cases take the no-data path further
                        // down.
                        ArrayList list = listResult.items;
                        activity.nftPager.measure(0, 0);
                        int height = activity.nftPager.getHeight();
                        NftItemCallback itemCallback = new NftItemCallback(activity, list);
                        NftCard selectedCard = null;
                        // A fresh adapter replaces any earlier one even for an empty result, but
                        // it is attached to nftPager only when items exist; NftPageChangeListener
                        // reads activity.itemAdapter and sees a zero count in that case.
                        activity.itemAdapter = new NFTItemAdapter(activity, height, null, itemCallback);
                        SubscriptionInfo info = listResult.nftInfo;
                        // Subscription start and end times are copied only when the response
                        // carries nftInfo; otherwise the previous values stay.
                        if (info != null) {
                            activity.subscribeStartTime = info.startTime;
                            activity.subscribeEndTime = info.subscribeEndTime;
                        }
                        if (list != null && list.size() > 0) {
                            activity.itemAdapter.replaceAll(list);
                            activity.nftPager.setAdapter(activity.itemAdapter);
                            // The counter starts at the first page, so 4 items show 1/4, and
                            // NftPageChangeListener rewrites it on each page change.
                            activity.numText.setText("1/" + list.size());
                            activity.noDataGroup.setVisibility(View.GONE);
                            // Guests see the tip, while for the owner it is INVISIBLE rather than
                            // GONE, so its layout space is kept.
                            activity.guestTipView.setVisibility(!activity.isOwnProfile() ? View.VISIBLE : View.INVISIBLE);
                            activity.myNftButton.setVisibility(View.VISIBLE);
                            // 找到当前已选中的NFT
                            for (Object item : activity.itemAdapter.items) {
                                NftCard card = (NftCard) item;
                                if (card.pinned) {
                                    selectedCard = card;
                                    break;
                                }
                            }
                            // Only the first pinned card counts, and it is passed to updateNftInfo
                            // only on the own profile.
                            if (selectedCard != null && activity.isOwnProfile()) {
                                activity.updateNftInfo(selectedCard, false);
                            }
                            return;
                        }
                        // For an empty or null list, guests see the tip, the button text becomes
                        // nft_view_my_nft, and the counter reads 0/0.
                        activity.guestTipView.setVisibility(activity.isOwnProfile() ? View.INVISIBLE : View.VISIBLE);
                        activity.myNftButton.setText(R.string.nft_view_my_nft);
                        activity.numText.setText("0/0");
                    }
                }
                return;
            }
            default: {
                NFTActivity activity = this.activity;
                ResponseContext response = (ResponseContext) result;
                activity.dismissLoadingDialog();
                if (response.resultCode == 1) {
                    Object data = response.resultObj;
                    if (data instanceof SetAvatarRequest.SetAvatarResult) {
                        SetAvatarRequest.SetAvatarResult avatarResult = (SetAvatarRequest.SetAvatarResult) data;
                        if (avatarResult.success) {
                            // A successful set without activity.selectedInfo changes nothing; with
                            // it, the selected image URL becomes the current account's nftAvatar
                            // and the title and action layouts switch back.
                            if (activity.selectedInfo != null) {
                                EventPoster.post(2047);
                                AccountManager2 accountManager = AccountManager2.INSTANCE;
                                String avatarUrl = activity.selectedInfo.imageUrl;
                                AccountInfo info = accountManager.getCurrentAccount();
                                info.nftAvatar = avatarUrl;
                                accountManager.setDirty(true);
                                accountManager.updateAccount(info);
                                activity.titleText.setText(activity.getString(R.string.nft_title, activity.userName));
                                activity.setAvatarLayout.setVisibility(View.GONE);
                                activity.ownerActionLayout.setVisibility(View.VISIBLE);
                                PrefsStore prefs = PrefsStore.getInstance(activity);
                                String uid = AccountManager2.INSTANCE.getUserId();
                                // The LMDiscordDialog prompt is tracked per user id in PrefsStore,
                                // using a boolean gate that defaults to true and a show counter
                                // that defaults to 0.
                                if (!prefs.getBoolean("is_show_discord_dialog" + uid, true)) {
                                    return;
                                }
                                PrefsStore countPrefs = PrefsStore.getInstance(activity);
                                String countUid = AccountManager2.INSTANCE.getUserId();
                                int showCount = countPrefs.getInt("count_show_discord_dialog" + countUid, 0);
                                // Discord弹窗最多展示3次
                                if (showCount >= 3) {
                                    PrefsStore hidePrefs = PrefsStore.getInstance(activity);
                                    String hideUid = AccountManager2.INSTANCE.getUserId();
                                    hidePrefs.setBoolean("is_show_discord_dialog" + hideUid, false);
                                    return;
                                }
                                (activity.discordDialog = new LMDiscordDialog(activity, activity)).show();
                                PrefsStore savePrefs = PrefsStore.getInstance(activity);
                                String saveUid = AccountManager2.INSTANCE.getUserId();
                                savePrefs.putInt("count_show_discord_dialog" + saveUid, showCount + 1);
                            }
                            return;
                        }
                        // A failed set carries a server code: 5000, 5001, 5003 and 5002 each have
                        // their own message, with violationEndTime filled into the 5001 text. Any
                        // other code gets eatgame_share_uploading_failed.
                        int code = avatarResult.code;
                        if (code == 5000) {
                            ToastUtils.showResource(activity, R.string.nft_avatar_set_expired, 0);
                            return;
                        }
                        if (code == 5001) {
                            ToastUtils.show(activity, activity.getString(R.string.nft_avatar_set_time, avatarResult.violationEndTime), 0);
                            return;
                        }
                        if (code == 5003) {
                            ToastUtils.showResource(activity, R.string.nft_avatar_set_format_invalid, 0);
                            return;
                        }
                        if (code == 5002) {
                            ToastUtils.showResource(activity, R.string.nft_switch_not_open, 0);
                            return;
                        }
                        ToastUtils.showResource(activity, R.string.eatgame_share_uploading_failed, 0);
                        return;
                    }
                }
                // Reached when the request itself fails or returns a payload of another type.
                ToastUtils.showResource(activity, R.string.nft_set_avatar_failed, 0);
                return;
            }
        }
    }
}
