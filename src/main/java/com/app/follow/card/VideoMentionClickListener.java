/*
 * Handles taps on @-mentions in a video post's text through the post's mention map. A tapped name
 * with a non-null entry and a non-empty user id launches BaseAnchorAct for that user with the
 * provider's context. isValidNickName returns true only when the mapped user id equals the
 * signed-in account's id.
 */
package com.app.follow.card;

import android.content.Context;
import android.text.TextUtils;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import app.jsbridge.AppNavigator;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import java.util.Objects;

public class VideoMentionClickListener implements MentionTextView.MentionClickListener {

    public final DynamicBean bean;
    public final DynamicVideoProvider.ViewHolder holder;

    public VideoMentionClickListener(DynamicVideoProvider dynamicVideoProvider, DynamicVideoProvider.ViewHolder viewHolder, DynamicBean dynamicBean) {
        this.holder = viewHolder;
        this.bean = dynamicBean;
    }

    @Override
    public void onClick2(String s) {
        DynamicVideoProvider.ViewHolder viewHolder = holder;
        DynamicBean dynamicBean = bean;
        // A missing map, an unknown name or a null entry makes the tap a no-op, as does an empty
        // user id below.
        if (dynamicBean.getmAtMap() != null && dynamicBean.getmAtMap().containsKey(s) && dynamicBean.getmAtMap().get(s) != null) {
            String user_id = ((DynamicAtBean) dynamicBean.getmAtMap().get(s)).getUser_id();
            if (!TextUtils.isEmpty(user_id)) {
                GiftServiceHolder giftServiceHolder = SharedHolder.getInstance().store;
                Context context = viewHolder.provider.context;
                // Throws NullPointerException here if the shared store is null; the cast also
                // needs it to be an AppNavigator.
                Objects.requireNonNull((AppNavigator) giftServiceHolder);
                BaseAnchorAct.launch(context, user_id, null, 0, true);
            }
        }
    }

    @Override // com.app.view.MentionTextView.MentionClickListener
    public boolean isValidNickName(String str) {
        if (bean.getmAtMap() == null || !bean.getmAtMap().containsKey(str) || bean.getmAtMap().get(str) == null) {
            return false;
        }
        // TextUtils.equals is null-safe, so two null ids compare equal.
        return TextUtils.equals(((DynamicAtBean) bean.getmAtMap().get(str)).getUser_id(), AccountManager2.INSTANCE.getUserId());
    }
}
