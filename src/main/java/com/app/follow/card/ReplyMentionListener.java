/*
 * Handles taps on @-mentions in a comment reply, using the reply's mention map from name to
 * DynamicAtBean. A tapped name with a non-null entry and a non-empty user id launches
 * BaseAnchorAct for that user with the application context. isValidNickName is true only when the
 * mapped user id equals the signed-in account's id.
 */
package com.app.follow.card;

import android.app.Application;
import android.text.TextUtils;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;
import app.context.AppState;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.DynamicAtBean;
import app.jsbridge.AppNavigator;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import java.util.Objects;

public class ReplyMentionListener implements MentionTextView.MentionClickListener {

    public final CommentReplayInfo info;

    public ReplyMentionListener(ReplyProvider replyProvider, CommentReplayInfo commentReplayInfo) {
        this.info = commentReplayInfo;
    }

    @Override
    public void onClick2(String s) {
        CommentReplayInfo commentReplayInfo = info;
        // A missing map, an unknown name or a null entry makes the tap do nothing.
        if (commentReplayInfo.getmAtMap() != null && commentReplayInfo.getmAtMap().containsKey(s) && commentReplayInfo.getmAtMap().get(s) != null) {
            String user_id = ((DynamicAtBean) commentReplayInfo.getmAtMap().get(s)).getUser_id();
            if (TextUtils.isEmpty(user_id)) {
                return;
            }
            GiftServiceHolder giftServiceHolder = SharedHolder.getInstance().store;
            Application application = AppState.application;
            // Throws NullPointerException when the shared store is null, before any launch; the
            // cast also requires it to be an AppNavigator.
            Objects.requireNonNull((AppNavigator) giftServiceHolder);
            BaseAnchorAct.launch(application, user_id, null, 0, true);
        }
    }

    @Override // com.app.view.MentionTextView.MentionClickListener
    public boolean isValidNickName(String str) {
        if (info.getmAtMap() == null || !info.getmAtMap().containsKey(str) || info.getmAtMap().get(str) == null) {
            return false;
        }
        // TextUtils.equals is null-safe, so two null ids also count as equal.
        return TextUtils.equals(((DynamicAtBean) info.getmAtMap().get(str)).getUser_id(), AccountManager2.INSTANCE.getUserId());
    }
}
