/*
 * Shows a short video's comment list and bottom input bar, and handles liking the feed, liking
 * comments, and sending, resending and deleting comments. onCreate reads the newInstance arguments
 * and wraps the same feed in two CommentDataSet objects and a LikeHelper. onViewCreated then
 * builds the adapter over commentPresenter and requests the first page through listPresenter. Feed
 * likes update the screen before the server answers, and the answers come back through callbacks
 * posted on mBaseHandler. Results spread to CommentLikeFragment and ChatFraShortVideo parents and,
 * as the shared FeedBO, over EventBus; the nested callback classes change this fragment's public
 * fields directly.
 */
package com.app.dynamic.view.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.app.account.session.UserSession;
import lib.common.dynamic.data.CommentDataSet;
import base.app.feed.data.CommentListCallback;
import base.app.feed.data.LikeHelper;
import base.app.feed.message.CommentListMessage;
import base.app.feed.view.comment.CommentDeleteCallback;
import base.app.feed.view.comment.CommentListResultHandler;
import base.app.feed.view.comment.CommentLoadMoreListener;
import base.app.page.PageStateObserver;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import base.app.stat.CommentStatTask;
import base.app.stats.EventTracker;
import app.callback.DensityUtil;
import app.callback.HttpCallback;
import app.logging.ThreadPools;
import app.ui.toast.ToastUtils;
import helper.common.text.StringUtil;
import de.greenrobot.event.EventBus;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.dynamic.view.adapter.ShortVideoCommentAdapter;
import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.dynamic.view.widget.OperationDialog;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import lib.app.common.ConfigReader;
import com.app.user.account.AccountInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torrovex.video.chat.activity.ChatFraShortVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情-评论
 */
