/*
 * Handles taps on @mentions in a video post's content text. It looks up the tapped nickname in the
 * post's mention map and opens that user's anchor page. isValidNickName reports whether a mention
 * resolves to the signed-in user's id. Both methods run the same null and key checks before
 * casting the map entry to DynamicAtBean.
 */
package com.app.follow.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.config3.SharedHolder;

import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicBean;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import java.util.Objects;

public class DynamicMentionListener implements MentionTextView.MentionClickListener {
    public final VideoViewpager2Adapter.ViewHolder holder;
    public final DynamicBean bean;

    public DynamicMentionListener(VideoViewpager2Adapter.ViewHolder holder, DynamicBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick2(String nickName) {
        String userId = "";
        // A nickname that is not in the map, or maps to null, is ignored.
        if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
            userId = ((DynamicAtBean) bean.getmAtMap().get(nickName)).getUser_id();
            // The page opens from the owning adapter's context, reached through the holder.
            Context context = holder.getOuterAdapter().context;
            // Throws NullPointerException if the shared store is null, before any page opens.
            Objects.requireNonNull(SharedHolder.getInstance().store);
            BaseAnchorAct.openAnchorPage(context, userId, null, 0, true);
        }
    }

    @Override
    public boolean isValidNickName(String nickName) {
        String userId = "";
        if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
            userId = ((DynamicAtBean) bean.getmAtMap().get(nickName)).getUser_id();
            // TextUtils.equals also returns true when both ids are null.
            if (TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId())) {
                return true;
            }
        }
        return false;
    }
}
