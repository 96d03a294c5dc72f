/*
 * Decides which banners the chat gift tab shows and reacts to them. filter computes an eligibility
 * flag from the login state and, on one app flavor, a first-recharge switch, then keeps or drops
 * each banner by its url code. onDataChanged and onLoadFailed toggle the banner area. onItemClick
 * builds a target URL and opens it either as a deep link or in a page with a title bar.
 */
package app.letter.listeners;

import android.text.TextUtils;

import app.params.ParamEncoder;
import app.config2.UrlConfig;
import app.config3.DeepLinkHandler;
import app.live.ui.FirstRechargeInfo;
import app.player.manager.PlayerConfigManager;
import app.recharge.group.GroupRechargeManager;
import app.util.state.StateNotifier;
import app.live.ui2.BannerController;
import com.app.LiveMeCommonFlavor;
import com.app.letter.view.chat.ChatGiftTabFragment;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.banner.BannerItemData;
import app.util4.ConfigHelper;

import java.util.ArrayList;

public class ChatBannerCallback implements BannerController.BannerListener {
    public final ChatGiftTabFragment fragment;

    public ChatBannerCallback(ChatGiftTabFragment chatGiftTabFragment) {
        this.fragment = chatGiftTabFragment;
    }

    @Override
    public boolean filter(BannerItemData bannerItemData) {
        // eligible is false for any logged-out user; a logged-in user is eligible except where the
        // flavor branch below turns it off.
        boolean eligible;
        if (AccountManager2.INSTANCE.isLoggedIn()) {
            if (LiveMeCommonFlavor.isHuawei()) {
                // The Huawei gate is the first-recharge switch RechargeBannerController asks for its
                // recharge banners (app-mz's map).
                eligible = ParamEncoder.isFirstRechargeEnabled();
            } else {
                eligible = true;
            }
        } else {
            eligible = false;
        }
        // Each url code has its own rule. "158" shows when eligible and "159" never shows. "160"
        // and "161" show only when not eligible and their own condition holds. Any other banner
        // shows only when not eligible.
        if (TextUtils.equals(bannerItemData.url, "158")) {
            return eligible;
        }
        if (TextUtils.equals(bannerItemData.url, "159")) {
            return false;
        }
        if (TextUtils.equals(bannerItemData.url, "160")) {
            if (eligible) {
                return false;
            }
            StateNotifier stateNotifier = StateNotifier.Holder.INSTANCE;
            // For "160", either getState or getStatus equal to 1 is enough to show the banner.
            if (stateNotifier.getState() == 1 || stateNotifier.getStatus() == 1) {
                return true;
            }
            return false;
        } else if (!TextUtils.equals(bannerItemData.url, "161")) {
            return !eligible;
        } else {
            if (eligible) {
                return false;
            }
            // For "161", the banner also needs hasJoinedGroup to be true.
            if (GroupRechargeManager.Holder.INSTANCE.hasJoinedGroup()) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void onDataChanged(ArrayList<BannerItemData> arrayList) {
        // A null or empty list hides the banner area, and any item shows it.
        if (arrayList == null || arrayList.isEmpty()) {
            this.fragment.bannerHelper.updateVisibility(false);
        } else {
            this.fragment.bannerHelper.updateVisibility(true);
        }
    }

    @Override
    public void onItemClick(BannerItemData bannerItemData) {
        String str;
        // "161" records shown state 2 and opens the group recharge URL with the flavor code
        // appended.
        if (TextUtils.equals(bannerItemData.url, "161")) {
            ConfigHelper.recordShownState(2);
            str = UrlConfig.groupRechargeUrl() + GroupRechargeManager.getFlavorCode();
        } else if (TextUtils.equals(bannerItemData.url, "158")) {
            PlayerConfigManager.reportFirstCharge("", "", 10, 1, "", 0);
            FirstRechargeInfo firstRechargeInfo = AccountManager2.INSTANCE.getSettings().config;
            // Without first-recharge settings there is no URL to build, so the click stops after
            // the report above.
            if (firstRechargeInfo == null) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            androidx.constraintlayout.core.widgets.analyzer.a_2.D(builder, firstRechargeInfo.bannerH5Url, "?", "abTestGroup", "=");
            // The builder then gets the abTestGroup value, "&type=" and the flavor code.
            str = builder.append(firstRechargeInfo.abTestGroup).append("&").append("type").append("=").append(GroupRechargeManager.getFlavorCode()).toString();
        } else if (TextUtils.equals(bannerItemData.url, "160")) {
            // "160" banners have no click action.
            return;
        } else {
            str = bannerItemData.url;
        }
        if (!TextUtils.isEmpty(str)) {
            // Banners of type "3" go through the deep-link handler, and all others open in an
            // activity with a title bar; an empty URL opens nothing.
            if ("3".equals(bannerItemData.getType())) {
                DeepLinkHandler.openUri(this.fragment.getContext(), str);
            } else {
                ActivityAct.launchWithTitleBar(this.fragment.getContext(), str, false);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load hides the banner area, the same as an empty list.
        this.fragment.bannerHelper.updateVisibility(false);
    }
}
