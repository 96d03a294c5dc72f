/*
 * Handles the result of posting a reply under a comment, on the comment page's UI thread. On
 * success the reply row goes directly below the row at replyIndex and is cached at the head of
 * that comment's list in repliesByCommentId. The positions of later rows are then shifted and
 * stats are sent for the feed. Result code 10 shows the server's error details, and the input is
 * reset in every case.
 */
package app.follow.callback;

import app.api.ResultCallback;
import app.feed.PostReplyMessage;
import app.jsbridge.StatReporter;
import app.moments.MomentsStats;

import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.fragment.CommentFragment;

import java.util.HashMap;
import java.util.LinkedList;

public class ReplyAddCallback implements ResultCallback {
    public final CommentFragment fragment;
    public final String commentId;
    public final String replyId;
    /**
     * Only its emptiness matters: a non-empty map adds a second exposure report with action 12.
     */
    public final HashMap replyMap;
    public ReplyAddCallback(CommentFragment frag, String cid, String reId, HashMap replyMap) {
        fragment = frag;
        commentId = cid;
        replyId = reId;
        this.replyMap = replyMap;
    }

    @Override
    public void onResult(final int resultCode, final Object object) {
        fragment.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fragment.hideLoading();
                fragment.hideInputMethod();
                if (resultCode == 1 && object instanceof CommentReplayInfo) {
                    // With replyIndex 3 the reply lands at index 4 and pushes the old row 4 and
                    // everything after it down by one; incrementReplyPosition is then given index
                    // 4.
                    fragment.items.add(fragment.replyIndex + 1, (CommentReplayInfo) object);
                    LinkedList<CommentReplayInfo> repList = fragment.repliesByCommentId.get(commentId);
                    // Creates the cached list the first time a comment gets a reply, so the get
                    // below has a list to add to.
                    if (repList == null) {
                        fragment.repliesByCommentId.put(commentId, new LinkedList<>());
                    }
                    // Added at index 0, newest first, which matches its place as the first row
                    // under the comment.
                    fragment.repliesByCommentId.get(commentId).add(0, (CommentReplayInfo) object);
                    fragment.incrementReplyPosition(fragment.replyIndex + 1);
                    fragment.adapter.notifyDataSetChanged();
                    if (fragment.dynamicBean != null) {
                        StatReporter.reportEventSimple(fragment.dynamicBean.getFeed_id(),
                                fragment.dynamicBean.getC(), fragment.dynamicBean.getD(),
                                fragment.logTag, 17, false);

                        // Action 11 is reported for every successful reply; replyId is the id
                        // passed to the constructor, not an id read from the new reply.
                        MomentsStats.reportMomentExpose(fragment.dynamicBean,
                                replyId, 11, fragment.videoDynamicSource, 1);
                        if (!replyMap.isEmpty()) {
                            MomentsStats.reportMomentExpose(fragment.dynamicBean,
                                    replyId, 12, fragment.videoDynamicSource, 1);
                        }
                    }
                } else if (resultCode == 10) {
                    if (object instanceof PostReplyMessage.ReplyErrorResult) {
                        PostReplyMessage.ReplyErrorResult result =
                                (PostReplyMessage.ReplyErrorResult) object;
                        CommentFragment.showCommentError(fragment, result.code, result.details);
                    }
                }
                fragment.resetInput();
            }
        });

    }
}
