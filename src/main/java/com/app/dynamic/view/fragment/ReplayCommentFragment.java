/*
 * Shows the comment list of one feed, loads it through a CommentDataSet, and lets the user send,
 * reply to, delete and resend comments or open a user's page. setPresenter must run before the
 * view is created, because onViewCreated builds the adapter over the presenter and starts the
 * first load. Load results arrive in ReplayCommentLoadCallback, which toggles the empty-state
 * layout and the load-more header and informs a parent CommentLikeFragment. Sends and resends go
 * through presenter.sendComment, and successful ones reach updateCommentList, which rewrites the
 * parent feed's comment count and pushes it to the tabs, the count listener and a ChatFraReplay
 * grandparent. Deletes go through presenter.deleteComment with a CommentDeleteCallback.
 */
package com.app.dynamic.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.app.account.session.UserSession;
import base.app.router.DefaultRouter;
import lib.app.common.ConfigReader;
import base.app.service.ServiceLocator;
import app.callback.HttpCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import lib.common.dynamic.data.CommentDataSet;

import core.app.dynamic.view.listener.CommentListScrollListener;
import core.app.dynamic.view.listener.CommentListTouchListener;
import core.app.dynamic.view.listener.CommentDeleteCallback;
import core.debug.log.helper.Logger;
import helper.common.text.StringUtil;

import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.presenter.bo.CommentConfig;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.activity.CommentCountListener;
import com.app.dynamic.view.adapter.ReplayCommentAdapter;
import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.dynamic.view.widget.OperationDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.activity.ChatFraReplay;

import java.util.ArrayList;
import java.util.List;

