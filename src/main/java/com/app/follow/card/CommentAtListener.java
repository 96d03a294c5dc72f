/*
 * Resolves a tapped "@nickname" in a comment to a user through the comment's at-map, which maps
 * nicknames to DynamicAtBean entries. onClick2 opens that user's page through the shared store.
 * isValidNickName reports whether the mentioned user is the signed-in account. Both stop early
 * when the map is null, lacks the name or holds a null entry for it.
 */
package com.app.follow.card;

import android.text.TextUtils;

import com.app.follow.bean.CommentBean;
import com.app.follow.bean.DynamicAtBean;
import com.app.user.account.AccountManager2;
import com.app.view.MentionTextView;

import app.context.AppState;
import app.config3.SharedHolder;

public class CommentAtListener implements MentionTextView.MentionClickListener {

    /**
     * Every lookup reads this comment's at-map, so the listener always answers for the comment it
     * was built with.
     */
    public final CommentBean comment;

    public CommentAtListener(CommentProvider commentProvider, CommentBean commentBean) {
        this.comment = commentBean;

    }

    @Override
    public void onClick2(String nickname) {
        if (comment.getmAtMap() == null || !comment.getmAtMap().containsKey((Object)nickname)) {
            return;
        } else {
            if (comment.getmAtMap().get((Object)nickname) == null) {
                return;
            }
            // A null or empty user id ends here without navigating. The application-wide context
            // from AppState is passed, not a view context.
            String uid = ((DynamicAtBean)comment.getmAtMap().get((Object)nickname)).getUser_id();
            if (TextUtils.isEmpty(uid)) {
                return;
            } else {
                SharedHolder.getInstance().store.openAnchorWithVideo(AppState.application, uid, null, 0, true);
                return;
            }
        }
    }

    @Override
    public boolean isValidNickName(String nickname) {
        if (comment.getmAtMap() == null || !comment.getmAtMap().containsKey((Object)nickname)) {
            return false;
        } else {
            if (comment.getmAtMap().get((Object)nickname) == null) {
                return false;
            }
            String userId = ((DynamicAtBean)comment.getmAtMap().get((Object)nickname)).getUser_id();
            // True only when the mapped user id matches the current account's id. TextUtils.equals
            // compares by content and accepts null on either side.
            return TextUtils.equals((CharSequence)userId, (CharSequence)AccountManager2.INSTANCE.getUserId());
        }
    }
}
