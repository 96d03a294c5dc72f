/*
 * Hosts a two-page pager for a feed's detail view, with the comment list on page 0 and the like
 * list on page 1, and keeps it in step with a tab strip, a shared bottom bar and an optional
 * detail listener. Arguments from newInstance are read in onCreate, views are found in
 * onCreateView, and onViewCreated builds both child pages around the same feed, so setBottomLayout
 * has to be called before onViewCreated for the bar to be wired. A like click toggles the feed at
 * once in updateLikeState and sends the request with a LikeCallback, whose LikeResultTask later
 * keeps or undoes the change. A global-layout listener records the visible window height, and
 * ScrollCheckTask compares it with the starting height to decide when to jump to the comment list
 * and scroll it.
 */
package com.app.dynamic.view.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.app.account.session.UserSession;
import lib.common.dynamic.data.CommentDataSet;
import lib.common.dynamic.data.LikeDataSet;

import lib.common.dynamic.ui.detail.TabSelectTask;
import com.app.dynamic.view.activity.FeedDetailEvent;
import lib.app.common.ConfigReader;
import app.context.AppState;
import app.callback.DensityUtil;
import com.app.dynamic.presenter.bo.CommentBO;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.activity.CommentCountListener;
import com.app.dynamic.view.adapter.DynamicFragmentPagerAdapter;
import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.dynamic.view.widget.PinnedView;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.fra.BaseFra;
import com.torrovex.video.chat.activity.ChatFraReplay;

import helper.common.text.StringUtil;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager swipes, tab-strip taps and bottom-bar actions all end in the same viewPager.setCurrentItem
 * calls, so page 0 is always comments and page 1 always likes.
 */
public class CommentLikeFragment extends BaseCommentLikeFragment implements ViewPager.OnPageChangeListener, PinnedView.OnTabChangeListener, DynamicBottomLayout.BottomCallback {
    public View rootView = null;
    public PinnedView tabsView = null;
    public ViewPager viewPager = null;
    public LikeDataSet likeListener = null;
    public CommentDataSet commentListener = null;
    public ReplayCommentFragment commentFragment = null;
    public ReplayLikeFragment likeFragment = null;
    public List<BaseFra> pages = null;
    public FragmentPagerAdapter pagerAdapter = null;
    public int source;

    /**
     * True from the moment ScrollCheckTask starts scrolling the comment list until its 300 ms
     * follow-up runs, so a second check in that window does not switch pages and scroll again.
     */
    public boolean pendingScroll = false;

    /**
     * Tab to open on, from the arguments: 0 and 1 open comments (0 also puts the bar in input mode
     * and focuses it), 2 opens likes, and 3, the default, opens comments and posts a
     * TabSelectTask.
     */
    public int tabType = 3;

    /**
     * Screen height when the view was created, the baseline that visibleHeight is compared
     * against.
     */
    public int initialHeight;

    /**
     * Latest visible window frame height from layoutListener; it drops below initialHeight when
     * something such as the soft keyboard covers part of the window.
     */
    public int visibleHeight;

    /**
     * Rechecks left for ScrollCheckTask before it gives up; it is reset to 3 only when it runs
     * out.
     */
    public int retryCount = 3;

    /**
     * At most one check is queued at a time; scheduleLikeUpdate cancels this one before posting a
     * new one.
     */
    public ScrollCheckTask scrollCheckTask = null;
    public AccountInfo accountInfo = null;
    public FeedBO feed = null;
    /**
     * Parent fragment, captured at the end of onViewCreated and null until then; when it is a
     * ChatFraReplay, its like icon mirrors the bar's icon.
     */
    public Fragment hostFragment;
    /**
     * Every use below casts this to CommentCountListener, so whatever setCallback receives must be
     * one.
     */
    public DetailListener listener;

    /**
     * Retries until the visible window height shrinks, then shows the comment tab and scrolls it to the end.
     */
    public class ScrollCheckTask implements Runnable {
        public boolean isLike;

        public ScrollCheckTask(boolean needScroll) {
            this.isLike = needScroll;
        }

