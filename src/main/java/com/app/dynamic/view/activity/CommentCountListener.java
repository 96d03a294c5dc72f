package com.app.dynamic.view.activity;

import com.app.dynamic.view.fragment.DetailListener;

/**
 * The feed detail page as its comment and like fragments see it: counts go to the page's pinned
 * tabs, and the scroll for the comment input goes through the page's comment callback.
 */
public class CommentCountListener implements DetailListener {
    public final DynamicDetailActivity activity;

    public CommentCountListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /** Scrolls the page for the comment input: inputHeight is taken off the screen, offset is where the input sits. */
    public void setScrollRange(int inputHeight, int offset) {
        if (activity.commentCallback != null) {
            activity.commentCallback.onInputShown(inputHeight, offset);
        }
    }

    public void updateLikeCount(long likeCount) {
        if (activity.pinnedView != null) {
            activity.pinnedView.setLikeNum(likeCount);
        }
    }

    public void onCommentCountChanged(long commentCount) {
        if (activity.pinnedView != null) {
            activity.pinnedView.setCommentNum(commentCount);
        }
    }
}
