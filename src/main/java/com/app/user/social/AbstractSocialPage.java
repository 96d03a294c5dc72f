/*
 * Defines the social page's tabs, each an enum constant with a fixed string tab number and a
 * display title taken from string resources. containsTabNumber checks a number against the tab
 * list that SocialPageImpl builds. Both that method and getTabName require the page object to be a
 * SocialPageImpl.
 */
package com.app.user.social;

import android.text.TextUtils;

import app.homepage.data.DualItemStore;
import app.homepage.data.TabInfo;

import com.app.homepage.R;
import com.app.live.utils.CommonsSDK;

import java.util.List;
import java.util.Objects;

import socialpage.SocialConfigHolder;
import app.resources.ResourceProvider;

public abstract class AbstractSocialPage implements SocialConfigHolder {
    public static enum SocialTabType implements TabInfo {

        TAB_SOCIAL("31"),
        TAB_PK("32"),
        TAB_BEAM("33"),
        TAB_AUDIO("34"),
        TAB_FOLLOW("35");

        public String mTabNumber;

        SocialTabType(String number) {
            mTabNumber = number;
        }


        @Override
        public String getTabName() {
            // The cast to SocialPageImpl throws if the shared second store holds another type, and
            // requireNonNull throws if it is null. The result is not used otherwise.
            SocialConfigHolder holder = (SocialConfigHolder) DualItemStore.getInstance().secondStore;
            Objects.requireNonNull((SocialPageImpl) holder);
            // The title is chosen by number, not by constant. For example, TAB_PK ("32") yields
            // one of two PK titles, depending on CommonsSDK.isSisterApp. A number that matches no
            // branch returns an empty string.
            if (TextUtils.equals("35", mTabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.home_title_follow_str);
            }
            if (TextUtils.equals("31", mTabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.social_title);
            }
            if (TextUtils.equals("32", mTabNumber)) {
                return ResourceProvider.getInstance().getString(
                        CommonsSDK.isSisterApp() ? R.string.social_tab_title_pk_2 : R.string.social_title_item_pk);
            }
            if (TextUtils.equals("33", mTabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.social_title_party);
            }
            if (TextUtils.equals("34", mTabNumber)) {
                return ResourceProvider.getInstance().getString(R.string.audio_tab_title);
            }
            return "";
        }

        @Override
        public String getTabNumber() {
            return mTabNumber;
        }
    }

    public boolean containsTabNumber(String tabNumber) {
        // Null or empty input returns false without reading the tab list.
        if (TextUtils.isEmpty(tabNumber)) {
            return false;
        }
        // Works only when this object is a SocialPageImpl. The list is rebuilt from preferences on
        // every call.
        List<TabInfo> list = ((SocialPageImpl) this).getTabList();
        for (int i = 0; i < list.size(); i++) {
            TabInfo info = list.get(i);
            if (info != null && TextUtils.equals(info.getTabNumber(), tabNumber)) {
                return true;
            }
        }
        return false;
    }

}
