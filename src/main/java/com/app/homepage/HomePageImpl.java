/*
 * Builds the ordered list of home-page tabs. getTabList prefers the tab types in
 * ConfigHolder.config. When that list is null or empty, it falls back to a comma-separated order
 * cached in PrefsStore under "order_of_navigation". When that order is empty, holds "1" or "9", or
 * throws while parsing, it returns getDefaultTabs. The cached-order and default paths copy the
 * user's saved world country, if any, into mTabName on the shared TabType.TAB_WORLD object, so the
 * label carries over to later calls.
 */
package com.app.homepage;

import android.text.TextUtils;

import androidx.browser.trusted.e_2;
import androidx.constraintlayout.core.widgets.analyzer.a_2;

import com.app.LiveMeCommonFlavor;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.util.configManager.LVConfigEnable;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.config.ConfigHolder;
import app.context.AppState;
import app.homepage.data.TabInfo;
import app.global.CountryCodes;
import app.util2.PrefsStore;

import java.util.ArrayList;
import java.util.List;

public class HomePageImpl extends AbstractHomePage {

    /**
     * Never returns null: each branch either creates a new list or returns getDefaultTabs. The
     * list may still be empty when a cached order holds only unknown items.
     */
    public  List<TabInfo> getTabList() {
        List<TabInfo> tabList = null;
        // The cached order is read and logged on every call, although only the branch without
        // configured tab types uses it.
        String navigationOrder = PrefsStore.getInstance(AppState.application).getString("order_of_navigation", "");
        e_2.b("getTabTitleList navigationOrder = ", navigationOrder, "HomePageImpl");
        List<LVConfigEnable.TabType> tabTypes = ConfigHolder.config.tabTypes;
        // Configured tab types take priority. When present, the cached order is ignored and the
        // result follows the configured order one for one.
        if (tabTypes != null && tabTypes.size() != 0) {
            tabList = new ArrayList<>();
            for (LVConfigEnable.TabType tabType : tabTypes) {
                switch (tabType) {
                    case TAB_FOLLOW:
                        tabList.add(TabType.TAB_FOLLOW);
                        break;
                    case TAB_FEATURE:
                        tabList.add(TabType.TAB_FEATURE);
                        break;
                    case TAB_NEW:
                        tabList.add(TabType.TAB_NEW);
                        break;
                    case TAB_WORLD:
                        tabList.add(TabType.TAB_WORLD);
                        break;
                    case TAB_NEARBY:
                        tabList.add(TabType.TAB_NEARBY);
                        break;
                    case TAB_GAME:
                        tabList.add(TabType.TAB_GAME);
                        break;
                    case TAB_GIRL:
                        tabList.add(TabType.TAB_GIRL);
                        break;
                    case TAB_SOCIAL:
                         tabList.add(TabType.TAB_SOCIAL);
                        break;
                    case TAB_MULITBEAM:
                        tabList.add(TabType.TAB_MULITBEAM);
                        break;
                    // A configured type without a case above is not skipped. After logging, it
                    // aborts the whole call with IllegalStateException.
                    default:
                        KewlLiveLogger.log("\u6ca1\u6709\u5bf9\u5e94\u7684tab");
                        throw new IllegalStateException("Unexpected value: " + tabType);
                }
            }

        } else {
            if (!TextUtils.isEmpty(navigationOrder)) {
                try {
                    tabList = new ArrayList<>();
                    // Example: "2,5,4" yields TAB_FEATURE, TAB_NEARBY, TAB_WORLD in that order.
                    // Items are not trimmed, so " 5" matches nothing.
                    String[] navigationOrderlist = navigationOrder.split(",");
                    // A cached order containing "1" or "9" is cleared and the default tabs are used
                    for (String item : navigationOrderlist) {
                        if (TextUtils.equals("1", item)
                                || TextUtils.equals("9", item)
                        ) {
                            // The empty string is written through both the editor and putValue, so
                            // the next call finds no cached order and goes straight to the
                            // defaults.
                            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                            prefsStore.editor.putString("order_of_navigation", "");
                            prefsStore.putValue("order_of_navigation", "");
                            return getDefaultTabs();
                        }
                    }
                    // This second pass runs only when the scan above found neither "1" nor "9".
                    // Items with no case, such as "7", "10" or " 5", are dropped silently.
                    for (String item :
                            navigationOrderlist) {
                        switch (item) {
                            case "1":
                                tabList.add(TabType.TAB_FOLLOW);
                                break;
                            case "2":
                                tabList.add(TabType.TAB_FEATURE);
                                break;
                            case "3":
                                tabList.add(TabType.TAB_NEW);
                                break;
                            case "4":
                                // The world tab's label becomes the saved country when one exists.
                                // Otherwise mTabName keeps whatever an earlier call left in it.
                                String value = PrefsStore.getInstance(AppState.application).getWorldSelectCountry(AccountManager2.INSTANCE.getUserId());
                                if (!TextUtils.isEmpty(value)){
                                    TabType.TAB_WORLD.mTabName = value;
                                }
                                tabList.add(TabType.TAB_WORLD);
                                break;
                            case "5":
                                tabList.add(TabType.TAB_NEARBY);
                                break;
                            case "6":
                                tabList.add(TabType.TAB_GAME);
                                break;
                            case "8":
                                tabList.add(TabType.TAB_GIRL);
                                break;
                            case "9":
                                tabList.add(TabType.TAB_SOCIAL);
                                break;
                            case "11":
                                tabList.add(TabType.TAB_PARTY);
                                break;
                            case "12":
                                tabList.add(TabType.TAB_PK);
                                break;
                            case "13":
                                tabList.add(TabType.TAB_AUDIO);
                                break;
                        }
                    }
                } catch (Exception exc) {
                    // Any exception while splitting or matching discards the tabs gathered so far
                    // and returns the default list instead.
                    a_2.A(exc, "getTabTitleList Exception = ", exc, "HomePageImpl");
                    return getDefaultTabs();
                }
            } else {
                //默认Tab排序
                return getDefaultTabs();
            }
        }
        return tabList;
    }

    /**
     * Fixed order: PARTY, FEATURE, NEARBY, NEW, then WORLD unless excluded, then PK. That gives
     * five or six tabs.
     */
    public final List<TabInfo> getDefaultTabs() {
        List<TabInfo> tabList = new ArrayList<>();
        tabList.add(TabType.TAB_PARTY);
        tabList.add(TabType.TAB_FEATURE);
        tabList.add(TabType.TAB_NEARBY);
        tabList.add(TabType.TAB_NEW);
        String value = PrefsStore.getInstance(AppState.application).getWorldSelectCountry(AccountManager2.INSTANCE.getUserId());
        if (!TextUtils.isEmpty(value)){
            TabType.TAB_WORLD.mTabName = value;
        }
        // WORLD is left out only when the product is Huawei and the ISO country code is a Middle
        // East one. The world label above is updated either way.
        boolean onlyHuawei = LiveMeCommonFlavor.getProduct() == LiveMeCommonFlavor.Product
                .Huawei && CountryCodes.isMiddleEast(CountryCodes.getIsoCode());
        if (!onlyHuawei) {
            tabList.add(TabType.TAB_WORLD);
        }
        tabList.add(TabType.TAB_PK);
        CommonsSDK.isFrillFlavor();
        return tabList;
    }
}
