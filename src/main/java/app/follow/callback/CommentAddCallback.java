/*
 * Handles the server's answer to posting a comment on a feed, and switches to the fragment's UI
 * thread before it touches the list. On success (code 1 with a CommentBean) the comment goes to
 * the head of the list, the feed's comment count rises by one and the updated feed is pushed into
 * the shared DynamicLiveData. Code 10 shows the server's error details. In each case the loading
 * state is cleared and the input is reset.
 */
package app.follow.callback;

import android.view.View;

import app.api.ResultCallback;
import app.dynamic.binder.LoadMoreBinder;
import app.feed.PostCommentMessage;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;

import com.app.follow.bean.CommentBean;
import com.app.follow.fragment.CommentFragment;
import com.app.follow.impl.livedata.DynamicLiveData;

import java.util.HashMap;

public class CommentAddCallback implements ResultCallback {
    public final CommentFragment fragment;
    /**
     * Only its emptiness is checked: a non-empty map adds a second click report with action 12
     * after the plain comment report.
     */
    public final HashMap replyMap;

    public CommentAddCallback(CommentFragment fragment, HashMap replyMap) {
        this.fragment = fragment;
        this.replyMap = replyMap;
    }

    @Override
    public void onResult(final int resultCode, final Object object) {
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading is cleared first, so the fragment can post again even when the method
                // returns early below; that early return on a null list also skips resetInput at
                // the end.
                fragment.loading = false;
                fragment.hideLoading();
                fragment.hideInputMethod();
                if (resultCode == 1 && object instanceof CommentBean) {
                    if (fragment.items == null) {
                        return;
                    }
                    // On an empty list the empty view is hidden and a load-more footer goes after
                    // the comment, so the list reads [comment, footer]; otherwise the new comment
                    // is inserted at index 0, above the older ones.
                    if (fragment.items.size() == 0) {
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.items.add((CommentBean) object);
                        fragment.items.add(new LoadMoreBinder.LoadMoreItem());
                    } else {
                        fragment.items.add(0, (CommentBean) object);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.dynamicBean != null) {
                        MomentsStats.reportMomentClick(fragment.dynamicBean, 5, fragment.videoDynamicSource, 1);
                        if (!replyMap.isEmpty()) {
                            MomentsStats.reportMomentClick(fragment.dynamicBean, 12,
                                    fragment.videoDynamicSource, 1);
                        }
                        StatReporter.reportEventSimple(fragment.dynamicBean.getFeed_id(),
                                fragment.dynamicBean.getC(), fragment.dynamicBean.getD(),
                                fragment.logTag, 17, false);
                        // The comment count is held as a string and parsed, so "4" becomes "5".
                        int cc = Integer.valueOf(fragment.dynamicBean.getComment_count()) + 1;
                        fragment.dynamicBean.setComment_count(String.valueOf(cc));
                        if(fragment.viewModel != null) {
                            // Publishing through the shared DynamicLiveData singleton lets other
                            // observers of that live data see the new count.
                            DynamicLiveData liveData = DynamicLiveData.Holder.INSTANCE;
                            liveData.setDynamicBean(fragment.dynamicBean);
                            fragment.viewModel.liveData = liveData;
                        }
                    }
                } else if (resultCode == 10) {
                    if (object instanceof PostCommentMessage.CommentErrorResult) {
                        PostCommentMessage.CommentErrorResult result =
                                (PostCommentMessage.CommentErrorResult) object;
                        CommentFragment.showCommentError(fragment, result.code, result.details);
                    }
                }
                // Runs for failures and unknown codes as well as for success.
                fragment.resetInput();
            }
        });

    }
}
