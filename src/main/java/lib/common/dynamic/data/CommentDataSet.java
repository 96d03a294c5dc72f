/*
 * Keeps one feed's loaded comments in a list and exchanges them with the server. requestComments
 * pages forward with the lastId cursor and appends converted comments, sendComment posts either a
 * top-level comment or a reply, and deleteComment asks for one removal. Answers to requestComments
 * and sendComment are reposted to the main thread before the caller's callback runs, so that is
 * where comments, lastId and hasMore change. Two overlapping requestComments calls both send the
 * same lastId, so that page is appended twice.
 */
package lib.common.dynamic.data;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.callback.HttpCallback;
import app.feed.CommentDeleteRequest;
import app.feed.CommentListRequest;
import app.feed.PostCommentMessage;
import app.feed.PostReplyMessage;
import app.logging.MainHandler;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.presenter.bo.CommentConfig;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.follow.bean.CommentBean;
import com.app.follow.bean.CommentReplayInfo;
import com.app.follow.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one feed as its comment tabs show them: pages loaded through the feed comment
 * list request (cursor lastId), a comment or a reply sent (the answer carries the new comment's
 * id), a comment deleted.
 */
public class CommentDataSet {
    public final FeedBO feed;
    public final List<CommentBO> comments = new ArrayList<>();
    /**
     * An empty cursor asks for the first page; each successful page replaces it with the cursor
     * the server returned.
     */
    public String lastId = "";
    /**
     * Starts at 1 so a first load looks possible; afterwards it mirrors the last page, and
     * requestComments never checks it before sending.
     */
    public int hasMore = 1;

    public CommentDataSet(FeedBO feed) {
        this.feed = feed;
    }

    public List<CommentBO> getComments() {
        return comments;
    }

    /**
     * The next page, on the main thread: its comments are added, and the callback hears 1 with a
     * CommentConfig whose total is the feed's comment count (or the loaded count when larger),
     * else the failure.
     */
    public void requestComments(final HttpCallback callback) {
        CommentListRequest request = new CommentListRequest(feed.getFeedId(), lastId, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                // The network answer may arrive on another thread; reposting keeps list changes
                // and the callback on the main thread.
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 1 && data instanceof CommentListRequest.CommentListResult) {
                            CommentListRequest.CommentListResult page = (CommentListRequest.CommentListResult) data;
                            lastId = page.lastId;
                            hasMore = page.hasMore;
                            if (page.comments != null) {
                                for (CommentBean bean : page.comments) {
                                    comments.add(toCommentBO(bean));
                                }
                            }
                            CommentConfig config = new CommentConfig();
                            // The larger of the two is reported, e.g. a feed count of 40 with 55
                            // comments loaded gives 55, while 40 with 20 loaded gives 40.
                            config.totalCount = Math.max(feed.getCommentCount(), comments.size());
                            callback.onResult(1, config);
                        } else {
                            // Failures and unexpected data pass through unchanged, leaving the
                            // list and cursor as they were.
                            callback.onResult(resultCode, data);
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Sends text as a comment on the feed ("0" or no replyId) or as a reply to comment replyId;
     * the callback hears, on the main thread, 1 with the new comment's id, else the failure code.
     */
    public void sendComment(String replyId, String content, final HttpCallback callback) {
        // An empty or "0" replyId means a comment on the feed itself; anything else is a reply to
        // that comment.
        if (TextUtils.isEmpty(replyId) || "0".equals(replyId)) {
            HttpManager.getInstance().sendMessage(new PostCommentMessage(feed.getFeedId(), content, null, new ResultCallback() {
                @Override
                public void onResult(final int resultCode, final Object data) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCode == 1 && data instanceof CommentBean) {
                                callback.onResult(1, ((CommentBean) data).getComment_id());
                            } else {
                                callback.onResult(resultCode, data);
                            }
                        }
                    });
                }
            }));
            return;
        }
        // The replied-to user is looked up only among comments already loaded; if the target is
        // not in the list, the reply still goes out with an empty toUid.
        String toUid = "";
        for (CommentBO comment : comments) {
            if (TextUtils.equals(comment.getCommentId(), replyId)) {
                toUid = comment.getUserId();
                break;
            }
        }
        HttpManager.getInstance().sendMessage(new PostReplyMessage(replyId, content, toUid, replyId, null, new ResultCallback() {
            @Override
            public void onResult(final int resultCode, final Object data) {
                MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == 1 && data instanceof CommentReplayInfo) {
                            callback.onResult(1, ((CommentReplayInfo) data).getComment_id());
                        } else {
                            callback.onResult(resultCode, data);
                        }
                    }
                });
            }
        }));
    }

    /**
     * The callback gets the request's answer directly, not via the main thread, and the comment
     * stays in comments until the caller removes it.
     */
    public void deleteComment(String commentId, HttpCallback callback) {
        HttpManager.getInstance().sendMessage(new CommentDeleteRequest(commentId, callback));
    }

    public static CommentBO toCommentBO(CommentBean bean) {
        CommentBO bo = new CommentBO();
        bo.setCommentId(bean.getComment_id());
        // A missing content object becomes empty text, and a null user leaves the id, nickname and
        // avatar unset.
        bo.setContent(bean.getContent() != null ? bean.getContent().getText() : "");
        bo.setCreateTime(bean.getCreate_time());
        bo.liked = bean.getIs_like() == 1;
        UserInfo user = bean.getUser();
        if (user != null) {
            bo.setUserId(user.getUid());
            bo.setNickname(user.getNickname());
            bo.userAvatar = user.getFace();
        }
        // Comments from the server are all marked AT_CONTENT and already sent, whichever page they
        // came from.
        bo.setCommentType(CommentBO.CommentType.AT_CONTENT);
        bo.setSendSuccess(true);
        return bo;
    }
}