public class ReplayCommentFragment extends BaseFra implements ReplayCommentAdapter.CommentActionListener, OperationDialog.OnCommentOperationListener {
    /**
     * Chooses the colour scheme: 2 gives white text, 1 gives dark text, and any other value keeps
     * the layout's colours; it defaults to 1 when the argument is absent.
     */
    public int source;
    public View loadMoreView = null;
    /**
     * Part of the list header that is hidden until a load reports more than 10 comments;
     * getLoadMoreHeight reads its height only while it is visible.
     */
    public View loadMoreContainer = null;
    public TextView loadMoreText = null;
    public TextView loadMoreDivider = null;
    public ListView listView = null;
    public TextView firstCommentText = null;
    public ViewGroup firstCommentLayout = null;
    /**
     * Input bar shared with the parent; onReply, onCommentClick and onReply's delayed page switch
     * all depend on it, so it should be set through setBottomLayout before comments can be
     * clicked.
     */
    public DynamicBottomLayout bottomLayout = null;
    public boolean visibleFlag = true;
    /**
     * Stored as a DetailListener but cast to CommentCountListener where it is used, so an object
     * passed in must implement both.
     */
    public DetailListener commentCountListener;
    /**
     * Stays true until the first successful load has been processed, so the callback can tell the
     * first result from later pages.
     */
    public boolean firstLoad = true;
    public boolean userVisible = true;
    public AccountInfo accountInfo = null;
    public FeedBO feed = null;
    public ReplayCommentAdapter adapter = null;
    /**
     * Owns the comment list that the adapter shows; sent comments are appended to it directly, and
     * the fragment calls notifyDataSetChanged itself.
     */
    public CommentDataSet presenter = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The feed is required: sendComment null-checks it, but onCommentClick reads it
            // without a check.
            this.source = getArguments().getInt("param_source", 1);
            this.feed = (FeedBO) getArguments().getParcelable("param_feed");
            TextUtils.equals(this.feed.getUserId(), UserSession.instance.getUserId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        this.firstCommentLayout = (ViewGroup) view.findViewById(R.id.layout_be_first_comment);
        this.firstCommentText = (TextView) view.findViewById(R.id.txt_be_first_comment);
        this.listView = (ListView) view.findViewById(R.id.list_comments);
        this.listView.setOnScrollListener(new CommentListScrollListener(this));
        this.listView.setOnTouchListener(new CommentListTouchListener(this));
        // The header is inflated with the application context and no parent because it is handed
        // to the ListView as a header rather than attached to the fragment layout.
        this.loadMoreView = LayoutInflater.from(AppState.application).inflate(R.layout.item_load_more, null);
        this.loadMoreContainer = this.loadMoreView.findViewById(R.id.layout_load_more_container);
        this.loadMoreText = (TextView) this.loadMoreView.findViewById(R.id.txt_load_more);
        this.loadMoreDivider = (TextView) this.loadMoreView.findViewById(R.id.txt_load_more_divider);
        this.loadMoreText.setText(R.string.load_more_moment);
        // The load-more text and divider colours follow source: 2 uses white text, 1 uses grey
        // text with a light divider.
        if (this.source == 2) {
            this.loadMoreText.setTextColor(-1);
            this.loadMoreDivider.setBackgroundColor(Color.parseColor("#4DFFFFFF"));
        } else if (this.source == 1) {
            this.loadMoreText.setTextColor(Color.parseColor("#99333333"));
            this.loadMoreDivider.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
        }
        this.loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click on the header requests the next batch with a fresh load callback, the
                // same as loadComments.
                ReplayCommentFragment.reloadComments(ReplayCommentFragment.this);
            }
        });
        // The container stays hidden until the load callback finds more than 10 comments on the
        // first load.
        this.loadMoreContainer.setVisibility(View.GONE);
        // The header is added here, before onViewCreated sets the adapter, which older ListView
        // versions require.
        this.listView.addHeaderView(this.loadMoreView);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // accountInfo is filled here and read later when a sent comment is built and when a click
        // is classified, so those paths depend on the view having been created.
        this.accountInfo = UserSession.instance.getAccountInfo();
        if (this.source == 2) {
            this.firstCommentText.setTextColor(-1);
        } else if (this.source == 1) {
            this.firstCommentText.setTextColor(Color.parseColor("#99333333"));
        }
        // The adapter and the load below both use presenter, so setPresenter must have been called
        // before the view is created.
        this.adapter = new ReplayCommentAdapter(this.presenter, this.source, this);
        this.listView.setAdapter(this.adapter);
        loadComments();
        super.onViewCreated(view, savedInstanceState);
    }

    public int getLoadMoreHeight() {
        // Returns 0 unless the container exists and is VISIBLE (value 0), so a hidden header adds
        // no height to layout calculations.
        return (this.loadMoreContainer == null || this.loadMoreContainer.getVisibility() != 0) ? 0 : this.loadMoreContainer.getHeight();
    }

    /**
     * Measures only the children currently attached to the list, not every adapter item. For
     * example, 3 attached children of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
     */
    public int getListHeight() {
        ListView lv = this.listView;
        ListAdapter ladapter = lv.getAdapter();
        if (ladapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < lv.getChildCount(); i++) {
            totalHeight += lv.getChildAt(i).getMeasuredHeight();
        }
        return (lv.getDividerHeight() * (lv.getChildCount() - 1)) + totalHeight;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The flag is recorded before the base call so it already holds the new value while the
        // base class reacts.
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void loadComments() {
        this.presenter.requestComments(new ReplayCommentLoadCallback(this));
    }

    public void scrollToBottom() {
        if (this.listView != null) {
            // The list's bottom pixel coordinate is used as the selection position, which moves
            // the selection towards the end of the list.
            this.listView.setSelection(this.listView.getBottom());
        }
    }

    public void setBottomLayout(DynamicBottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void sendComment(String sendTxt, CommentBO commentBO) {
        // Feed types beyond the four mapped ordinals leave type at 0. For example, ordinal 2
        // reports type 3 through reportComment(2, 3).
        int type = 0;
        if (this.feed != null) {
            // maps the feed label position to the reported type
            switch (this.feed.getFeedType().ordinal()) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                case 3:
                    type = 4;
                    break;
            }
            ConfigReader.reportComment(2, (byte) type);
        }
        scrollToBottom();
        // A top-level comment sends reply id "0"; a reply sends the id of the comment being
        // answered.
        String replyId = commentBO == null ? "0" : commentBO.getCommentId();
        final String str = sendTxt;
        final CommentBO commentBO2 = commentBO;
        this.presenter.sendComment(replyId, sendTxt, new HttpCallback() {
            @Override
            public void onResult(int status, Object ob) {
                // The result is a new local comment built from the current account. It stays
                // unsuccessful when the status is a failure or when a success does not carry a
                // String id.
                CommentBO bo = new CommentBO();
                switch (status) {
                    case 1:
                        if (ob != null && (ob instanceof String)) {
                            bo.setCommentId((String) ob);
                            bo.setSendSuccess(true);
                        }
                        break;
                    case 2:
                        bo.setSendSuccess(false);
                        ToastUtils.show(ReplayCommentFragment.this.act, R.string.connect_failure, 0);
                        break;
                    case 4:
                        bo.setSendSuccess(false);
                        ToastUtils.show(ReplayCommentFragment.this.act, R.string.connect_failure, 0);
                        break;
                }
                // Author fields come from accountInfo, so the view must have been created before
                // this callback runs.
                bo.setUserId(ReplayCommentFragment.this.accountInfo.uid);
                bo.setNickname(ReplayCommentFragment.this.accountInfo.nickname);
                bo.userAvatar = ReplayCommentFragment.this.accountInfo.face;
                bo.setLevel((int) ReplayCommentFragment.this.accountInfo.level);
                bo.setBadge(ReplayCommentFragment.this.accountInfo.wornBadge);
                bo.setCreateTime(System.currentTimeMillis());
                bo.setContent(str);
                // A reply becomes AT_SOMEONE and copies the target's user, nickname, level and id;
                // a top-level comment becomes AT_CONTENT.
                CommentBO commentBO = commentBO2;
                if (commentBO != null) {
                    bo.setCommentType(CommentBO.CommentType.AT_SOMEONE);
                    bo.setReplyUserId(commentBO.getUserId());
                    bo.setReplyNickname(commentBO.getNickname());
                    bo.setReplyLevel(commentBO.getLevel());
                    bo.setReplyCommentId(commentBO.getCommentId());
                } else {
                    bo.setCommentType(CommentBO.CommentType.AT_CONTENT);
                }
                // Only a confirmed send changes the parent feed's count. A failed comment is still
                // appended below, so it shows in the list and can be resent through onResendClick.
                if (bo.isSendSuccess()) {
                    ReplayCommentFragment.updateCommentList(ReplayCommentFragment.this, bo, true);
                }
                ReplayCommentFragment.this.presenter.getComments().add(bo);
                ReplayCommentFragment.this.adapter.notifyDataSetChanged();
                ReplayCommentFragment.this.scrollToBottom();
                // The list is never empty right after the add, so this hides the "be first"
                // layout.
                if (ReplayCommentFragment.this.presenter.getComments().size() != 0) {
                    ReplayCommentFragment.this.firstCommentLayout.setVisibility(View.GONE);
                } else {
                    ReplayCommentFragment.this.firstCommentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onDelete(CommentBO commentBO) {
        // A delete request from the adapter is passed to submitComment, which waits if the comment
        // is less than 5 seconds old.
        submitComment(commentBO);
    }

    @Override
    public void onReply(CommentBO commentBO) {
        if (this.bottomLayout != null) {
            // Puts "@nickname" in the input hint, switches the bottom bar to mode 2 and stores the
            // target, so the next send from the bar carries the reply.
            this.bottomLayout.setInputTxtHint(Logger.builder("@").append(commentBO.getNickname()).toString());
            this.bottomLayout.setMode(2);
            this.bottomLayout.replyComment = commentBO;
        }
        Fragment fragment = getParentFragment();
        // Inside a CommentLikeFragment the pager moves to page 0 after 300 ms; posting on
        // bottomLayout runs it on the UI thread once the bottom bar is set.
        if (fragment != null && (fragment instanceof CommentLikeFragment) && this.bottomLayout != null) {
            final Fragment finalFragment = fragment;
            this.bottomLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((CommentLikeFragment) finalFragment).getViewPager().setCurrentItem(0);
                }
            }, 300);
        }
    }

    @Override
    public void onResendClick(CommentBO commentBO) {
        updateComment(commentBO);
    }

    @Override
    public void onCommentClick(CommentBO commentBO) {
        StringUtil.track(this.feed.getFeedId(), 7);
        this.bottomLayout.setMode(0);
        // The checks run in order: the user's own comment opens dialog mode 1 even on their own
        // feed, another user's comment on the user's feed opens mode 3, and anything else opens
        // mode 2.
        if (TextUtils.equals(commentBO.getUserId(), this.accountInfo.uid)) {
            new OperationDialog(this.act, 1, commentBO, this);
        } else if (TextUtils.equals(this.feed.getUserId(), this.accountInfo.uid)) {
            new OperationDialog(this.act, 3, commentBO, this);
        } else {
            new OperationDialog(this.act, 2, commentBO, this);
        }
    }

    @Override
    public void onUserClick(String userId) {
        ((DefaultRouter) ServiceLocator.getInstance().provider).openUserPage(this.act, userId, null, 9, true, -1);
    }

    public void submitComment(final CommentBO commentBO) {
        // comments created less than 5 seconds ago are handled after a delay
        if (commentBO.getCreateTime() == 0 || System.currentTimeMillis() - commentBO.getCreateTime() >= 5000) {
            // A creation time of 0 means the time is unknown, and the delete is sent at once, as
            // it is for comments at least 5000 ms old.
            this.presenter.deleteComment(commentBO.getCommentId(), new CommentDeleteCallback(this, commentBO));
        } else {
            // Younger comments wait a fixed 5000 ms rather than the time left; the delayed run
            // calls retryComment, which sends the same delete.
            this.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ReplayCommentFragment.retryComment(ReplayCommentFragment.this, commentBO);
                }
            }, 5000);
        }
    }

    public void updateComment(final CommentBO commentBO) {
        // Resends the stored content under its stored reply comment id and updates the same object
        // in place rather than adding a new entry.
        this.presenter.sendComment(commentBO.getReplyCommentId(), commentBO.getContent(), new HttpCallback() {
            @Override
            public void onResult(int status, Object ob) {
                CommentBO bo = commentBO;
                switch (status) {
                    case 1:
                        if (ob != null && (ob instanceof String)) {
                            String id = (String) ob;
                            bo.setCommentId(id);
                            bo.setSendSuccess(true);
                            // Only a success that returns a String id raises the parent's count,
                            // because only that path updates the parent list.
                            ReplayCommentFragment.updateCommentList(ReplayCommentFragment.this, commentBO, true);
                        }
                        break;
                    case 2:
                        bo.setSendSuccess(false);
                        ToastUtils.show(ReplayCommentFragment.this.act, R.string.connect_failure, 0);
                        break;
                    case 4:
                        bo.setSendSuccess(false);
                        ToastUtils.show(ReplayCommentFragment.this.act, R.string.connect_failure, 0);
                        break;
                }
                // The sending flag is cleared on every status so the adapter stops showing
                // progress even on unknown statuses.
                bo.setSending(false);
                ReplayCommentFragment.this.adapter.notifyDataSetChanged();
            }
        });
    }

    public void setPresenter(CommentDataSet presenter) {
        this.presenter = presenter;
    }

    public void setCommentCountListener(DetailListener commentCountListener) {
        this.commentCountListener = commentCountListener;
    }

    public static void reloadComments(ReplayCommentFragment fragment) {
        // A fresh callback is made for each request; all of them share the fragment's firstLoad
        // flag.
        fragment.presenter.requestComments(new ReplayCommentLoadCallback(fragment));
    }

    public static void retryComment(ReplayCommentFragment fragment, CommentBO bo) {
        // Sends the delete for the comment right away, with the same callback type that
        // submitComment uses.
        fragment.presenter.deleteComment(bo.getCommentId(), new CommentDeleteCallback(fragment, bo));
    }

    /**
     * Does nothing unless the direct parent is a CommentLikeFragment. Success adds one to the feed
     * count and failure subtracts one; both reduce the feed's comment list to just this comment.
     * For example, a count of 5 with success becomes 6, and the tabs and a ChatFraReplay
     * grandparent then show "Comments 6".
     */
    public static void updateCommentList(ReplayCommentFragment fragment, CommentBO bo, boolean success) {
        Fragment pfragment = fragment.getParentFragment();
        if (pfragment != null && (pfragment instanceof CommentLikeFragment)) {
            CommentLikeFragment commentLikefragment = (CommentLikeFragment) pfragment;
            List<CommentBO> list = commentLikefragment.feed.getCommentList();
            if (list == null) {
                // A feed without a list gets a new one, which is stored on the feed below.
                list = new ArrayList<>();
            }
            if (success) {
                list.clear();
                list.add(bo);
                commentLikefragment.feed.setCommented(true);
                commentLikefragment.feed.setCommentCount(commentLikefragment.feed.getCommentCount() + 1);
            } else {
                list.clear();
                list.add(bo);
                commentLikefragment.feed.setCommented(false);
                commentLikefragment.feed.setCommentCount(commentLikefragment.feed.getCommentCount() - 1);
            }
            // The listener is told the updated count before the tabs are updated and the feed
            // event is posted.
            if (fragment.commentCountListener != null) {
                ((CommentCountListener) fragment.commentCountListener).onCommentCountChanged(commentLikefragment.feed.getCommentCount());
            }
            commentLikefragment.getTabsView().setCommentNum(commentLikefragment.feed.getCommentCount());
            commentLikefragment.feed.setCommentList(list);
            commentLikefragment.postFeedEvent();
            // The grandparent ChatFraReplay receives the same feed object and its count label is
            // rewritten from that feed.
            Fragment parentFragment = pfragment.getParentFragment();
            if (parentFragment != null && (parentFragment instanceof ChatFraReplay)) {
                ChatFraReplay chatFraReplay = (ChatFraReplay) parentFragment;
                chatFraReplay.feed = commentLikefragment.feed;
                chatFraReplay.commentCountText.setText(Logger.builder("Comments ").append(commentLikefragment.feed.getCommentCount()).toString());
            }
        }
    }

    /**
     * Handles each load result. Only status 1 with a CommentConfig changes the UI, status 2 shows
     * a connection toast, and other statuses are ignored.
     */
    private static class ReplayCommentLoadCallback implements HttpCallback {
        private final ReplayCommentFragment fragment;

        ReplayCommentLoadCallback(ReplayCommentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(int status, Object result) {
            if (status == 1) {
                if (result != null && result instanceof CommentConfig) {
                    CommentConfig config = (CommentConfig) result;
                    // A total of 0 shows the "be first" layout; any other total hides it.
                    if (config.getTotalCount() == 0L) {
                        fragment.firstCommentLayout.setVisibility(View.VISIBLE);
                    } else {
                        fragment.firstCommentLayout.setVisibility(View.GONE);
                    }
                    Fragment parentFragment = fragment.getParentFragment();
                    DetailListener countObserver = fragment.commentCountListener;
                    if (countObserver != null) {
                        // only the listener type is checked here; the count is not passed on
                        config.getTotalCount();
                        DetailListener listener = (CommentCountListener) countObserver;
                    }
                    // The tab count uses the server's total rather than the number of comments
                    // loaded so far.
                    if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                        ((CommentLikeFragment) parentFragment).getTabsView().setCommentNum(config.getTotalCount());
                    }
                    // The header is shown only on the first load with more than 10 comments. The
                    // check below can hide it again, so 25 comments with 10 loaded keep it
                    // visible, and once all 25 are loaded it is hidden.
                    if (fragment.firstLoad && config.getTotalCount() > 10L) {
                        View container = fragment.loadMoreContainer;
                        if (container != null) {
                            container.setVisibility(View.VISIBLE);
                        }
                    }
                    if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                        long loadedCount = fragment.presenter.getComments().size();
                        CommentLikeFragment commentLikeFragment = (CommentLikeFragment) parentFragment;
                        // The loaded count is compared with the parent feed's stored count, not
                        // with the config total.
                        if (loadedCount >= commentLikeFragment.feed.getCommentCount()) {
                            View container = fragment.loadMoreContainer;
                            if (container != null) {
                                container.setVisibility(View.GONE);
                            }
                        }
                        // firstLoad is passed before it is cleared below, so the parent can tell
                        // the first load from later ones.
                        commentLikeFragment.onCommentConfigLoaded(config.getConfigData(), fragment.firstLoad);
                    }
                    fragment.adapter.notifyDataSetChanged();
                    // The flag is cleared only after the adapter has been refreshed, so
                    // onFirstCommentsLoaded is called once, for the first successful load.
                    if (fragment.firstLoad) {
                        fragment.firstLoad = false;
                        if (parentFragment != null && parentFragment instanceof CommentLikeFragment) {
                            ((CommentLikeFragment) parentFragment).onFirstCommentsLoaded();
                        }
                    }
                }
            } else if (status == 2) {
                ToastUtils.show(fragment.act, R.string.connect_failure, 0);
            }
        }
    }
}
