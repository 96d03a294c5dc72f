/*
 * Opens BaseAnchorAct for an @-mentioned user when a name in a staggered feed post is tapped,
 * provided the post's mention map holds a non-null entry for that name. The provider's context is
 * used for the launch. isValidNickName gives false for any input.
 */
package com.app.follow.card;

import android.content.Context;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import app.jsbridge.AppNavigator;
import com.app.user.BaseAnchorAct;
import com.app.view.MentionTextView;

import java.util.Objects;

public class StaggeredFeedMentionListener implements MentionTextView.MentionClickListener {

    public final DynamicBean bean;
    public final StaggeredVideoProvider provider;

    public StaggeredFeedMentionListener(StaggeredVideoProvider staggeredVideoProvider, DynamicBean dynamicBean) {
        this.provider = staggeredVideoProvider;
        this.bean = dynamicBean;
    }

    @Override
    public void onClick2(String s) {
        DynamicBean dynamicBean = bean;
        // Without a map, a matching key and a non-null entry, the tap is ignored.
        if (dynamicBean.getmAtMap() != null && dynamicBean.getmAtMap().containsKey(s) && dynamicBean.getmAtMap().get(s) != null) {
            GiftServiceHolder giftServiceHolder = SharedHolder.getInstance().store;
            Context context = provider.context;
            String user_id = ((DynamicAtBean) dynamicBean.getmAtMap().get(s)).getUser_id();
            // A null shared store makes this throw NullPointerException, stopping the launch.
            Objects.requireNonNull((AppNavigator) giftServiceHolder);
            BaseAnchorAct.launch(context, user_id, null, 0, true);
        }
    }

    @Override // com.app.view.MentionTextView.MentionClickListener
    public boolean isValidNickName(String str) {
        return false;
    }
}
