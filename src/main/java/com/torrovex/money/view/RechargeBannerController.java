/*
 * Decides which recharge banners appear, what a tap on each does, and how the recharge page lays
 * out once banner data arrives. The banner widget calls filter for each item, onItemClick on taps
 * and onDataChanged with the loaded list, and all three read state kept on the fragment. In dialog
 * mode (isFullPage false) the fragment's host is cast to DialogHostWrapper to reach the dialog's
 * page callback. That callback receives a tapped URL when it is set; when it is absent, a web page
 * is launched instead.
 */
package com.torrovex.money.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.LiveMeCommonFlavor;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.money.RechargeBaseDialogFragment;
import com.torrovex.tasksystem.banner.BannerItemData;

import app.config2.UrlConfig;
import app.config3.DeepLinkHandler;
import app.live.ui.FirstRechargeInfo;
import app.recharge.group.GroupRechargeManager;
import app.player.manager.PlayerConfigManager;
import app.callback.DensityUtil;

import app.params.ParamEncoder;

import app.live.ui2.BannerController;

import java.util.ArrayList;

import app.util4.ConfigHelper;

public class RechargeBannerController implements BannerController.BannerListener {

    public final RechargeFragment fragment;
    public final RecyclerViewBanner banner;
    public final ConstraintLayout layout;

    public RechargeBannerController(RechargeFragment fragment, RecyclerViewBanner banner, ConstraintLayout layout) {
        super();
        this.fragment = fragment;
        this.banner = banner;
        this.layout = layout;
    }

    @Override
    public boolean filter(BannerItemData item) {
        // True when the account settings enable this banner and, on Huawei builds, the
        // ParamEncoder check also passes; while true, items 158 and 159 are the only ones filter
        // can return true for.
        boolean ab = (AccountManager2.INSTANCE.getSettings().isEnabled() && (!LiveMeCommonFlavor.isHuawei() || ParamEncoder.isFirstRechargeEnabled()));
        boolean ready;
        // Readiness is looked up only in dialog mode with a host; full-page mode always counts as
        // not ready, so item 159 never shows there.
        if (!fragment.isFullPage && fragment.host != null) {
            RechargeBaseDialogFragment.PayCallback pageCallback = ((DialogHostWrapper) fragment.host).callbacks.dialog.pageCallback;
            ready = (pageCallback != null && pageCallback.isReady());
        } else {
            ready = false;
        }
        // The url field serves as an item code here. Example: ab false and ready true shows 159
        // and hides 158, 160, 161 and ordinary items; with both false, 160 depends on the
        // free-gold state and 161 on group membership.
        if (TextUtils.equals(item.url, "158")) {
            return ab;
        } else if (TextUtils.equals(item.url, "159")) {
            return ready;
        } else if (TextUtils.equals(item.url, "160")) {
            return !ab && !ready && fragment.isFreeGoldActive();
        } else if (TextUtils.equals(item.url, "161")) {
            boolean group = GroupRechargeManager.Holder.INSTANCE.hasJoinedGroup();
            // hasRewardShown on the fragment limits the shown report to once per fragment, however
            // often filter runs for this item; the report fires whenever the user is in a group,
            // even if ab or ready then hides the item.
            if (group && !fragment.hasRewardShown) {
                fragment.hasRewardShown = true;
                ConfigHelper.reportGroupRechargeBanner(1);
            }
            return !ab && !ready && group;
        }
        // Ordinary banners give way to both the ab banner and the ready banner.
        return !ab && !ready;
    }

