/*
 * Defines the homepage game tabs as enum values, each carrying a string ID. Each tab reports that
 * ID as its number and a localized name picked by the ID.
 */
package com.app.record.game;

import android.text.TextUtils;

import app.homepage.data.TabInfo;

import app.resources.ResourceProvider;

import com.app.homepage.R;

public interface GamePageInterface {
    public enum GameTab implements TabInfo {
        TAB_HOT_GAME("0"),
        TAB_GOLD_GAME("90001");
        public String mTabId;

        private GameTab(String tabId) {
            mTabId = tabId;
        }

        @Override
        public String getTabName() {
            // The name is chosen by comparing mTabId against literal IDs, so a changed ID constant
            // needs its check here updated too; any other ID yields an empty name.
            if (TextUtils.equals("0", mTabId)) {
                return ResourceProvider.getAppComponent().getString(R.string.game_type_hot_game);
            } else if(TextUtils.equals("90001", mTabId)){
                return ResourceProvider.getAppComponent().getString(R.string.game_type_gold_game);
            }
            return "";
        }

        @Override
        public String getTabNumber() {
            return mTabId;
        }


    }
}