public class ShortVideoCommentFragment extends BaseCommentLikeFragment
        implements ShortVideoCommentAdapter.OnCommentActionListener, OperationDialog.OnCommentOperationListener, DynamicBottomLayout.BottomActionListener, PageStateObserver.Listener {
    public static final String TAG = ShortVideoCommentFragment.class.getSimpleName();

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * key.
     */
    private static final String PARAM_FEED = "param_feed";
    private static final String PARAM_SOURCE = "param_source";
    private static final String PARAM_AUTHOR_UID = "param_author_uid";
    private static final String PARAM_SHORT_VIDEO_C = "param_short_video_c";

    public PullToRefreshListView commentListView;
    public ViewGroup firstCommentLayout;
    public TextView firstCommentText;
    public ProgressBar progressBar;
    /**
     * Created in onViewCreated. The send, resend and comment-like callbacks all redraw through it.
     */
    public ShortVideoCommentAdapter commentAdapter;

    /**
     * Comes from the arguments. After a successful like, the same object is also held by a
     * ChatFraShortVideo parent, and it is what postFeedEvent publishes.
     */
    public FeedBO feed = null;
    public int sourceType;
    public String authorUid;
    /**
     * Passed with each new comment id to CommentStatTask.
     */
    public String shortVideoCid;
    public Fragment parentFragment;

    /**
     * commentPresenter backs the adapter and handles send and delete, while listPresenter only
     * receives the first page request. Both wrap the same feed.
     */
    public CommentDataSet commentPresenter;//评论相关
    public CommentDataSet listPresenter;// 列表相关
    public LikeHelper likeHelper;

    /**
     * Set in onViewCreated. New comments and like-list entries are stamped with this account.
     */
    public AccountInfo currentAccount;//用户本人

    public View rootView = null;
    public boolean destroyed = true;

    /**
     * -1 means there is no reply target. Otherwise it is the adapter position of the tapped
     * comment, which onKeyboardShow scrolls to.
     */
    public int replyPosition = -1;//回复的评论

    /**
     * Arguments go into a Bundle because the framework keeps a fragment's arguments when it
     * recreates the fragment, and onCreate reads them back from there.
     */
    public static ShortVideoCommentFragment newInstance(FeedBO feedBO, int source, String authorUid, String cid) {
        ShortVideoCommentFragment commentFra = new ShortVideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_FEED, feedBO);
        bundle.putInt(PARAM_SOURCE, source);
        bundle.putString(PARAM_AUTHOR_UID, authorUid);
        bundle.putString(PARAM_SHORT_VIDEO_C, cid);
        commentFra.setArguments(bundle);
        return commentFra;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, feed stays null and the data sets and LikeHelper are built around
        // null.
        if (getArguments() != null) {
            feed = getArguments().getParcelable(PARAM_FEED);
            sourceType = getArguments().getInt(PARAM_SOURCE);
            getArguments().getInt("param_tab_type", 3);
            authorUid = getArguments().getString(PARAM_AUTHOR_UID);
            shortVideoCid = getArguments().getString(PARAM_SHORT_VIDEO_C);
        }

        commentPresenter = new CommentDataSet(feed);
        listPresenter = new CommentDataSet(feed);
        likeHelper = new LikeHelper(feed);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once per fragment instance and reused when the view is created
        // again; the lookups below still run every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_short_video_comment, container, false);
        }

        commentListView = rootView.findViewById(R.id.comment_list);
        ViewGroup.LayoutParams params = commentListView.getLayoutParams();
        // The list is the screen height minus 245dp. For example, a 1920px screen at 3x density
        // gives 1920 − 735 = 1185px. The keyboard handlers reuse this same formula.
        params.height = DensityUtil.getScreenHeight() - DensityUtil.dpToPx(245.0F);
        commentListView.setLayoutParams(params);

        firstCommentLayout = rootView.findViewById(R.id.layout_be_first_comment);
        firstCommentText = rootView.findViewById(R.id.txt_be_first_comment);
        progressBar = rootView.findViewById(R.id.progress_loading);

        // bottomLayout comes from the base class and may be absent. When present, sharing is
        // hidden and the source is set to 1.
        if (bottomLayout != null) {
            bottomLayout.setShareBtnShow(false);
            bottomLayout.setSource(1);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner is shown before the first page request below goes out.
        progressBar.setVisibility(View.VISIBLE);

        // Captured here; the like paths later check it for a ChatFraShortVideo.
        parentFragment = getParentFragment();

        currentAccount = UserSession.instance.getAccountInfo();

        if (bottomLayout != null) {
            bottomLayout.setCallback(this);

            // A liked feed shows the liked icon in every host. An unliked feed shows the personal
            // icon inside DynamicDetailActivity and the follow icon elsewhere. The same choice
            // recurs in applyLikeState and in the failure path.
            if (feed.isLiked()) {
                bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            } else {
                if (act instanceof DynamicDetailActivity) {
                    bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
                } else {
                    bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                }
            }
        }

        // Source 2 gets white text and source 1 a translucent dark gray; any other source keeps
        // the layout's color.
        if (sourceType == 2) {
            firstCommentText.setTextColor(0xffffffff);
        } else if (sourceType == 1) {
            firstCommentText.setTextColor(Color.parseColor("#99333333"));
        }

        // The adapter shares commentPresenter and likeHelper with this fragment, so comment and
        // like changes made here are what it draws.
        commentAdapter = new ShortVideoCommentAdapter(act, commentPresenter, likeHelper, sourceType, authorUid, this);

        commentListView.setAdapter(commentAdapter);
        // PULL_FROM_END means only a pull at the bottom of the list triggers
        // CommentLoadMoreListener.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentListView.setOnRefreshListener(new CommentLoadMoreListener(this));

        // 请求评论列表
        CommentListResultHandler resultHandler = new CommentListResultHandler(this);
        // The first page for this feed is requested through listPresenter. The answer goes to a
        // CommentListCallback, which holds listPresenter and a CommentListResultHandler bound to
        // this fragment.
        CommentListMessage message = new CommentListMessage(listPresenter.feed.getFeedId(), 1, 3,
                new CommentListCallback(listPresenter, resultHandler));
        HttpManager.getInstance().sendMessage(message);
        // act must be an Activity for this cast. The page-state callbacks below are empty here.
        PageStateObserver.register((Activity) act, this);
    }

    @Override
    public void onRefresh() {
        // The input hint is reset and the reply target cleared only when a bottom bar exists.
        super.onRefresh();
        if (bottomLayout != null) {
            bottomLayout.setInputTxtHint(getResources().getString(R.string.comment_hint));
            replyPosition = -1;
        }
    }

    @Override
    public void onDataRefresh() {
    }

    @Override
    public void onPageHidden() {
    }

    @Override
    public void onPageShown() {
    }

    /**
     * Scrolls the inner ListView to the top; it does nothing before the view exists.
     */
    public void scrollToTop() {
        if (commentListView != null) {
            ((ListView) commentListView.getRefreshableView()).smoothScrollToPosition(0);
        }
    }

    /**
     * Publishes the whole FeedBO so subscribers pick up the changed like and comment fields.
     */
    public void postFeedEvent() {
        EventBus.getDefault().post(feed);
    }

    @Override
    public void onLikeClick() {
        // Passes the current liked flag, so true means this click cancels a like.
        applyLikeState(feed.isLiked());
    }

    /**
     * Updates the screen before the server answers: icons and count change now, the liked flag
     * flips, and then LikeHelper sends the request. The LikeCallback keeps isLike, so
     * LikeResultRunnable can either confirm or reverse the change.
     */
    public void applyLikeState(boolean isLike) {

        if (isLike) {
            if (feed != null) {
                // Feed type ordinals 0 to 3 map to 1 to 4, and any other ordinal reports 0. For
                // example, ordinal 2 reports 3.
                int likeType = 0;
                switch (feed.getFeedType().ordinal()) {
                    case 0:
                        likeType = 1;
                        break;
                    case 1:
                        likeType = 2;
                        break;
                    case 2:
                        likeType = 3;
                        break;
                    case 3:
                        likeType = 4;
                        break;
                }
                // The report is sent only on cancelling, and only when feed is present.
                ConfigReader.reportCancelLike(2, (byte) likeType);
            }
            if (act instanceof DynamicDetailActivity) {
                bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
            } else {
                bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                if (parentFragment != null && parentFragment instanceof ChatFraShortVideo) {
                    ((ChatFraShortVideo) parentFragment).likeButton.setBackgroundResource(R.drawable.feed_like_follow_icon);
                }
            }
            // Clamped at zero: 5 becomes 4, and 0 stays 0.
            feed.setLikeCount(feed.getLikeCount() - 1 >= 0 ? feed.getLikeCount() - 1 : 0);
        } else {
            // Liking shows the liked icon whatever the host is.
            bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            if (parentFragment != null && parentFragment instanceof ChatFraShortVideo) {
                ((ChatFraShortVideo) parentFragment).likeButton.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            }
            feed.setLikeCount(feed.getLikeCount() + 1);
        }

        // The flag is flipped before the request; onLikeFailed sets it back to isLike.
        feed.setLiked(!isLike);
        likeHelper.likeFeed(isLike, new ShortVideoCommentFragment$LikeCallback(this, isLike));
    }

    // 点击底部发送按钮
    @Override
    public void onSendComment(String content, CommentBO replyComment) {
        // The reply target is cleared before sending, while replyComment still carries the comment
        // being answered.
        replyPosition = -1;
        sendComment(content, replyComment);

        // A ChatFraShortVideo parent records the send with action code 8.
        if (parentFragment != null && parentFragment instanceof ChatFraShortVideo) {
            ((ChatFraShortVideo) parentFragment).sendActionStat(8);
        }
    }

    /**
     * Reports the send, scrolls to the top and sends the comment. The new row is only built once
     * the server answers, and it is added on success and on failure alike. A failed comment
     * therefore stays in the list marked unsent, and tapping it resends it through likeComment.
     */
    public void sendComment(final String content, final CommentBO replyComment) {

        if (feed != null) {
            // Uses the same ordinal-to-code mapping as applyLikeState.
            byte streamType = 0;
            switch (feed.getFeedType().ordinal()) {
                case 0:
                    streamType = 1;
                    break;
                case 1:
                    streamType = 2;
                    break;
                case 2:
                    streamType = 3;
                    break;
                case 3:
                    streamType = 4;
                    break;
            }
            ConfigReader.reportComment(2, streamType);
        }

        scrollToTop();
        // A top-level comment sends "0" as its parent id; a reply sends the target's comment id.
        commentPresenter.sendComment((replyComment == null ? "0" : replyComment.getCommentId()), content, new HttpCallback() {

            @Override
            public void onResult(int result, Object objParam) {
                // A new CommentBO is built for each answer; the id and sent state below depend on
                // the result code.
                final CommentBO bo = new CommentBO();
                if (result == 1) {
                    // Only a String payload gives the comment its id and marks it sent. The stats
                    // task needs that id as well.
                    if (objParam != null && objParam instanceof String) {
                        String cid = (String) objParam;
                        bo.setCommentId(cid);
                        bo.setSendSuccess(true); // 将新增的评论的发送状态设置为成功
                        // 统计
                        EventTracker tracker = new EventTracker();
                        String shortVideoCid = ShortVideoCommentFragment.this.shortVideoCid;
                        ThreadPools.execute(new CommentStatTask(tracker, cid, shortVideoCid));
                    }
                    // 统计相关
                    logCommentAction(ShortVideoCommentFragment.this, UserSession.instance.getUid(), 3);
                } else if (result == 2) {
                    bo.setSendSuccess(false); // 将新增的评论的发送状态设置为失败
                    ToastUtils.show(act, R.string.connect_failure, Toast.LENGTH_SHORT);
                } else if (result == 4) {
                    bo.setSendSuccess(false); // 将新增的评论的发送状态设置为失败
                    ToastUtils.show(act, R.string.connect_failure, Toast.LENGTH_SHORT);
                }
                // 不管成功或失败，都填充新增评论的信息
                bo.setUserId(currentAccount.uid);
                bo.setNickname(currentAccount.nickname);
                bo.userAvatar = currentAccount.face;
                bo.setLevel((int) currentAccount.level);
                bo.setBadge(currentAccount.wornBadge);
                bo.setCreateTime(System.currentTimeMillis());
                bo.setContent(content);

                // A reply copies the target's user, nickname, level and id, so the row can show
                // whom it answers.
                if (replyComment != null) {
                    bo.setCommentType(CommentBO.CommentType.AT_SOMEONE);
                    bo.setReplyUserId(replyComment.getUserId());
                    bo.setReplyNickname(replyComment.getNickname());
                    bo.setReplyLevel(replyComment.getLevel());
                    bo.setReplyCommentId(replyComment.getCommentId());
                } else {
                    bo.setCommentType(CommentBO.CommentType.AT_CONTENT);
                }

                // Only sent comments change the count and top comment held by the parent.
                if (bo.isSendSuccess()) {
                    // 更新评论数量
                    updateCommentCount(ShortVideoCommentFragment.this, bo, true);
                }

                // The row is added to both the data set and the adapter. The adapter's own list
                // drives the empty-state check below.
                commentPresenter.getComments().add(bo);
                commentAdapter.addComment(bo);
                commentAdapter.notifyDataSetChanged();
                scrollToTop();
                // The "be the first" prompt is hidden once the adapter holds any comment.
                if (commentAdapter.comments.size() != 0) {
                    firstCommentLayout.setVisibility(View.GONE);
                } else {
                    firstCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onAvatarClick(String userId) {
        BaseAnchorAct.launch(act, userId, null, 9, false);
    }

    /**
     * The viewer's own comment opens dialog 1 with no reply target. If the viewer owns the feed,
     * dialog 3 opens; otherwise dialog 2 opens. For 3 and 2 the position is kept for the keyboard
     * scroll. For example, the feed owner tapping someone else's comment at position 4 gets dialog
     * 3 and replyPosition 4.
     */
    @Override
    public void onCommentItemClick(CommentBO comment, int position) {
        StringUtil.track(feed.getFeedId(), 7);
        bottomLayout.setMode(0);
        // TextUtils.equals also copes with null ids on either side.
        if (TextUtils.equals(comment.getUserId(), currentAccount.uid)) {
            new OperationDialog(act, 1, comment, this);
            replyPosition = -1;
            bottomLayout.collapseInput();
        } else if (TextUtils.equals(feed.getUserId(), currentAccount.uid)) {
            new OperationDialog(act, 3, comment, this);
            replyPosition = position;
            bottomLayout.collapseInput();
        } else {
            new OperationDialog(act, 2, comment, this);
            replyPosition = position;
        }
    }

    @Override
    public void onCommentClick(CommentBO comment) {
        // Tapping a comment row resends it through likeComment.
        likeComment(comment);
    }

    @Override
    public void onCommentDelete(CommentBO comment) {
        // Both the adapter's delete and the dialog's delete use deleteComment.
        deleteComment(comment);
    }

    /** The operation dialog's delete entry (OperationDialog.OnCommentOperationListener). */
    @Override
    public void onDelete(CommentBO comment) {
        deleteComment(comment);
    }

    @Override
    public void onCommentLikeClick(CommentBO comment) {
        // The request asks for the opposite of the current flag. The callback keeps the current
        // flag so it can be restored on failure.
        boolean isLike = comment.isLiked();
        likeHelper.likeComment(!isLike, comment.getCommentId(), new ShortVideoCommentFragment$CommentLikeCallback(this, comment, isLike));
    }

    @Override
    public void onReply(CommentBO targetComment) {
        if (bottomLayout != null) {
            // The input hint becomes "@" plus the nickname, and the target is stored on the bottom
            // bar as the reply target.
            bottomLayout.setInputTxtHint(new StringBuilder("@").append(targetComment.getNickname()).toString());
            bottomLayout.setMode(2);
            bottomLayout.replyComment = targetComment;

            final Fragment parent = getParentFragment();
            // Inside a CommentLikeFragment, its pager switches to page 0 after 300 ms.
            if (parent != null && parent instanceof CommentLikeFragment) {
                bottomLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        ((CommentLikeFragment) parent).getViewPager().setCurrentItem(0);
                    }
                }, 300);
            }
        }
    }

    /**
     * Resends an existing comment with its stored reply id and content. Unlike sendComment, no new
     * row is added: the same object takes the new id and sent state, and setSending(false) plus a
     * redraw run for every result code.
     */
    public void likeComment(final CommentBO comment) {

        commentPresenter.sendComment(comment.getReplyCommentId(), comment.getContent(), new HttpCallback() {

            @Override
            public void onResult(int result, Object objParam) {
                // On success without a String payload, neither the id, the count nor the stats
                // change.
                if (result == 1) {
                    if (objParam != null && objParam instanceof String) {
                        String cid = (String) objParam;
                        comment.setCommentId(cid);
                        comment.setSendSuccess(true); // 将重发的评论的发送状态设置为成功

                        // 更新评论数量
                        updateCommentCount(ShortVideoCommentFragment.this, comment, true);

                        // 统计
                        EventTracker tracker = new EventTracker();
                        String shortVideoCid = ShortVideoCommentFragment.this.shortVideoCid;
                        ThreadPools.execute(new CommentStatTask(tracker, cid, shortVideoCid));
                    }
                } else if (result == 2) {
                    comment.setSendSuccess(false); // 将评论的发送状态设置为失败
                    ToastUtils.show(act, R.string.connect_failure, Toast.LENGTH_SHORT);
                } else if (result == 4) {
                    comment.setSendSuccess(false); // 将评论的发送状态设置为失败
                    ToastUtils.show(act, R.string.connect_failure, Toast.LENGTH_SHORT);
                }
                comment.setSending(false);
                commentAdapter.notifyDataSetChanged();
            }
        });
    }

    public void deleteComment(final CommentBO comment) {
        // A comment created less than 5 seconds ago waits 5 seconds before the delete request. For
        // example, one created 2 seconds ago is deleted 7 seconds after creation. A create time of
        // 0 skips the wait.
        if (comment.getCreateTime() != 0 && System.currentTimeMillis() - comment.getCreateTime() < 5 * 1000) {
            mBaseHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    removeComment(ShortVideoCommentFragment.this, comment);
                }
            }, 5 * 1000);
        } else {
            // Older comments are deleted at once, and CommentDeleteCallback handles the answer.
            commentPresenter.deleteComment(comment.getCommentId(), new CommentDeleteCallback(this, comment));
        }
    }

    /**
     * Sends a "kewl_video_comment" stat event; a null reuserid is sent as an empty string.
     */
    public final void reportCommentAction(String reuserid, int action) {
        StatEvent event = new EventBuilder("kewl_video_comment");
        event.addParam("reuserid ", reuserid == null ? "" : reuserid);
        event.params.put("action", Integer.valueOf(action));
        event.send();
    }

    /**
     * Both getters return the same mBaseHandler, so feed-like and comment-like results run on one
     * handler in the order they were posted.
     */
    public static Handler getLikeHandler(ShortVideoCommentFragment fragment) {
        return fragment.mBaseHandler;
    }

    public static Handler getCommentLikeHandler(ShortVideoCommentFragment fragment) {
        return fragment.mBaseHandler;
    }

    /**
     * Static bridges that the anonymous callbacks and CommentDeleteCallback call with the
     * fragment.
     */
    public static void logCommentAction(ShortVideoCommentFragment fragment, String reuserid, int action) {
        fragment.reportCommentAction(reuserid, action);
    }

    public static void removeComment(ShortVideoCommentFragment fragment, CommentBO comment) {
        fragment.commentPresenter.deleteComment(comment.getCommentId(), new CommentDeleteCallback(fragment, comment));
    }

    /**
     * Acts only when the parent is a CommentLikeFragment. Both branches make this comment the only
     * top comment. Adding sets the commented flag and adds 1 to the count; removing clears the
     * flag and subtracts 1 with no floor. The count then reaches the pinned view, the tabs,
     * EventBus and a ChatFraShortVideo grandparent. For example, a count of 9 followed by an add
     * shows 10 everywhere.
     */
    public static void updateCommentCount(ShortVideoCommentFragment fragment, CommentBO comment, boolean isAdd) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
            CommentLikeFragment likeFragment = (CommentLikeFragment) parentFragment;
            List<CommentBO> topComments = likeFragment.feed.getTopComments();
            // A null list is replaced here and stored back on the feed by setTopComments below.
            if (topComments == null) {
                topComments = new ArrayList<>();
            }
            if (isAdd) {
                topComments.clear();
                topComments.add(comment);
                likeFragment.feed.setCommented(true);
                FeedBO feed = likeFragment.feed;
                feed.setCommentCount(feed.getCommentCount() + 1L);
            } else {
                topComments.clear();
                topComments.add(comment);
                likeFragment.feed.setCommented(false);
                FeedBO feed = likeFragment.feed;
                feed.setCommentCount(feed.getCommentCount() - 1L);
            }
            Activity act = fragment.act;
            if (act instanceof DynamicDetailActivity) {
                ((DynamicDetailActivity) act).getPinnedView().setCommentNum(likeFragment.feed.getCommentCount());
            }
            likeFragment.getTabsView().setCommentNum(likeFragment.feed.getCommentCount());
            likeFragment.feed.setTopComments(topComments);
            likeFragment.postFeedEvent();
            Fragment grandParent = parentFragment.getParentFragment();
            if (grandParent != null && grandParent instanceof ChatFraShortVideo) {
                ChatFraShortVideo video = (ChatFraShortVideo) grandParent;
                // The grandparent takes the same FeedBO object, with its count narrowed to int.
                video.setCommentCount((int) (video.feed = likeFragment.feed).getCommentCount());
            }
        }
    }

    /**
     * Matches entries by user id and removes the last match only. The same list object is changed
     * and returned.
     */
    public List<LikeBO> removeLike(List<LikeBO> likes, LikeBO like) {
        LikeBO found = null;
        for (LikeBO item : likes) {
            if (item.getUserId().equals(like.getUserId())) {
                found = item;
            }
        }
        if (found != null) {
            likes.remove(found);
        }
        return likes;
    }

    /**
     * Returns true at the first entry with the same user id.
     */
    public boolean containsLike(List<LikeBO> likes, LikeBO like) {
        for (LikeBO item : likes) {
            if (item.getUserId().equals(like.getUserId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onKeyboardShow(int bottomMargin) {
        // Only with a reply target is the list resized. It shrinks by the keyboard margin and
        // takes that margin at its bottom. For example, 1920 − 735 − 800 = 385px. The scroll runs
        // 300 ms later.
        if (replyPosition != -1) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
            params.height = DensityUtil.getScreenHeight() - DensityUtil.dpToPx(245.0F) - bottomMargin;
            params.bottomMargin = bottomMargin;
            commentListView.setLayoutParams(params);
            mBaseHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // 滚动到回复的评论
                    int position = replyPosition;
                    // replyPosition is read when the runnable runs. Position 0 never takes this
                    // branch, and a position above 0 scrolls to replyPosition + 1.
                    if (position > 0 && position != commentListView.getBottom()) {
                        commentListView.getRefreshableView().smoothScrollToPosition(replyPosition + 1);
                    } else if (replyPosition == commentListView.getBottom()) {
                        commentListView.getRefreshableView().smoothScrollToPosition(commentListView.getBottom());
                    }
                }
            }, 300L);
        }
        // 调试信息，结果未使用
        new StringBuilder("  keyBoardShow position:").append(replyPosition).append("   listView.height:")
                .append(commentListView.getHeight()).toString();
    }

    @Override
    public void onKeyboardHide(int keyboardHeight) {
        // 调试信息，结果未使用
        new StringBuilder("  keyBoardHide position:").append(replyPosition).append("   listView.height:")
                .append(commentListView.getHeight()).toString();
        // Always restores the base height and a zero bottom margin, whether or not a reply target
        // was set.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) commentListView.getLayoutParams();
        params.height = DensityUtil.getScreenHeight() - DensityUtil.dpToPx(245.0F);
        params.bottomMargin = 0;
        commentListView.setLayoutParams(params);
    }
}
