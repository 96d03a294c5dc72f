/*
 * Same mention handling as the video post listener, but for a hot comment's DynamicHotCommentBean.
 * Taps open the mentioned user's anchor page from the application context instead of an adapter
 * context. isValidNickName is true only when the mention resolves to the signed-in user.
 */
package com.app.follow.adapter;

import android.app.Application;
import android.text.TextUtils;

import app.context.AppState;
import app.config3.SharedHolder;

import com.app.follow.bean.DynamicAtBean;
import com.app.follow.bean.DynamicHotCommentBean;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import java.util.Objects;

public class HotCommentMentionListener implements MentionTextView.MentionClickListener {
    public final DynamicHotCommentBean bean;

    /**
     * The adapter argument is not stored. Only the bean is kept, and both methods read it.
     */
    public HotCommentMentionListener(DynamicHotCommentAdapter dynamicHotCommentAdapter, DynamicHotCommentBean bean) {
        this.bean=bean;
        
    }

    @Override
    public void onClick2(String nickName) {
        String userId = "";
        if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
            userId = ((DynamicAtBean) bean.getmAtMap().get(nickName)).getUser_id();
            // An empty or null user id stops here, so no profile page is requested without an id.
            if(TextUtils.isEmpty(userId)){
                return;
            }
            // Uses the process-wide Application rather than an Activity, since this listener holds
            // no view or adapter.
            Application application = AppState.application;
            // Throws NullPointerException if the shared store is null.
            Objects.requireNonNull(SharedHolder.getInstance().store);
            BaseAnchorAct.openAnchorPage(application, userId, null, 0, true);
        }
    }

    @Override
    public boolean isValidNickName(String nickName) {
        String userId = "";
        if (bean.getmAtMap() != null && bean.getmAtMap().containsKey(nickName) && bean.getmAtMap().get(nickName) != null) {
            userId = ((DynamicAtBean) bean.getmAtMap().get(nickName)).getUser_id();
            // Null on both sides also counts as a match, because of TextUtils.equals.
            if(TextUtils.equals(userId, AccountManager2.INSTANCE.getUserId())){
                return true;
            }
        }
        return false;
    }

}