    @Override
    public void onItemClick(BannerItemData item) {
        // url stays empty unless a branch fills it; type 1 marks the first-recharge link, and
        // callbackType goes to onStatus, 2 for the group link and 1 otherwise.
        String url = "";
        int type = 0;
        int callbackType = 1;
        if (TextUtils.equals(item.url, "161")) {
            //recharge in group
            ConfigHelper.reportGroupRechargeBanner(2);
            url = UrlConfig.groupRechargeUrl() + GroupRechargeManager.getFlavorCode();
            callbackType = 2;

        } else if (TextUtils.equals(item.url, "158")) {
            PlayerConfigManager.reportFirstCharge(
                    "", "", fragment.isFullPage ? 10 : 17, 1, "", 0);
            FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
            // Without first-recharge config there is nothing to open, so the tap ends after the
            // report has already been sent.
            if (firstRechargeInfo == null) {
                return;
            }
            url = firstRechargeInfo.bannerH5Url + "?"
                    + "abTestGroup" + "=" + firstRechargeInfo.abTestGroup
                    + "&" + "type" + "=" + GroupRechargeManager.getFlavorCode();
            type = 1;
        } else if (TextUtils.equals(item.url, "159")) {
            // Item 159 opens nothing; it cancels the pending page callback when one exists.
            if (fragment.host != null) {
                RechargeBaseDialogFragment.PayCallback pageCallback = ((DialogHostWrapper) fragment.host).callbacks.dialog.pageCallback;
                if (pageCallback != null) {
                    pageCallback.onCancel();
                }
            }
            return;
        } else if (TextUtils.equals(item.url, "160")) {
            return;
        } else {
            // Item 10000 gets flavor and source parameters appended; other items open their url
            // unchanged.
            if (item.id.equals("10000")) {
                String url_3rd = item.url + "?type=" + GroupRechargeManager.getFlavorCode() + "&source=3";
                url = url_3rd;
            } else {
                url = item.url;
            }
        }
        // Dispatch order matters: an empty URL stops here, item type 3 goes to the deep-link
        // handler in any mode and returns before the closing 10000 report, full-page mode opens a
        // web page, and dialog mode hands the URL to the page callback, falling back to a web page
        // from the dialog's context.
        if (TextUtils.isEmpty(url)) {
            return;
        } else if ("3".equals(item.getType())) {
            DeepLinkHandler.openUri(fragment.getContext(), url);
            return;
        } else if (fragment.isFullPage) {
            ActivityAct.launchWithTitleBar(fragment.getContext(), url, false);
        } else if (fragment.host != null) {
            // The first-recharge link reaches the callback as a created order; other links reach
            // it through onStatus with callbackType.
            if (type != 0) {
                RechargeDialogFragment dialog = ((DialogHostWrapper) fragment.host).callbacks.dialog;
                RechargeBaseDialogFragment.PayCallback pageCallback = dialog.pageCallback;
                if (pageCallback != null) {
                    pageCallback.onOrderCreated(url);
                } else {
                    ActivityAct.launchWithTitleBar(dialog.mContext, url, false);
                }
            } else {
                RechargeDialogFragment dialog = ((DialogHostWrapper) fragment.host).callbacks.dialog;
                RechargeBaseDialogFragment.PayCallback pageCallback = dialog.pageCallback;
                if (pageCallback == null) {
                    ActivityAct.launchWithTitleBar(dialog.mContext, url, false);
                } else {
                    pageCallback.onStatus(url, callbackType);
                }
            }
        } else {
            ActivityAct.launchWithTitleBar(fragment.getContext(), url, false);
        }
        // Only taps on item 10000 that were not ended by the deep-link branch or an earlier return
        // get reported.
        if("10000".equals(item.id)){
            RecyclerViewBanner.reportBannerEvent(8, 2, item.id);
        }
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onDataChanged(ArrayList<BannerItemData> adList) {
        // Each early exit leaves dialog mode showing layoutCoinMini instead of
        // layoutCoinMiniFirst; with no rollManager nothing else is touched.
        if (fragment.rollManager == null) {
            if (!fragment.isFullPage) {
                fragment.layoutCoinMini.setVisibility(View.VISIBLE);
                fragment.layoutCoinMiniFirst.setVisibility(View.GONE);
            }
            return;
        }
        // A null or an empty list hides the roll view and restores the plain coin layout the same
        // way.
        if (adList == null) {
            fragment.rollManager.updateVisibility(false);
            if (!fragment.isFullPage) {
                fragment.layoutCoinMini.setVisibility(View.VISIBLE);
                fragment.layoutCoinMiniFirst.setVisibility(View.GONE);
            }
            return;
        }
        if (adList.size() == 0) {
            fragment.rollManager.updateVisibility(false);
            if (!fragment.isFullPage) {
                fragment.layoutCoinMini.setVisibility(View.VISIBLE);
                fragment.layoutCoinMiniFirst.setVisibility(View.GONE);
            }
            return;
        }

        if (!fragment.isFullPage) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) banner.getLayoutParams();
            // Height keeps a fixed ratio to screen width: a 1080-pixel wide screen gives 1080 /
            // 4.6875 = 230 pixels.
            layoutParams.height = (int) (DensityUtil.getScreenWidth() / 4.6875f);
            banner.setBannerHeight((int) (DensityUtil.getScreenWidth() / 4.6875f));
            banner.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams prm2 = (FrameLayout.LayoutParams) layout.getLayoutParams();
            // Setting the layout's top to banner height minus 15dp makes it overlap the banner's
            // bottom by 15dp, e.g. 230 - 45 = 185 pixels at a density of 3.
            prm2.topMargin = layoutParams.height - DensityUtil.dp2px(15.0f);
            layout.setLayoutParams(prm2);

            fragment.layoutCoinMini.setVisibility(View.GONE);
            fragment.layoutCoinMiniFirst.setVisibility(View.VISIBLE);
        }

        fragment.rollManager.updateVisibility(true);
    }

}