        @Override
        public void run() {
            if (CommentLikeFragment.this.isVisible()) {
                CommentLikeFragment commentLikeFragment = CommentLikeFragment.this;
                // The check waits while the window has not shrunk, unless isLike is set and the
                // fragment opened on tab 1. For example, with initialHeight 2000 and visibleHeight
                // still 2000 on tab 0, it waits; once the keyboard brings visibleHeight to 1200,
                // it goes on to scroll.
                if (commentLikeFragment.visibleHeight >= commentLikeFragment.initialHeight && (!this.isLike || commentLikeFragment.tabType != 1)) {
                    CommentLikeFragment commentLikeFragment2 = CommentLikeFragment.this;
                    int remaining = commentLikeFragment2.retryCount;
                    // With retryCount 3 there are up to four checks, 500 ms apart, about 2 s in
                    // all; after the last one it resets the counter and stops without scrolling.
                    if (remaining > 0) {
                        commentLikeFragment2.retryCount = remaining - 1;
                        commentLikeFragment2.scheduleLikeUpdate(this.isLike);
                        return;
                    }
                    commentLikeFragment2.retryCount = 3;
                    return;
                }
                CommentLikeFragment commentLikeFragment3 = CommentLikeFragment.this;
                // Skips the scroll while an earlier one is still inside its 300 ms follow-up.
                if (!commentLikeFragment3.pendingScroll) {
                    commentLikeFragment3.viewPager.setCurrentItem(0);
                    CommentLikeFragment.this.viewPager.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommentLikeFragment commentLikeFragment4 = CommentLikeFragment.this;
                            boolean isLike = ScrollCheckTask.this.isLike;
                            // The scroll range is only handed to the listener for source 1, the
                            // case where onViewCreated gave the pager a fixed height.
                            if (commentLikeFragment4.source == 1 && commentLikeFragment4.listener != null && (!isLike || commentLikeFragment4.tabType != 1)) {
                                int height = commentLikeFragment4.visibleHeight;
                                // Room left below the pager's fixed height once the list and its
                                // load-more row are counted; for example, a 2000 px screen with a
                                // 60 px status bar, 456 px for 152 dp, an 800 px list and a 100 px
                                // load-more row gives 584.
                                int expandCommentListHeight = (int) (AppState.getScreenHeight() - DensityUtil.getStatusBarHeight() - DensityUtil.dpToPx(152.0F)
                                        - commentLikeFragment4.commentFragment.getListHeight() - commentLikeFragment4.commentFragment.getLoadMoreHeight());
                                ((CommentCountListener) commentLikeFragment4.listener).setScrollRange(height, expandCommentListHeight);
                            }
                            commentLikeFragment4.pendingScroll = false;
                            // Focus comes another 300 ms later, 600 ms after the page switch, once
                            // the range has been applied.
                            CommentLikeFragment.this.bottomLayout.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    CommentLikeFragment.this.bottomLayout.focusTarget.requestFocus();
                                }
                            }, 300L);
                        }
                    }, 300L);
                    // This runs straight away, before either delayed step, so the list is already
                    // at its end when the range is computed.
                    CommentLikeFragment.this.commentFragment.scrollToBottom();
                    CommentLikeFragment.this.pendingScroll = true;
                }
            }
        }
    }

    /**
     * Gives LikeCallback the fragment's handler, so that LikeResultTask runs on it rather than in
     * the network callback.
     */
    public static Handler getHandler(CommentLikeFragment fragment) {
        return fragment.mBaseHandler;
    }

    /**
     * The liked argument is the feed's state before the click: true sends an unlike and false
     * sends a like. Icons and counts change at once, and LikeResultTask reverses them if the
     * request fails.
     */
    public void updateLikeState(boolean liked) {
        if (liked) {
            FeedBO feed = this.feed;
            if (feed != null) {
                int ordinal = feed.getFeedType().ordinal();
                // Report code is the feed type's position plus one, 0 for any other type
                ConfigReader.reportCancelLike(2, (byte) (ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? 0 : 4 : 3 : 2 : 1));
            }
            // Source 1 uses the personal-style unliked icon; other sources use the follow style
            // and also reset the parent ChatFraReplay's icon.
            if (this.source == 1) {
                this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
            } else {
                this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                Fragment fragment = this.hostFragment;
                if (fragment != null && (fragment instanceof ChatFraReplay)) {
                    ((ChatFraReplay) fragment).likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
                }
            }
            FeedBO feed2 = this.feed;
            // The count never goes below zero: 3 becomes 2, but 0 stays 0.
            feed2.setLikeCount(feed2.getLikeCount() - 1L >= 0L ? this.feed.getLikeCount() - 1L : 0L);
        } else {
            this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            Fragment fragment2 = this.hostFragment;
            if (fragment2 != null && (fragment2 instanceof ChatFraReplay)) {
                ((ChatFraReplay) fragment2).likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            }
            FeedBO feed3 = this.feed;
            feed3.setLikeCount(feed3.getLikeCount() + 1L);
        }
        // The feed is flipped before the request, so a second click while it is pending acts on
        // the new state.
        this.feed.setLiked(!liked);
        // The callback carries the old state, which it needs to restore the icon and count if the
        // request fails.
        this.likeListener.addOrCancelLike(liked, new LikeCallback(this, liked));
    }

    /**
     * Cancels any check still waiting, then posts a new one after 500 ms, so repeated calls
     * restart the wait instead of stacking checks.
     */
    public void scheduleLikeUpdate(boolean isLike) {
        ScrollCheckTask task = this.scrollCheckTask;
        if (task != null) {
            this.mBaseHandler.removeCallbacks(task);
            this.scrollCheckTask = null;
        }
        this.scrollCheckTask = new ScrollCheckTask(isLike);
        this.mBaseHandler.postDelayed(this.scrollCheckTask, 500L);
    }

    @Override
    public void onLikeClick() {
        // Passes the current state, so a liked feed gets unliked and an unliked one gets liked.
        updateLikeState(this.feed.isLiked());
    }

    // Tracks the height of the visible window frame
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            CommentLikeFragment.this.rootView.getWindowVisibleDisplayFrame(rect);
            // Recomputed on every layout pass; ScrollCheckTask only reads the latest value.
            CommentLikeFragment.this.visibleHeight = rect.bottom - rect.top;
        }
    };

    @Override
    public void addComment(String reqKey, CommentBO comment) {
        // A new comment always goes to the comment page, switching to it first when the like page
        // is showing.
        if (this.viewPager.getCurrentItem() != 0) {
            this.viewPager.setCurrentItem(0);
        }
        this.commentFragment.sendComment(reqKey, comment);
    }

    /**
     * Matches on user id alone, so a stale copy of the same user with a different nickname or
     * avatar still counts as present.
     */
    public boolean containsLike(List<LikeBO> likes, LikeBO like) {
        for (LikeBO bo : likes) {
            if (bo.getUserId().equals(like.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public PinnedView getTabsView() {
        return this.tabsView;
    }

    public ViewPager getViewPager() {
        return this.viewPager;
    }

    @Override
    public void onBottomClick() {
        // With a detail listener, the click opens the feed's media by posting a FeedDetailEvent;
        // without one, it closes the parent, which must then be a ChatFraReplay.
        DetailListener listener = this.listener;
        if (listener != null) {
            CommentCountListener countListener = (CommentCountListener) listener;
            FeedBO detailFeed = countListener.activity.feed;
            if (detailFeed != null) {
                StringUtil.track(detailFeed.getFeedId(), 6);
                FeedDetailEvent event = new FeedDetailEvent();
                // The event type follows the feed type: image 1 with its URL, replay 2 and short
                // video 3 with video info. Instagram videos and any other type post nothing,
                // though the click is still tracked.
                if (FeedBO.FeedType.INS_IMAGE.getValue().equals(countListener.activity.feed.getFeedType().getValue())) {
                    event.captureUrl = countListener.activity.feed.getImageUrl();
                    event.type = 1;
                    EventBus.getDefault().post(event);
                } else if (!FeedBO.FeedType.INS_VIDEO.getValue().equals(countListener.activity.feed.getFeedType().getValue())) {
                    // Instagram videos post no event
                    if (FeedBO.FeedType.REPLAY.getValue().equals(countListener.activity.feed.getFeedType().getValue())) {
                        VideoDataInfo info = FeedBO.toVideoDataInfo(null, countListener.activity.feed);
                        info.proxy.access_status(1, 2);
                        info.refresh();
                        event.videoInfo = info;
                        event.type = 2;
                        EventBus.getDefault().post(event);
                    } else if (FeedBO.FeedType.SHORT_VIDEO.getValue().equals(countListener.activity.feed.getFeedType().getValue())) {
                        VideoDataInfo info = FeedBO.toVideoDataInfo(null, countListener.activity.feed);
                        info.proxy.access_status(1, 2);
                        info.refresh();
                        info.setShortVideo(true);
                        event.videoInfo = info;
                        event.type = 3;
                        EventBus.getDefault().post(event);
                    }
                }
            }
        } else {
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null) {
                ((ChatFraReplay) parentFragment).closeFragment();
            }
        }
    }

    @Override
    public void onLikeTabRefresh() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int page) {
        // Keeps both tab strips, this one and the activity's pinned one, on the page just shown.
        this.tabsView.selectTab(page);
        DetailListener listener = this.listener;
        if (listener != null) {
            ((CommentCountListener) listener).activity.getPinnedView().selectTab(page);
        }
        // Moving to the like page resets the bottom bar to mode 0, since there is nothing to type
        // there.
        if (page == 1) {
            StringUtil.track(this.feed.getFeedId(), 3);
            this.bottomLayout.setMode(0);
        } else if (page == 0) {
            StringUtil.track(this.feed.getFeedId(), 10);
        }
    }

    @Override
    public void onSwitchToComment() {
        StringUtil.track(this.feed.getFeedId(), 5);
        this.viewPager.setCurrentItem(0);
    }

    @Override
    public void onTabChanged(int tabType) {
        if (tabType == 0) {
            StringUtil.track(this.feed.getFeedId(), 7);
        } else if (tabType == 1) {
            StringUtil.track(this.feed.getFeedId(), 3);
        }
        // The tab index is used directly as the page index.
        this.viewPager.setCurrentItem(tabType);
    }

    @Override
    public void setBottomLayout(DynamicBottomLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public void setCallback(DetailListener listener) {
        this.listener = listener;
    }

    /**
     * Needs onViewCreated to have run while the activity is alive, because likeFragment is created
     * there.
     */
    public void setFeed(FeedBO feed) {
        this.feed = feed;
        PinnedView pinnedView = this.tabsView;
        if (pinnedView != null) {
            pinnedView.setLikeNum(this.feed.getLikeCount());
        }
        if (isActivityAlive()) {
            DetailListener listener = this.listener;
            if (listener != null) {
                long likeCount = this.feed.getLikeCount();
                ((CommentCountListener) listener).updateLikeCount(likeCount);
            }
            // The like page is only told about the user's own like once it has been added to the
            // pager.
            if (this.likeFragment.isAdded()) {
                this.likeFragment.updateSelfLike(this.feed.isLiked());
            }
        }
    }

    /**
     * The mode is always stored, but the bar switches to mode 2 only when doLike is set and the
     * fragment opened on tab 0.
     */
    public void updateBottomLayout(int mode, boolean doLike) {
        this.bottomLayout.state = mode;
        if (doLike && this.tabType == 0) {
            this.bottomLayout.setMode(2);
        }
    }

    /**
     * Only the last entry with a matching user id is removed, one per call; the list is changed in
     * place and that same list is returned.
     */
    public List<LikeBO> removeExistingLike(List<LikeBO> likes, LikeBO like) {
        LikeBO existingLike = null;
        for (LikeBO bo : likes) {
            if (bo.getUserId().equals(like.getUserId())) {
                existingLike = bo;
            }
        }
        if (existingLike != null) {
            likes.remove(existingLike);
        }
        return likes;
    }

    public void scrollToReplay() {
        // Acts only when the fragment opened on the like tab.
        if (this.tabType == 2) {
            if (this.source == 1) {
                // With source 1, the outer pinned scroll view is first scrolled to its bottom (130
                // is View.FOCUS_DOWN) after 160 ms, so the pager is in view.
                this.viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DetailListener listener = CommentLikeFragment.this.listener;
                        if (listener != null) {
                            ((CommentCountListener) listener).activity.getPinnedScrollView().fullScroll(130);
                        }
                    }
                }, 160L);
            }
            // Posting waits for the pager's next pass, so the like list has been laid out before
            // it is scrolled.
            this.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    CommentLikeFragment.this.likeFragment.scrollToBottom();
                }
            });
        }
    }

    /**
     * The comment tab's first page is in (ReplayCommentFragment): pages opened on the comment list
     * (tab types 0 and 1) run the scroll check, which switches to the comment page and scrolls it to
     * the end once the window has room - the comment-side twin of scrollToReplay, which the like
     * tab calls on its first page. Not from onEnterPage, so the check's isLike flag is false.
     */
    /**
     * The comment tab's list reply brought its config (firstLoad on the first page). What the page
     * does with it is shown nowhere in the tree, so it keeps nothing.
     */
    public void onCommentConfigLoaded(Object configData, boolean firstLoad) {
    }

    public void onFirstCommentsLoaded() {
        // The check is started with isLike false, so it waits for the window to shrink even on tab
        // 1.
        if (this.tabType == 0 || this.tabType == 1) {
            scheduleLikeUpdate(false);
        }
    }

    public static CommentLikeFragment newInstance(FeedBO feed, int source, int tab) {
        CommentLikeFragment fragment = new CommentLikeFragment();
        Bundle bundle = new Bundle();
        // These keys are the ones onCreate reads back; a missing tab type falls back to 3.
        bundle.putParcelable("param_feed", feed);
        bundle.putInt("param_source", source);
        bundle.putInt("param_tab_type", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onEnterPage() {
        // Nothing happens while the live player's current fragment is paused.
        if (this.act instanceof LiveVideoPlayerActivity && isActivityAlive()) {
            LiveVideoPlayerFragment fragment = ((LiveVideoPlayerActivity) this.act).currentFragment;
            if (fragment != null && fragment.isPaused) {
                return;
            }
        }
        int tab = this.tabType;
        // Only tabs 0 and 1 take part; 2 and 3 do nothing here.
        if (tab == 0 || tab == 1) {
            if (this.tabType == 0) {
                if (this.act instanceof LiveVideoPlayerActivity && isActivityAlive()) {
                    LiveVideoPlayerFragment playerFragment = ((LiveVideoPlayerActivity) getActivity()).currentFragment;
                    if (playerFragment == null || !playerFragment.isPaused) {
                        Fragment fragment = this.hostFragment;
                        if (fragment != null) {
                            FrameLayout container = ((ChatFraReplay) fragment).commentContainer;
                            // Inside the live player, input mode is entered only while the
                            // parent's comment container is VISIBLE (value 0).
                            if (container != null && container.getVisibility() == 0) {
                                this.bottomLayout.setMode(1);
                            }
                        }
                    }
                } else {
                    this.bottomLayout.setMode(1);
                }
            }
            // Starts the check with isLike true, which on tab 1 lets it scroll without waiting for
            // the window to shrink.
            scheduleLikeUpdate(true);
            if (this.tabType == 0) {
                this.bottomLayout.focusTarget.requestFocus();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, feed stays null and tabType keeps 3, and onViewCreated reads the feed
        // without checking.
        if (getArguments() != null) {
            this.feed = (FeedBO) getArguments().getParcelable("param_feed");
            this.source = getArguments().getInt("param_source");
            this.tabType = getArguments().getInt("param_tab_type", 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_comment_like, container, false);
        View root = this.rootView;
        root.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // Both heights start equal, so ScrollCheckTask treats the window as unshrunk until a
        // layout pass reports a smaller frame.
        int screenHeight = DensityUtil.getScreenHeight();
        this.visibleHeight = screenHeight;
        this.initialHeight = screenHeight;
        this.tabsView = (PinnedView) root.findViewById(R.id.layout_tabs);
        this.viewPager = (ViewPager) root.findViewById(R.id.view_pager_detail);
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both the tab callback and the layout listener are removed so the old view tree stops
        // calling into this fragment after its views are gone.
        PinnedView pinnedView = this.tabsView;
        if (pinnedView != null) {
            pinnedView.setCallback((PinnedView.OnTabChangeListener) null);
        }
        View view = this.rootView;
        if (view != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Any horizontal pager movement locks the outer pinned scroll view.
        DetailListener listener = this.listener;
        if (listener != null) {
            ((CommentCountListener) listener).activity.getPinnedScrollView().setIsCanScroll(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.accountInfo = UserSession.instance.getAccountInfo();
        DynamicBottomLayout layout = this.bottomLayout;
        // The bar is only wired when setBottomLayout came first; the icon then shows the liked
        // state, or the unliked style for this source.
        if (layout != null) {
            layout.setCallback(this);
            if (this.feed.isLiked()) {
                this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_liked_personal_icon);
            } else if (this.source == 1) {
                this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_personal_icon);
            } else {
                this.bottomLayout.likeIcon.setBackgroundResource(R.drawable.feed_like_follow_icon);
            }
        }
        this.tabsView.setCallback(this);
        this.tabsView.setCommentNum(this.feed.getCommentCount());
        this.tabsView.setLikeNum(this.feed.getLikeCount());
        // Source 1 gets scheme 0 and source 2 scheme 1; other sources keep the strip's default.
        if (this.source == 1) {
            this.tabsView.setColorScheme(0);
        } else if (this.source == 2) {
            this.tabsView.setColorScheme(1);
        }
        FeedBO commentFeed = this.feed;
        int commentSource = this.source;
        // Both pages get the same feed and source as arguments, each with its own data set built
        // around this.feed.
        ReplayCommentFragment replayCommentFragment = new ReplayCommentFragment();
        Bundle commentArgs = new Bundle();
        commentArgs.putParcelable("param_feed", commentFeed);
        commentArgs.putInt("param_source", commentSource);
        replayCommentFragment.setArguments(commentArgs);
        this.commentFragment = replayCommentFragment;
        this.commentListener = new CommentDataSet(this.feed);
        this.commentFragment.setPresenter(this.commentListener);
        this.commentFragment.setBottomLayout(this.bottomLayout);
        FeedBO likeFeed = this.feed;
        int likeSource = this.source;
        ReplayLikeFragment replayLikeFragment = new ReplayLikeFragment();
        Bundle likeArgs = new Bundle();
        likeArgs.putParcelable("param_feed", likeFeed);
        likeArgs.putInt("param_source", likeSource);
        replayLikeFragment.setArguments(likeArgs);
        this.likeFragment = replayLikeFragment;
        this.likeListener = new LikeDataSet(this.feed);
        this.likeFragment.setLikeData(this.likeListener);
        // The order of this list sets the page indexes used everywhere: comments at 0, likes at 1.
        this.pages = new ArrayList<>();
        this.pages.add(this.commentFragment);
        this.pages.add(this.likeFragment);
        this.pagerAdapter = new DynamicFragmentPagerAdapter(getChildFragmentManager(), this.pages);
        ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
        // Only source 1 gets a fixed pager height (screen minus status bar minus 152 dp) and
        // shares the detail listener with both pages.
        if (this.source == 1) {
            layoutParams.height = (int) (AppState.getScreenHeight() - DensityUtil.getStatusBarHeight() - DensityUtil.dpToPx(152.0F));
            this.likeFragment.setDetailListener(this.listener);
            this.commentFragment.setCommentCountListener(this.listener);
        }
        this.viewPager.setLayoutParams(layoutParams);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.addOnPageChangeListener(this);
        // Tab types outside 0 to 3 leave the pager on its default page and select no tab.
        int tab = this.tabType;
        if (tab == 0) {
            this.viewPager.setCurrentItem(0);
            this.tabsView.selectTab(0);
        } else if (tab == 1) {
            this.viewPager.setCurrentItem(0);
            this.tabsView.selectTab(0);
        } else if (tab == 2) {
            this.viewPager.setCurrentItem(1);
            this.tabsView.selectTab(1);
        } else if (tab == 3) {
            this.viewPager.setCurrentItem(0);
            this.tabsView.post(new TabSelectTask(this));
        }
        // Taken last, so the host is still null during everything above in this method.
        this.hostFragment = getParentFragment();
        super.onViewCreated(view, savedInstanceState);
    }

    public void postFeedEvent() {
        EventBus.getDefault().post(this.feed);
    }
}
