/*
 * Builds the list of game tabs from a comma-separated order preference, mapping token "0" to the
 * hot game tab and "90001" to the gold game tab, and caches the result so later calls skip the
 * parsing. Unknown tokens are ignored, and an empty preference yields an empty list.
 */
package com.app.record.game;

import android.os.Build;
import android.text.TextUtils;

import app.jsbridge.AppConfig;
import app.context.AppState;
import app.homepage.data.TabInfo;
import app.util2.PrefsStore;
import app.util4.ConfigHelper;

import java.util.ArrayList;
import java.util.List;

public class GameTabOrderProvider implements GamePageInterface {

    public List<TabInfo> gameTabs;

    public List<TabInfo> getGameTabs() {
        if (gameTabs != null) {
            return gameTabs;
        }

        // Created before parsing, so an empty, unknown or failing preference still leaves a cached
        // empty or partial list that later calls return unchanged.
        gameTabs = new ArrayList<>();
        //获取小游戏 Tab 的排列顺序
        String orderStr = PrefsStore.getInstance(AppState.application).getString("order_of_navigation_game_sub", "");
        if (!TextUtils.isEmpty(orderStr)) {
            try {
                String[] orderArr = orderStr.split(",");
                for (String s : orderArr) {
                    switch (s) {
                        case "0":
                            gameTabs.add(GameTab.TAB_HOT_GAME);
                            break;
                        case "90001":
                            if (AppConfig.isTabGameEntranceEnabled()) {
                                // Example: with order config 1 on API 23, "0,90001" gives [gold,
                                // hot]; on API 22 it gives [hot, gold].
                                boolean addFirst = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && ConfigHelper.getConfigInt("tab_game_entrance", "order", 0) == 1;
                                if (addFirst) {
                                    gameTabs.add(0, GameTab.TAB_GOLD_GAME);
                                } else {
                                    gameTabs.add(GameTab.TAB_GOLD_GAME);
                                }
                            }
                            break;
                    }
                }
                return gameTabs;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return gameTabs;
    }
}
