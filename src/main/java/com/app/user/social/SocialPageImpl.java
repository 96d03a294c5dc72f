/*
 * Builds the ordered list of social tabs from the comma-separated preference "order_of_social". It
 * falls back to the PK and beam tabs when the preference is empty or parsing throws.
 */
package com.app.user.social;

import android.text.TextUtils;

import app.context.AppState;
import app.homepage.data.TabInfo;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;

import app.util2.PrefsStore;

public class SocialPageImpl extends AbstractSocialPage {


    public List<TabInfo> getTabList() {
        ArrayList<TabInfo> socialList = new ArrayList<>();
        String socialOrder = PrefsStore.getInstance(AppState.application).getString("order_of_social", "");
        LogHelper.d("SocialPageImpl", "getTabTitleList socialOrder = " + socialOrder);
        // Example: "33,31,99" yields TAB_BEAM then TAB_SOCIAL, because "99" and any "35" match no
        // case and are dropped. A non-empty preference with no known token returns an empty list,
        // not the default.
        if (!TextUtils.isEmpty(socialOrder)) {
            try {
                // Tokens are not trimmed, so "31, 32" keeps only TAB_SOCIAL, because " 32" matches
                // no case.
                String[] split = socialOrder.split(",");
                for (String s : split) {
                    switch (s) {
                        case "31":
                            socialList.add(AbstractSocialPage.SocialTabType.TAB_SOCIAL);
                            break;
                        case "32":
                            socialList.add(AbstractSocialPage.SocialTabType.TAB_PK);
                            break;
                        case "33":
                            socialList.add(AbstractSocialPage.SocialTabType.TAB_BEAM);
                            break;
                        case "34":
                            socialList.add(AbstractSocialPage.SocialTabType.TAB_AUDIO);
                            break;
                    }
                }
                return socialList;
            } catch (Exception e) {
                androidx.constraintlayout.core.widgets.analyzer.a_2.A(e, "getTabTitleList Exception = ", e,
                        "SocialPageImpl");
            }
        }
        // Reached when the preference is empty or parsing threw. A fresh list ensures that no
        // partial results from the failed attempt remain.
        socialList = new ArrayList<>();
        socialList.add(AbstractSocialPage.SocialTabType.TAB_PK);
        socialList.add(AbstractSocialPage.SocialTabType.TAB_BEAM);
        return socialList;

    }
}
