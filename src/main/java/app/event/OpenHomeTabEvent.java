/*
 * Event describing which home tab and which social tab to open, plus a free-form tag; without
 * changes it points at the feature tab and the social tab.
 */
package app.event;

import app.pay.CommonUtils2;

import com.app.homepage.AbstractHomePage;
import com.app.user.social.AbstractSocialPage;

public class OpenHomeTabEvent {
    public AbstractHomePage.TabType mHomeTab = AbstractHomePage.TabType.TAB_FEATURE;
    public AbstractSocialPage.SocialTabType mSocialTab = AbstractSocialPage.SocialTabType.TAB_SOCIAL;

    public String tag;

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setHomeTab(AbstractHomePage.TabType type) {
        mHomeTab = type;
    }

    @Override
    public String toString(){
        // The tag is not included in this text.
        return CommonUtils2.newBuilderWith("OpenHomeTabEvent{mHomeTab=").append(mHomeTab).append(", mSocialTab=").append(mSocialTab).append('}').toString();
    }
}
