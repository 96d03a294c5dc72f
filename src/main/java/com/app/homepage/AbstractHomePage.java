/*
 * Provides home-page tab lookup. findTabIndex finds a tab type's position in a tab list, and
 * TabType maps each home tab to the string tab number used in TabInfo lists. Tab names are
 * resolved from string resources on each call.
 */
package com.app.homepage;

import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;

import app.homepage.data.DualItemStore;
import app.homepage.data.TabInfo;

import app.resources.ResourceProvider;

import java.util.List;
import java.util.Objects;

public abstract class AbstractHomePage implements HomePageListener {
    /**
        查找当前Tab的位置，若未找到则找功能Tab的位置，功能Tab不存在则返回-1
        @return Tab位置
     */
    public int findTabIndex(List<TabInfo> list,TabType type) {
        if(list==null){
            list=((HomePageImpl) this).getTabList();
        }
        if(type==null){
            type=TabType.TAB_FEATURE;
        }
        String tabNum = type.getTabNumber();
        int resultIndex=-1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(tabNum, list.get(i).getTabNumber())) {
                resultIndex = i;
            }
        }
        //当前列表中找不到时，查找TAB_FEATURE的位置
        if(resultIndex==-1){
            tabNum= TabType.TAB_FEATURE.getTabNumber();
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(tabNum, list.get(i).getTabNumber())) {
                    resultIndex = i;
                }
            }
        }
        return resultIndex;
    }

    /**
     * Declaration order is not tab-number order, because TAB_SOCIAL ("9") follows TAB_MULITBEAM
     * ("10"). No constant uses "7".
     */
    public enum TabType implements TabInfo {
        TAB_FOLLOW("1"),
        TAB_FEATURE("2"),
        TAB_NEW("3"),
        TAB_WORLD("4"),
        TAB_NEARBY("5"),
        TAB_GAME("6"),
        TAB_GIRL("8"),
        TAB_MULITBEAM("10"),
        TAB_SOCIAL("9"),
        TAB_PARTY("11"),
        TAB_PK("12"),
        TAB_AUDIO("13");


        public String mTabNumber;
        public String mTabName;

        TabType(String tabNumber) {
            this.mTabNumber = tabNumber;
        }

        @Override
        public String getTabName() {
            // Throws if the first store in DualItemStore is unset or is not a HomePageImpl, even
            // though the value is not used afterwards.
            HomePageListener homePage = (HomePageListener) DualItemStore.getInstance().firstStore;
            String tabNumber = this.mTabNumber;
            Objects.requireNonNull((HomePageImpl) homePage);
            // Any number without a branch here, which includes TAB_MULITBEAM's "10", falls through
            // to the empty string at the end.
            if (TextUtils.equals("1", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_follow_str);
            }
            if (TextUtils.equals("2", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_feature_str);
            }
            if (TextUtils.equals("3", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_new_str);
            }
            if (TextUtils.equals("4", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_world_str);
            }
            if (TextUtils.equals("5", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_nearby_str);
            }
            if (TextUtils.equals("6", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_tab_title_game);
            }
            if (TextUtils.equals("8", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_girl_str);
            }
            if (TextUtils.equals("9", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.social_tab_title);
            }
            if (TextUtils.equals("11", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.social_title_party);
            }
            if (TextUtils.equals("12", tabNumber)) {
                return ResourceProvider.getInstance().getString(
                        CommonsSDK.isSisterApp() ? R.string.social_tab_title_pk_2 : R.string.social_title_item_pk);
            }
            if (TextUtils.equals("13", tabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.audio_tab_title);
            }
            return "";
        }

        @Override
        public String getTabNumber() {
            return mTabNumber;
        }

        /**
         * Returns the first constant whose tab number equals the argument, or null when none
         * matches, including for a null argument.
         */
        public static TabType getTabType(String tab) {
            for (TabType type : TabType.values()) {
                if (type.getTabNumber().equals(tab)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Indexes by declaration position, not by tab number: getTabType(8) returns TAB_SOCIAL,
         * whose number is "9". Out-of-range indexes give null.
         */
        public static TabType getTabType(int index) {
            if(index>=0 && index<TabType.values().length){
                return TabType.values()[index];
            }
            return null;
        }
    }
}
