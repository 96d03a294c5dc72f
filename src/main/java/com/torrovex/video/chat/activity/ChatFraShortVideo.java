/*
 * Runs the chat and overlay layer of one short-video page in the player: it loads the feed's
 * detail, fills in the counts, title spans and report button, and can add a gift bar, a gift rank
 * panel, report and more dialogs and a download dialog. Data enters through feedCallback
 * (requested by shareVideo), which fills feed and videoInfo and then calls bindViews,
 * updateReportButton and initGiftViewManager. Playback is switched only through
 * setPlaybackEnabled, which needs videoInfo and mediaReady, restarts the progress timer and
 * startTime on each start, and reports play stats on each pause. A Timer posts ticks to
 * mBaseHandler; each tick smooths the seek bar through savedProgress and, at the video's end,
 * either moves to the next page or loops. Opening the gift rank turns swiping and next-video moves
 * off, and hideGiftRank turns them back on.
 */
package com.torrovex.video.chat.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ScaleXSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import lib.app.action.VideoActionHelper;
import base.app.account.session.UserSession;
import com.live.immsgmodel.BaseContent;
import lib.app.base.stats.StatsHelper;
import b.a.y.f.FeedDetailModel;
import app.report.ChannelUtil;
import lib.app.feed.presenter.FeedPresenter;
import app.counter.VideoEntry;
import lib.app.live.chat.ChatItem;
import lib.app.live.device.ImageLoader;
import lib.app.report.api.ArchUtils;
import app.util2.PrefsStore;
import base.app.stat.EventBuilder;
import app.device.DeviceInfo;
import base.app.stat.StatEvent;
import base.app.stats.EventTracker;
import lib.app.track.ReportLog;
import lib.app.track.ReportTypeTask;
import app.callback.HttpCallback;
import app.context.AppState;
import app.logging.ThreadPools;
import app.chat.media.ToastUtil;
import lib.kit.frame.ui.listener.DeleteFeedListener;
import lib.kit.frame.ui.listener.DownloadCancelListener;
import lib.kit.frame.ui.listener.MoreActionListener;
import lib.kit.frame.ui.listener.MoreDialogDismissListener;
import lib.kit.frame.ui.listener.MoreDialogShowListener;
import app.ui.toast.ToastUtils;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.dynamic.view.dialog.DeleteDialog;
import com.app.dynamic.view.fragment.ShortVideoCommentFragment;
import com.app.dynamic.view.fragment.ShortVideoGiftRankFragment;
import com.app.shortvideo.view.adapter.SongAdapter;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.kewlplayer.KewlPlayerVideoSeekBar;
import com.app.letter.message.rong.LetterSysMsgContent;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.dialog.ShortDownLoadDialog;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.uicommon.R;
import com.app.shortvideo.gift.ShortGiftViewManager;
import com.app.shortvideo.gift.ShortGiftWorkManager;
import com.app.user.BaseAnchorAct;
import com.app.user.VideoTagActivity;
import com.app.user.dialog.ReportDialog;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.view.RoundImageView;
import com.app.util.TagMatcher;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.app.view.PressAlphaImageView;
import com.torrovex.video.chat.msgcontent.ChargePrizeMsgContent;
import com.torrovex.video.chat.msgcontent.SittingRewardMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;

import helper.common.text.StringUtil;
import log.collect.LogCollector;
import app.util2.LauncherUtil;
import app.config2.FileUriUtil;
import com.app.user.dialog.DialogSdkUtil;

import de.greenrobot.event.EventBus;

import cache.AnchorTagCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import com.app.live.utils.CommonsSDK;
import com.app.BloodEyeApplication;
import app.util4.ConfigHelper;

/**
 * The short-video kind of the chat layer; videoInfo, mediaPlayer, seekBar, mBaseHandler, act,
 * mRootView and giftRankShowing come from ChatFraCommon, and most methods here return early while
 * videoInfo or feed is still null.
 */
public class ChatFraShortVideo extends ChatFraCommon {

    /** The presenter of the loaded feed, made once on the first load. */
    public FeedPresenter feedPresenter;
    /**
     * Bound in bindViews; made visible by showGiftRank and hidden by hideGiftRank, which checks
     * its visibility to tell whether a panel is open.
     */
    public FrameLayout giftRankContainer;
    /**
     * Made lazily by showGiftRank and removed and nulled by hideGiftRank, so each opening after a
     * close builds a fresh panel.
     */
    public ShortVideoGiftRankFragment giftRankFragment;
    /** The comment page over the video, once opened, and the entry it was opened from (0: none). */
    public ShortVideoCommentFragment commentFragment;
    /** The like / comment action bar the comment page drives (its likeIcon shows the feed's liked state). */
    public DynamicBottomLayout actionBar;
    /**
     * Read once, when feedCallback builds the comment page: 1 clicks the comment count, 2 clicks
     * the comment button, 3 opens the comment input and 0 leaves the page closed; it also picks
     * the entry code that is reported.
     */
    public int commentMode;
    /**
     * Hidden while onVisibilityChanged gets true and shown when it gets false, but only once
     * videoInfo exists.
     */
    public View bottomBtnGroup;
    /**
     * Hidden while the gift rank is open or a like is handled, and shown again by onUserResume and
     * hideGiftRank; each use checks it for null because bindViews sets it.
     */
    public LinearLayout commentLikeShareGroup;
    /**
     * Shows the feed's tag text; taps on it open the tag page with its text.
     */
    public TextView tagTextView = null;
    public TextView titleTextView = null;
    public TextView featureTextView = null;
    /**
     * Left hidden by bindViews; updateReportButton and applyFeedType decide whether it is shown.
     */
    public PressAlphaImageView mReportBtn;
    /**
     * Only the owner's delete dialog; onDestroy dismisses it so it does not outlive the page.
     */
    public Dialog mDeleteDialog;
    /**
     * Made on first show and nulled by dismissDownloadDialog, so a later show builds a new one.
     */
    public ShortDownLoadDialog downloadDialog;
    /** Re-created on each bindViews; the page's stats holder, set nowhere in the tree, goes in. */
    public StatsHelper dataHelper;
    public Object statsHolder;
    /**
     * The share side told when a showing download dialog is dismissed (D2); the tree names no class
     * for it and shows no work, so it is a no-op host.
     */
    public ShareHost shareFragment = () -> { };

    public interface ShareHost {
        void D2();
    }
    /**
     * Set by applyFeedType; showReportDialog uses it to open the report dialog as type 5 instead
     * of 2.
     */
    public boolean isInsVideo = false;
    /**
     * Copied from the activity's page-select count just before each play report.
     */
    public int swipeCount = 0;
    /**
     * Set on view creation and on each playback start; reportPlayStats subtracts it from now to
     * get the watched milliseconds.
     */
    public Long startTime;
    /**
     * The activity's last played id, copied in reportPlayStats and sent as the play report's
     * videoid.
     */
    public String videoId = "";
    public TagMatcher tagMatcher;
    /**
     * The title's hashtag matches from showTitleAndTags; joinTagNames turns them into the tagname
     * stat.
     */
    public ArrayList<TagMatcher.Tag> tags;
    /**
     * Set on each tick before the end; end-of-video handling runs only while it is true and clears
     * it, so one arrival at the end causes one loop or page move.
     */
    public boolean hasProgressed = false;
    /**
     * Lets a tick at position 0 reset the bar at most once every 500 ms; ticks in between are
     * dropped.
     */
    public long lastAdjustTime;
    /**
     * Made only when the is_gift config is 1; onDestroy releases it and nulls it.
     */
    public ShortGiftViewManager giftViewManager;
    public Timer progressTimer;
    public TimerTask progressTimerTask;
    /**
     * The last value written to the seek bar; ticks never show less than it and accept only small
     * steps above it.
     */
    public int savedProgress;
    /** The seek bar's position while the user drags it (-1 before any drag). */
    public int seekProgress = -1;
    /** Whether the player has prepared the video (seeking and sharing wait for it). */
    public boolean mediaReady;
    /** Whether a resume waits until the user comes back to the page. */
    public boolean resumePending;
    /** Where the play came from, for the play report; each is reported once. */
    public boolean isFromHome;
    public boolean isFromProfile;
    /** Whether the video has looped once; the progress smoothing and the replay report use it. */
    public boolean hasReplayed;
    public View likeButton;
    public TextView likeCountView;
    public TextView commentCountView;
    public ImageView commentButton;
    /** The short video the screen shows, as its feed card gave it. */
    public FeedBO feed;
    /** The loaded feed's cover, author nickname, tags and author uid, as the header shows them. */
    public String feedCover;
    public String feedNick;
    public List<TagMatcher.Tag> feedTags;
    public String feedAuthor;
    /** Whether the player may move on to the next video; off while the comment panel is open. */
    public boolean canPlayNext = true;
    /** Whether the pages may be swiped; off while the gift rank panel is open. */
    public boolean scrollable = true;
    /** A chat refresh waits until the gift rank panel closes. */
    public boolean pendingRefresh;
    /** The popup over the video, closed when the gift rank opens. */
    public View popupView;
    /** Hidden once the page's views are bound. */
    public View placeholderView;
    /** Taps on the chat layer that neither resume playback nor close the gift rank. */
    public GestureDetector gestureDetector;
    /**
     * Handles the feed detail reply; errCode 1 is success and any other code only shows a toast.
     */
    public HttpCallback feedCallback = new HttpCallback() {
        @Override
        public void onResult(final int errCode, final Object info) {
            if (errCode == 1) {
                // Posted to mBaseHandler so the view and field work runs on that handler's thread,
                // not on the thread that delivered the reply.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            feed = (FeedBO) info;
                            // The first card of the home list keyed "22", if it has rank 1026 and
                            // a payload, is the cached copy of this feed; its cover, tags and like
                            // count are overwritten so that list matches the loaded detail.
                            ArrayList<VideoEntry> datas = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "22");
                            if (datas != null && datas.size() > 0) {
                                VideoEntry card = datas.get(0);
                                if (card.rank == 1026 && card.payload != null) {
                                    // replace the cached card data with the loaded feed
                                    FeedBO feedBo = (FeedBO) card.payload;
                                    // Only a loaded feed with an id that equals the cached card's
                                    // id is copied; TagChangeEvent then lets EventBus subscribers
                                    // redraw the tags.
                                    if (feed.getFeedId() != null && feed.getFeedId().equals(feedBo.getFeedId())) {
                                        feedBo.coverUrl = feed.getCoverUrl();
                                        feedBo.tags = feed.tags;
                                        feedBo.setLikeCount(feed.getLikeCount());
                                        EventBus.getDefault().post(new VideoTagActivity.TagChangeEvent());
                                    }
                                }
                            }
                            if (isActivityAlive() && videoInfo != null) {
                                // Made only for the first loaded feed and kept for later replies.
                                if (feedPresenter == null) {
                                    feedPresenter = new FeedPresenter(feed);
                                }
                                if (videoInfo != null) {
                                    // Runs before toVideoDataInfo, while videoInfo still has its
                                    // id; updateVideoInfo returns early when that id is empty.
                                    updateVideoInfo();
                                    FeedBO.toVideoDataInfo(videoInfo, feed);
                                    videoInfo.proxy.access_status(1, 2);
                                    videoInfo.refresh();
                                    videoInfo.setShortVideo(true);
                                    // The activity keeps the id of the last loaded feed;
                                    // reportPlayStats later reads it as the play report's videoid.
                                    if (isActivityAlive()) {
                                        ((LiveVideoPlayerActivity) getActivity()).lastPlayedVideoId = feed.getFeedId();
                                    }
                                    // Views must be bound before updateReportButton, the like
                                    // icons and the counts below use them; bindViews also hides
                                    // the report button, which updateReportButton then shows again
                                    // when the rules allow.
                                    bindViews();
                                    updateReportButton();
                                    ((LiveVideoPlayerFragment) getParentFragment()).setVideoReady(true, videoInfo.videoSource);
                                    int isGifting = 2;
                                    // The gift bar is built only when the "shortvideo" config's
                                    // "is_gift" value is 1, and 1 is also the default when the
                                    // value is missing.
                                    isGifting = ConfigHelper.getIntConfig("shortvideo", "is_gift", 1);
                                    if (isGifting == 1) {
                                        initGiftViewManager();
                                    }
                                }
                                // The feed's long counts are cast to int before they are
                                // formatted.
                                setLikeCount((int) feed.getLikeCount());
                                setCommentCount((int) feed.getCommentCount());
                                // The tag text goes into the desc slot and the description into
                                // the title slot, where hashtags and mentions become spans; the
                                // feed id is matched against the anchor tag cache.
                                showTitleAndTags(feed.getTagText(), feed.followNameTags, feed.getDescription(), feed.getFeedId());
                                applyFeedType(feed.getFeedType());
                                if (feed.isLiked()) {
                                    likeButton.setBackgroundResource(R.drawable.live_shootvideo_detail_like_selected_ico);
                                    actionBar.likeIcon.setBackgroundResource(R.drawable.live_shootvideo_detail_like_selected_ico);
                                } else {
                                    likeButton.setBackgroundResource(R.drawable.live_shootvideo_detail_like_ico);
                                    actionBar.likeIcon.setBackgroundResource(R.drawable.live_shootvideo_detail_like_ico);
                                }
                                if (feed.isFeatured()) {
                                    featureTextView.setVisibility(View.VISIBLE);
                                } else {
                                    featureTextView.setVisibility(View.GONE);
                                }
                                // The comment page is built once per fragment; every mode makes it
                                // the same way and differs only in the reported entry code: modes
                                // 1 and 2 report 1, mode 3 reports 2 and any other mode reports 0.
                                if (commentFragment == null && isActivityAlive()) {
                                    if (commentMode == 2) {
                                        commentFragment = ShortVideoCommentFragment.newInstance(feed, 2, feed.getUserId()
                                                , videoInfo != null ? videoInfo.getVideoId() : "");
                                        StringUtil.reportCommentEntry(feed.getFeedId(), 1, 3);
                                    } else if (commentMode == 1) {
                                        commentFragment = ShortVideoCommentFragment.newInstance(feed, 2, feed.getUserId()
                                                , videoInfo != null ? videoInfo.getVideoId() : "");
                                        StringUtil.reportCommentEntry(feed.getFeedId(), 1, 3);
                                    } else if (commentMode == 3) {
                                        commentFragment = ShortVideoCommentFragment.newInstance(feed, 2, feed.getUserId()
                                                , videoInfo != null ? videoInfo.getVideoId() : "");
                                        StringUtil.reportCommentEntry(feed.getFeedId(), 2, 3);
                                    } else {
                                        commentFragment = ShortVideoCommentFragment.newInstance(feed, 2, feed.getUserId()
                                                , videoInfo != null ? videoInfo.getVideoId() : "");
                                        StringUtil.reportCommentEntry(feed.getFeedId(), 0, 3);
                                    }
                                    commentFragment.setBottomLayout(actionBar);
                                    // Any nonzero mode opens the comments at once, and canPlayNext
                                    // goes false so the player does not move to the next video
                                    // while the panel is open.
                                    if (commentMode != 0) {
                                        if (isActivityAlive()) {
                                            canPlayNext = false;
                                        }
                                        if (commentMode == 1) {
                                            commentCountView.performClick();
                                        } else if (commentMode == 2) {
                                            commentButton.performClick();
                                        } else if (commentMode == 3) {
                                            openCommentInput(1, 200);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // The failure toast tells a load error apart from a missing network connection.
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (StringUtil.isNetworkAvailable()) {
                            ToastUtil.showToastRes(AppState.application, R.string.cut_video_err, 0);
                        } else {
                            ToastUtil.showToastRes(AppState.application, R.string.message_for_network_error, 0);
                        }
                    }
                });
            }
        }
    };

    /**
     * Static entry that opens the gift rank panel over this page; without a loaded feed it only
     * closes the popup and hides the gift bar.
     */
    public static void showGiftRank(ChatFraShortVideo video) {
        // A resume the user has not yet confirmed happens first, so the panel opens over a playing
        // video.
        if (video.resumePending) {
            video.onUserResume();
        }
        if (video.popupView.getVisibility() == View.VISIBLE) {
            video.popupView.setVisibility(View.GONE);
        }
        if (video.giftViewManager != null) {
            video.giftViewManager.hide();
        }
        if (video.feed != null) {
            // Playback keeps running under the panel while the action buttons and the chat are
            // hidden.
            video.setPlaybackEnabled(true);
            if (video.commentLikeShareGroup != null) {
                video.commentLikeShareGroup.setVisibility(View.GONE);
            }
            video.setChatVisible(false);
            if (video.giftRankFragment == null) {
                String feedId = video.feed.getFeedId();
                // The panel gets the feed id under both "feedid" and "vid".
                String vid = video.feed.getFeedId();
                ShortVideoGiftRankFragment fragment = new ShortVideoGiftRankFragment();
                Bundle bundle = new Bundle();
                bundle.putString("feedid", feedId);
                bundle.putString("vid", vid);
                fragment.setArguments(bundle);
                video.giftRankFragment = fragment;
            }
            video.giftRankContainer.setVisibility(View.VISIBLE);
            // commitAllowingStateLoss lets the panel be shown even after the activity saved its
            // state, at the cost of that change not being kept in the saved state.
            video.getChildFragmentManager().beginTransaction().replace(R.id.fl_gift_rank_container, video.giftRankFragment)
                    .commitAllowingStateLoss();
            video.giftRankShowing = true;
            // Both the activity's pager and its current fragment stop scrolling, so the panel
            // cannot be swiped away; hideGiftRank turns both back on.
            if (video.isActivityAlive()) {
                ((LiveVideoPlayerActivity) video.getActivity()).viewPager.setIsCanScroll(false);
                ((LiveVideoPlayerActivity) video.getActivity()).currentFragment.setIsCanScroll(false);
                video.scrollable = false;
                boolean paused = ((LiveVideoPlayerActivity) video.getActivity()).currentFragment.isPaused;
            }
        }
    }

    public void showReportDialog() {
        // The dialog's callback gets errCode 1 and the chosen reason string; the infringement
        // reason also sends action stat 12.
        ReportDialog reportDialog = new ReportDialog(getActivity(), isInsVideo ? 5 : 2, true, new HttpCallback() {
            @Override
            public void onResult(int errCode, Object result) {
                if (errCode == 1) {
                    if (result != null && result instanceof String) {
                        final String reason = (String) result;
                        if (TextUtils.equals(reason, AppState.application.getString(R.string.infringement))) {
                            sendActionStat(12);
                        }
                        // A reason containing "@" is not sent as a content report; only a feedback
                        // mail is composed.
                        if (reason.contains("@")) {// an option containing @ is sent as a feedback e-mail
                            sendFeedbackEmail();
                        } else {
                            // Carries the video description, if any; with an empty description the
                            // sent string is "{}".
                            JSONObject json = new JSONObject();
                            try {
                                if (!TextUtils.isEmpty(feed.getDescription())) {
                                    json.put("videodesc", feed.getDescription());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Sends the report for videoInfo's video with report type 3, the
                            // current uid as reporter and the video's user as target.
                            ArchUtils.reportContent(videoInfo.getVideoId(),
                                    UserSession.instance.getUid(), videoInfo.getUserId(), 3, reason, json.toString(), "", new HttpCallback() {

                                        @Override
                                        public void onResult(int errCode, Object result) {
                                            if (errCode == 1) {
                                                mBaseHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showToastRes(AppState.application, R.string.report_submit, 0);
                                                        EventTracker tracker = new EventTracker();
                                                        String feedId = videoInfo.getVideoId();
                                                        // Turns the reason back into a code for
                                                        // ReportTypeTask by matching it against the
                                                        // localized strings: pornography gives 1 and so on
                                                        // up to infringement, which gives 9; a reason
                                                        // matching none stays 0.
                                                        int typeCode = 0;
                                                        if (reason != null) {
                                                            if (TextUtils.equals(reason, AppState.application.getString(R.string.pornography))) {
                                                                typeCode = 1;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.harassment))) {
                                                                typeCode = 2;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.report_firearms))) {
                                                                typeCode = 3;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.report_suicide))) {
                                                                typeCode = 4;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.report_child_bullying))) {
                                                                typeCode = 5;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.report_severe_violence))) {
                                                                typeCode = 6;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.advertisement))) {
                                                                typeCode = 7;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.scam))) {
                                                                typeCode = 8;
                                                            } else if (TextUtils.equals(reason, AppState.application.getString(R.string.infringement))) {
                                                                typeCode = 9;
                                                            }
                                                        }
                                                        ThreadPools.execute(new ReportTypeTask(tracker, typeCode, feedId));

                                                    }
                                                });
                                            }
                                        }
                                    });

                        }
                        // Logs the reason for the video's user on both paths, the mail one
                        // included.
                        ReportLog.record(videoInfo.getUserId(), reason);
                    }
                }
            }
        });
        reportDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // dialogListener is cast to ChatFraCommon.DialogStateListener so the host learns
                // when the dialog opens and closes.
                if (dialogListener != null) {
                    ((ChatFraCommon.DialogStateListener) dialogListener).onDialogShown();
                }
            }
        });
        reportDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    ((ChatFraCommon.DialogStateListener) dialogListener).onDialogDismissed();
                }
            }
        });
        reportDialog.show();
    }

    /**
     * Needs feed to be loaded; for other users' videos the button is always shown, while the owner
     * sees it only when the activity was opened from source 29.
     */
    public void updateReportButton() {
        if (isActivityAlive() && getActivity() instanceof LiveVideoPlayerActivity) {
            LiveVideoPlayerActivity activity = (LiveVideoPlayerActivity) getActivity();
            if (feed.getUserId().equalsIgnoreCase(UserSession.instance.getUid())) { // current user is the video owner
                if (activity.stemFrom == 29)
                {
                    mReportBtn.setVisibility(View.VISIBLE);
                } else {
                    mReportBtn.setVisibility(View.GONE);
                }
            } else {
                mReportBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pausing through setPlaybackEnabled also stops the progress timer and reports the play
     * stretch.
     */
    @Override
    public void pausePlayback() {
        super.pausePlayback();
        setPlaybackEnabled(false);
    }

    @Override
    public boolean isGiftRankShowing() {
        return giftRankShowing;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // A true value hides the gift bar and the bottom buttons and a false one shows them again;
        // the buttons are switched only after videoInfo is set.
        super.onVisibilityChanged(isVisible);
        if (giftViewManager != null) {
            if (isVisible) {
                giftViewManager.hide();
            } else {
                giftViewManager.show();
            }
        }
        if (null != bottomBtnGroup) {
            if (null != videoInfo) {
                bottomBtnGroup.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onUserResume() {
        // Until the video is loaded only the base resume runs and resumePending stays as it was.
        if (videoInfo != null) { // video is ready
            setPlaybackEnabled(true);
            resumePending = false;
            if (commentLikeShareGroup != null) {
                commentLikeShareGroup.setVisibility(View.VISIBLE);
            }
            if (giftViewManager != null) {
                giftViewManager.show();
            }
        }
        super.onUserResume();
    }

    @Override
    public void setDownloadDialogVisible(boolean isVisible) {
        if (isVisible) {
            // The first request builds the dialog without a title, makes a tap outside do nothing
            // and shows it; later requests reset an already hidden dialog to 0 and show it again.
            if (downloadDialog == null) {
                FragmentActivity activity = getActivity();
                downloadDialog = new ShortDownLoadDialog(activity);
                downloadDialog.setCanceledOnTouchOutside(false);
                downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                downloadDialog.show();
                // The cancel listener is attached only after the first show.
                downloadDialog.cancelListener = new DownloadCancelListener(this);
            }
            if (!downloadDialog.isShowing()) {
                downloadDialog.progressView.setProgress(0);
                downloadDialog.show();
            }
        } else {
            dismissDownloadDialog();
            // Hiding also closes the activity's loading dialog when the host is a BaseActivity.
            if (act instanceof BaseActivity) {
                ((BaseActivity) act).dismissLoadingDialog();
            }
        }
    }

    @Override
    public void setPlaybackEnabled(boolean startPlayback) {
        // Nothing happens before the video is loaded and prepared, so early calls from resume or
        // like handlers are ignored.
        if (videoInfo == null || !mediaReady) {
            return;
        }

        if (mediaPlayer == null) {
            return;
        }

        // A start only when not playing and a pause only when playing and pausable keep each
        // stretch reported once; calling with true twice starts the player and the timer only
        // once.
        if (startPlayback && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            startProgressTimer(false);
            startTime = System.currentTimeMillis();
        } else if (!startPlayback && mediaPlayer.isPlaying() && mediaPlayer.canPause()) {
            mediaPlayer.pause();
            cancelProgressTimer(false);
            reportPlayStats();
        }
    }

    @Override
    public void hideGiftRank() {
        // Playback resumes and the flag clears only once videoInfo exists; the panel itself is
        // removed only if its container is visible.
        if (videoInfo != null) {
            setPlaybackEnabled(true);
            giftRankShowing = false;
            if (commentLikeShareGroup != null) {
                commentLikeShareGroup.setVisibility(View.VISIBLE);
            }
        }
        if (giftViewManager != null) {
            giftViewManager.show();
        }
        if (giftRankContainer != null && giftRankContainer.getVisibility() == View.VISIBLE) {
            setChatVisible(true);
            giftRankContainer.setVisibility(View.GONE);
            // The panel fragment is removed and dropped so showGiftRank builds a new one next
            // time.
            getChildFragmentManager().beginTransaction().remove(giftRankFragment).commitAllowingStateLoss();
            giftRankFragment = null;
            if (isActivityAlive()) {
                // Swiping and moving to the next video are turned back on; if the parent's chat is
                // ready, its owner and text are added again as a type-1 item at position 0.
                giftRankShowing = false;
                ((LiveVideoPlayerActivity) getActivity()).viewPager.setIsCanScroll(true);
                ((LiveVideoPlayerActivity) getActivity()).currentFragment.setIsCanScroll(true);
                LiveVideoPlayerFragment parent = ((LiveVideoPlayerActivity) act).currentFragment;
                canPlayNext = true;
                scrollable = true;
                if (parent.isChatReady()) {
                    parent.addChatItem(new ChatItem(parent.getChatOwner(), parent.getChatText(), 1), 0);
                }
            }
            // A chat refresh held back while the panel was open runs now.
            if (pendingRefresh) {
                refreshChat();
            }
        }
    }

    @Override
    public void updateLikeState(boolean isLiked) {
        if (isLiked) {
            likeButton.setBackgroundResource(R.drawable.live_shootvideo_detail_like_selected_ico);
            actionBar.likeIcon.setBackgroundResource(R.drawable.live_shootvideo_detail_like_selected_ico);
        } else {
            likeButton.setBackgroundResource(R.drawable.live_shootvideo_detail_like_ico);
            actionBar.likeIcon.setBackgroundResource(R.drawable.live_shootvideo_detail_like_ico);
        }
    }

    @Override
    public void setLikeCount(int likeCount) {
        if (isActivityAlive()) {
            // Skipped when the activity is gone, so a late reply does not touch views of a closed
            // page.
            likeCountView.setText(UserUtils.formatNumber(likeCount));
        }
    }

    /**
     * Safe to call with no timer running; a true restart also sets savedProgress to 0, so the next
     * smoothing starts from an empty bar.
     */
    public final void cancelProgressTimer(boolean restart) {
        if (progressTimer != null) {
            progressTimer.purge();
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        if (restart) {
            savedProgress = 0;
        }
    }

    public final void startProgressTimer(boolean resume) {
        // Any running timer is cancelled first, so only one timer ever updates the bar.
        cancelProgressTimer(false);
        if (resume) {
            // After a drag, the dragged value becomes the floor, so the bar does not jump back to
            // an older value.
            savedProgress = seekProgress;
        }
        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The tick stops the timer and resets the saved progress once the page is
                        // gone or the bar or player is missing.
                        if (isActivityAlive() && seekBar != null && mediaPlayer != null) {
                            int position = mediaPlayer.getCurrentPosition();
                            int duration = mediaPlayer.getDuration();
                            int progress = 0;
                            if (duration > 0) {
                                // Position 0 means a start or a loop; the bar is reset to 0, but
                                // not more than once in 500 ms.
                                if (position == 0) {
                                    long now = System.currentTimeMillis();
                                    if (now - lastAdjustTime < 500) {
                                        return;
                                    }
                                    lastAdjustTime = now;
                                    savedProgress = 0;
                                } else {
                                    // Maps milliseconds to bar units, capped at the bar's max:
                                    // with max 1000, position 3000 and duration 12000 the progress
                                    // is 250.
                                    progress = position <= duration ? seekBar.getMax() * position / duration : seekBar.getMax();
                                }
                                // At or past the end, and only after at least one earlier tick
                                // before the end, the page moves to the next video if the activity
                                // has one; otherwise the video loops.
                                if (position >= duration) {
                                    Fragment parent = ChatFraShortVideo.this.getParentFragment();
                                    if (parent != null && parent instanceof LiveVideoPlayerFragment) {
                                        KewlPlayerVideoHolder player = ((LiveVideoPlayerFragment) parent).getPlayerHolder();
                                        if (player != null && hasProgressed) {
                                            if (act != null && !act.isFinishing() && !act.isDestroyed() && (act instanceof LiveVideoPlayerActivity) && ((LiveVideoPlayerActivity) act).hasNextVideo()) {
                                                ((LiveVideoPlayerActivity) act).moveToNextPage();
                                                return;
                                            }
                                            // A playing video is seeked back to 0, and on its
                                            // first loop the player's stats are reported through
                                            // the current fragment; a stopped one is started
                                            // again.
                                            if (player.isPlaying()) {
                                                player.seekTo(0);
                                                if (!hasReplayed && isActivityAlive()) {
                                                    LiveVideoPlayerFragment activityFragment = ((LiveVideoPlayerActivity) getActivity()).currentFragment;
                                                    if (activityFragment != null) {
                                                        activityFragment.reportStats(player.getStats());
                                                    }
                                                }
                                            } else {
                                                player.start();
                                            }
                                            hasProgressed = false;
                                            hasReplayed = true;
                                        }
                                    }
                                } else {
                                    hasProgressed = true;
                                }
                            }
                            // Smooths the bar: with savedProgress 200, a new value of 190 shows
                            // 200, 203 shows and saves 203, and 250 shows 200; only the very first
                            // value (saved 0, no loop yet) may jump ahead.
                            if (progress < savedProgress) {
                                progress = savedProgress;
                            } else if (progress - savedProgress <= 5) {
                                savedProgress = progress;
                            } else if (savedProgress == 0 && !hasReplayed) {
                                savedProgress = progress;
                                progress = savedProgress;
                            } else {
                                progress = savedProgress;
                            }
                            seekBar.setProgress(progress);
                        } else {
                            cancelProgressTimer(true);
                        }
                    }
                });
            }
        };
        // Starts after 100 ms and ticks every 10 ms; each tick only posts the work to
        // mBaseHandler.
        progressTimer.scheduleAtFixedRate(progressTimerTask, 100, 10);
    }

    public void setCommentCount(int commentCount) {
        if (isActivityAlive()) {
            commentCountView.setText(UserUtils.formatNumber(commentCount));
        }
    }

    @Override
    public void clearGiftQueue() {
        if (giftViewManager != null) {
            // Drops gifts still waiting to be shown; onDestroy calls this before it releases the
            // manager.
            giftViewManager.clearPendingGifts();
        }
    }

    @Override
    public void onLikeClicked() {
        // Guests get the login guide with source "3" instead of a like.
        if (feed == null) return;
        if (UserSession.instance.isGuest()) {
            LoginGuideDialog.launch(act, "3");
            return;
        }
        // The video is resumed and the action buttons hidden before the base like handling runs.
        setPlaybackEnabled(true);
        if (commentLikeShareGroup != null) {
            commentLikeShareGroup.setVisibility(View.GONE);
        }
        super.onLikeClicked();
    }

    /**
     * Sends "kewl_video_action"; nothing is sent before videoInfo exists.
     */
    @Override
    public void sendActionStat(int actionId) {
        if (videoInfo == null) return;
        String profile = videoInfo.getUserId();
        int swipe = 0;
        String feedId = videoInfo.getVideoId();
        int source = -1;
        if (getActivity() != null && getActivity() instanceof LiveVideoPlayerActivity) {
            source = ((LiveVideoPlayerActivity) getActivity()).stemFrom;
        }
        String tagName = joinTagNames();
        StatEvent event = new EventBuilder("kewl_video_action");
        // The videoid key gets the feed's id and the feedid key gets videoInfo's video id; a
        // missing one is sent as "".
        String feedid = feed == null ? "" : feed.getFeedId();
        event.put("videoid", feedid == null ? "" : feedid);
        event.params.put("action", Integer.valueOf(actionId));
        // The vuserid value is always 0 here.
        event.params.put("vuserid", Integer.valueOf(swipe));
        profile = profile == null ? "" : profile;
        event.put("fuserid", profile);
        source = getSourceType(source);
        event.params.put("source", Integer.valueOf(source));
        feedId = feedId == null ? "" : feedId;
        event.put("feedid", feedId);
        // boardnum is the gift manager's rank count, or 0 when there is no gift bar.
        int num = giftViewManager != null ? giftViewManager.rankCount : 0;
        event.params.put("boardnum", Integer.valueOf(num));
        tagName = TextUtils.isEmpty(tagName) ? "0" : tagName;
        event.put("tagname", tagName);
        event.report();
    }

    @Override
    public void onClick(View v) {
        // A gift icon tap only reports action 17, and only when the gift bar exists.
        if (v.getId() == R.id.gift_icon) {
            if (giftViewManager != null) {
                sendActionStat(17);
            }
        } else if (v.getId() == R.id.short_tag_tv || v.getId() == R.id.short_title_tv) {
            Intent intent = new Intent(getActivity(), VideoTagActivity.class);
            intent.putExtra("tag_title", tagTextView.getText());
            startActivity(intent);
        } else {
            // Comment and share taps hide the gift bar first; every click not handled above goes
            // to the base class.
            if (v.getId() == R.id.comment_btn || v.getId() == R.id.share_btn) {
                if (giftViewManager != null) {
                    giftViewManager.hide();
                }
            }
            super.onClick(v);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only once and the same root is returned later, so views and
        // fields survive a new view request.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.chat_fra_short_video_revision, container, false);
            initView();
        }
        return mRootView;
    }

    @Override
    public LiveType getLiveType() {
        return LiveType.SHORT;
    }

    @Override
    public void showShareError() {
        Application app = AppState.application;
        Context context = app.getApplicationContext();
        String hint = "";
        // The download dialog is closed before the toast; with the page attached and no network a
        // network hint is shown, otherwise the generic share failure.
        dismissDownloadDialog();
        if (getActivity() != null) {
            if (!StringUtil.isNetworkAvailable()) {
                hint = context.getString(R.string.net_not_available);
                ToastUtils.show(context, hint, 1000);
                return;
            }
        }
        hint = context.getString(R.string.share_failed);
        ToastUtils.show(context, hint, 1000);
    }

    @Override
    public void shareVideo() {
        // Requests the feed detail of the current video for the signed-in user and passes the
        // reply to feedCallback; with no video id nothing is requested.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoId())) {
            return;
        }
        FeedDetailModel.Holder.instance.loadFeedDetail(UserSession.instance.getUid(), "", videoInfo.getVideoId(), "SHORT_VIDEO", feedCallback);
    }

    @Override
    public void showMoreDialog() {
        if (getActivity() instanceof LiveVideoPlayerActivity) {
            LiveVideoPlayerActivity activity = (LiveVideoPlayerActivity) getActivity();
            // The owner, coming from source 29, gets the delete dialog; anyone else gets the more
            // dialog, whose show and dismiss listeners report back to this page.
            if (activity.stemFrom == 29 && feed.getUserId().equalsIgnoreCase(UserSession.instance.getUid())) {
                mDeleteDialog = DeleteDialog.createDialog(activity, feed, new DeleteFeedListener(this, activity));
                mDeleteDialog.show();
            } else {
                Dialog dialog = DialogSdkUtil.createMoreDialog(getActivity(), new MoreActionListener(this));
                if (dialog != null) {
                    dialog.setOnShowListener(new MoreDialogShowListener(this));
                    dialog.setOnDismissListener(new MoreDialogDismissListener(this));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: dialogs, pending gifts, the gift work manager and animations, then the
        // timer with its saved progress reset, and the final play report last.
        super.onDestroy();
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
            mDeleteDialog = null;
        }
        this.clearGiftQueue();
        if (giftViewManager != null) {
            ShortGiftWorkManager workManager = giftViewManager.workManager;
            if (workManager != null) {
                workManager.unregister();
            }
            giftViewManager.pendingCount = 0;
            giftViewManager.showingCount = 0;
            giftViewManager.messageContent.clearAnimation();
            giftViewManager.slideView.clearAnimation();
            giftViewManager.workManager.release();
            giftViewManager = null;
        }
        cancelProgressTimer(true);
        reportPlayStats();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user on this page's own bar are recorded; updates from the timer are
        // ignored.
        if (seekBar.equals(this.seekBar) && fromUser) {
            this.seekProgress = progress;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 is passed on to watchShareFragment as well.
        if (requestCode == 2) {
            if (watchShareFragment != null) {
                watchShareFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the timer so ticks do not overwrite the bar while it is being dragged.
        cancelProgressTimer(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reports leaving the feed with "1" and "detail" only when the feed and its id exist.
        if (feed != null && !TextUtils.isEmpty(feed.getFeedId())) {
            VideoActionHelper.reportLeave(feed.getFeedId(), "1", "detail");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Acts only when a drag was recorded; the seek also needs a prepared player with a known
        // duration.
        if (seekBar.equals(this.seekBar) && seekProgress >= 0) {
            if (mediaReady && mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                // Computed in long so duration times progress cannot overflow int: duration 60000,
                // progress 500 and max 1000 give 30000 ms.
                long newPosition = (long) mediaPlayer.getDuration() * seekProgress / seekBar.getMax();
                mediaPlayer.seekTo((int) newPosition);
            }
            // The dragged value becomes the bar's floor even when no seek happened.
            savedProgress = seekProgress;
        }
        if (videoInfo != null) {
            startProgressTimer(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are found and bound before any feed arrives; action stat 15 is sent, but
        // sendActionStat does nothing while videoInfo is null.
        super.onViewCreated(view, savedInstanceState);
        initBaseViews(view);
        initExtraViews(view);
        startTime = System.currentTimeMillis();
        bindViews();
        sendActionStat(15);
    }

    /**
     * Joins the non-empty tag names with commas: tags "dance" and "pop" give "dance,pop"; no tags
     * give "".
     */
    public final String joinTagNames() {
        StringBuilder builder = new StringBuilder();
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                TagMatcher.Tag tag = tags.get(i);
                if (tag != null && !TextUtils.isEmpty(tag.name)) {
                    builder.append(tag.name);
                    if (i != tags.size() - 1) {
                        builder.append(",");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * Needs feed, videoInfo and mRootView; it builds the manager for this feed and video user and
     * wires its views from the inflated stubs before starting its work manager.
     */
    public final void initGiftViewManager() {
        giftViewManager = new ShortGiftViewManager(mBaseHandler, mRootView, getActivity(), feed.getFeedId(), videoInfo.getUserId(), 0, feed.getFeedId(), new ShortGiftListener(this));
        ShortGiftViewManager manager = giftViewManager;
        ((ViewStub) manager.rootView.findViewById(R.id.chat_short_gift_message)).inflate();
        ((ViewStub) manager.rootView.findViewById(R.id.chat_short_gift_right)).inflate();
        // The top stub is inflated only if it is still in the tree.
        ViewStub topStub = (ViewStub) manager.rootView.findViewById(R.id.chat_short_gift_top);
        if (topStub != null) {
            topStub.inflate();
        }
        // Index 0 to 2 of each array hold the first, second and third rank places; each rank frame
        // passes its clicks to the manager.
        manager.avatarViews[0] = (RoundImageView) manager.rootView.findViewById(R.id.short_gift_top_one_iv);
        manager.avatarViews[1] = (RoundImageView) manager.rootView.findViewById(R.id.short_gift_top_two_iv);
        manager.avatarViews[2] = (RoundImageView) manager.rootView.findViewById(R.id.short_gift_top_three_iv);
        manager.valueViews[0] = (TextView) manager.rootView.findViewById(R.id.short_gift_top_one_tv);
        manager.valueViews[1] = (TextView) manager.rootView.findViewById(R.id.short_gift_top_two_tv);
        manager.valueViews[2] = (TextView) manager.rootView.findViewById(R.id.short_gift_top_three_tv);
        manager.rankViews[0] = manager.rootView.findViewById(R.id.short_gift_top_one_tv_container);
        manager.rankViews[1] = manager.rootView.findViewById(R.id.short_gift_top_two_tv_container);
        manager.rankViews[2] = manager.rootView.findViewById(R.id.short_gift_top_three_tv_container);
        manager.rankFrames[0] = (FrameLayout) manager.rootView.findViewById(R.id.short_gift_top_one);
        manager.rankFrames[1] = (FrameLayout) manager.rootView.findViewById(R.id.short_gift_top_two);
        manager.rankFrames[2] = (FrameLayout) manager.rootView.findViewById(R.id.short_gift_top_three);
        manager.rankFrames[0].setOnClickListener(manager);
        manager.rankFrames[1].setOnClickListener(manager);
        manager.rankFrames[2].setOnClickListener(manager);
        manager.slideView = manager.rootView.findViewById(R.id.short_gift_message_container);
        // The gift message starts moved sideways by SLIDE_WIDTH_DP.
        manager.slideView.setTranslationX(ShortGiftViewManager.SLIDE_WIDTH_DP);
        manager.giftAvatar = (RoundImageView) manager.rootView.findViewById(R.id.short_gift_message_user_ic);
        manager.giftImage = (FrescoImageWarpper) manager.rootView.findViewById(R.id.short_gift_message_gift_ic);
        manager.comboCountView = (TextView) manager.rootView.findViewById(R.id.short_gift_message_hit_tv);
        manager.messageContent = (TextView) manager.rootView.findViewById(R.id.short_gift_message_content);
        // Index 0 of the top gift arrays holds the gold entry and index 1 the star entry.
        manager.topGiftIcons[0] = (LowMemImageView) manager.rootView.findViewById(R.id.short_gift_gold_iv);
        manager.topGiftIcons[1] = (LowMemImageView) manager.rootView.findViewById(R.id.short_gift_start_iv);
        manager.topGiftIcons[0].setOnClickListener(manager);
        manager.topGiftIcons[1].setOnClickListener(manager);
        manager.panelView = manager.rootView.findViewById(R.id.short_gift_list_container);
        manager.topGiftNames[0] = (TextView) manager.rootView.findViewById(R.id.short_gift_gold_tv);
        manager.topGiftNames[1] = (TextView) manager.rootView.findViewById(R.id.short_gift_start_tv);
        manager.topGiftRanks[0] = manager.rootView.findViewById(R.id.short_gift_gold_container);
        manager.topGiftRanks[1] = manager.rootView.findViewById(R.id.short_gift_start_container);
        manager.topGiftItems[0] = manager.rootView.findViewById(R.id.short_gift_gold_item);
        manager.topGiftItems[1] = manager.rootView.findViewById(R.id.short_gift_star_item);
        manager.goldLayout = manager.rootView.findViewById(R.id.short_gift_total);
        manager.goldCountView = (TextView) manager.rootView.findViewById(R.id.short_gift_total_tv);
        manager.goldLayout.setOnClickListener(manager);
        // The manager starts working and is shown before its session id is set to the video's id.
        manager.workManager.start();
        giftViewManager.show();
        giftViewManager.sessionId = videoInfo.getVideoId();
    }

    public void updateVideoInfo() {
        // Needs a loaded feed and a videoInfo with a non-empty id; otherwise nothing is copied.
        if (feed == null || videoInfo == null || TextUtils.isEmpty(videoInfo.getVideoId())) {
            return;
        }
        feedCover = feed.getCoverUrl();
        feedNick = feed.getNickname();
        feedTags = feed.tags;
        feedAuthor = feed.getUserId();
        updateHeader();
        updateFollowState();
        // Passes the feed's status with -1 and 0 for the other two arguments; the feed is then
        // marked as loaded.
        applyFeedStatus((int) feed.status, -1, 0);
        feed.markLoaded();
    }

    @Override
    public void resumePlayback() {
        // Playing through setPlaybackEnabled also restarts the timer and startTime.
        super.resumePlayback();
        setPlaybackEnabled(true);
    }

    public final void reportPlayStats() {
        // Returns only when both are null; the event itself is sent only when feed exists.
        if (videoInfo == null && feed == null) {
            return;
        }
        // Watched milliseconds since the last start or view creation.
        int inuse = (int) (System.currentTimeMillis() - startTime);
        if (getActivity() != null && getActivity() instanceof LiveVideoPlayerActivity) {
            swipeCount = ((LiveVideoPlayerActivity) getActivity()).pageSelectCount;
            videoId = ((LiveVideoPlayerActivity) getActivity()).lastPlayedVideoId;
        }
        // Completion in percent: position 4500 of duration 9000 gives 50; a video that has looped,
        // or has no player, counts as 100, and a position past the end also gives 100.
        int complete = 100;
        if (!hasReplayed && mediaPlayer != null) {
            int pos = mediaPlayer.getCurrentPosition();
            int dur = mediaPlayer.getDuration();
            complete = pos > dur ? 100 : (int) (pos * 1.0f / dur * 100);
        }
        int source = -1;
        if (getActivity() != null && getActivity() instanceof LiveVideoPlayerActivity) {
            source = ((LiveVideoPlayerActivity) getActivity()).stemFrom;
        }
        String tagName = joinTagNames();
        if (feed != null) {
            StatEvent event = new EventBuilder("kewl_video_play");
            event.params.put("length", inuse);
            event.params.put("swipe", swipeCount);
            String videoId = this.videoId == null ? "" : this.videoId;
            event.put("videoid", videoId);
            event.params.put("complete", complete);
            event.params.put("source", getSourceType(source));
            String feedId = feed.getFeedId();
            feedId = feedId == null ? "" : feedId;
            event.put("feedid", feedId);
            tagName = TextUtils.isEmpty(tagName) ? "0" : tagName;
            event.put("tagname", tagName);
            event.report();

            // The feed id is put in the home, profile and replay slots only when that flag is set,
            // and the last part is the id plus whole seconds watched, e.g. 12345 ms gives "id#12".
            StringUtil.reportPlay(isFromHome ? feed.getFeedId() : "", isFromProfile ? feed.getFeedId() : "", hasReplayed ? feed.getFeedId() : "", "", feed.getFeedId() + "#" + (inuse / 1000));
            // Both source flags are cleared so each source is reported only once.
            isFromHome = false;
            isFromProfile = false;
        }
    }

    /**
     * Called from onViewCreated and again from feedCallback; each call finds the views anew, sets
     * listeners, hides the report button and makes a new stats helper.
     */
    public final void bindViews() {
        bottomBtnGroup = mRootView.findViewById(R.id.bottom_btn_group);
        bottomBtnGroup.setVisibility(View.VISIBLE);
        seekBar = (KewlPlayerVideoSeekBar) mRootView.findViewById(R.id.seek_bar_short_video);
        seekBar.setPaddingRelative(0, 0, 0, 0);
        commentCountView = (TextView) mRootView.findViewById(R.id.comment_count_tv);
        likeCountView = (TextView) mRootView.findViewById(R.id.like_count_tv);
        commentButton = (ImageView) mRootView.findViewById(R.id.comment_btn);
        likeButton = (ImageView) mRootView.findViewById(R.id.like_btn);
        commentLikeShareGroup = (LinearLayout) mRootView.findViewById(R.id.comment_like_share_group);
        tagTextView = (TextView) mRootView.findViewById(R.id.short_tag_tv);
        titleTextView = (TextView) mRootView.findViewById(R.id.short_title_tv);
        ImageView giftIcon = (ImageView) mRootView.findViewById(R.id.gift_icon);
        likeButton.setOnClickListener(this);
        shareButton = (BaseImageView) mRootView.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);
        commentCountView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        tagTextView.setOnClickListener(this);

        // The placeholder is made invisible once the real views are bound; it keeps its space in
        // the layout.
        placeholderView.setVisibility(View.INVISIBLE);
        mReportBtn = (PressAlphaImageView) mRootView.findViewById(R.id.img_report);
        mReportBtn.setVisibility(View.VISIBLE);
        mReportBtn.setOnClickListener(this);
        mReportBtn.setVisibility(View.GONE);
        featureTextView = (TextView) mRootView.findViewById(R.id.tv_feature);
        giftRankContainer = (FrameLayout) mRootView.findViewById(R.id.ll_gift_rank_parent);
        dataHelper = new StatsHelper(getActivity(), statsHolder, null);
    }

    public final void dismissDownloadDialog() {
        // Only a dialog that is showing is dismissed and dropped, and shareFragment is told first;
        // one that exists but is hidden is kept.
        if (downloadDialog != null) {
            if (downloadDialog.isShowing()) {
                shareFragment.D2();
                downloadDialog.dismiss();
                downloadDialog = null;
            }
        }
    }

    /**
     * desc fills the tag view, title becomes the text with hashtag and mention spans, and domain
     * is matched against the anchor tag cache; nothing runs once the activity is gone.
     */
    public void showTitleAndTags(String desc, List<FeedBO.FollowNameTag> tagList, String title, String domain) {
        if (!isActivityAlive()) {
            return;
        }
        if (!StringUtil.isBlank(desc)) {
            // The tag text is written with a leading space, but the view is made invisible, not
            // shown.
            tagTextView.setVisibility(View.INVISIBLE);
            tagTextView.setText(" " + desc);
        }
        // A blank title leaves the title view, its spans and tags as they were.
        if (!StringUtil.isBlank(title)) {
            titleTextView.setVisibility(View.VISIBLE);
            if (tagMatcher == null) {
                tagMatcher = new TagMatcher();
            }
            tags = tagMatcher.match(title);
            LiveVideoPlayerActivity activity = getActivity() instanceof LiveVideoPlayerActivity ? (LiveVideoPlayerActivity) getActivity() : null;
            // Mentions come from the follow name tags; only when none match, and the domain is the
            // cache's domain, are the cached anchor tags used.
            List<TagMatcher.Tag> anchorTag = TagMatcher.matchFollowNames(title, tagList);
            if (anchorTag == null
                    && activity != null
                    && !TextUtils.isEmpty(domain)
                    && domain.equals(AnchorTagCache.getInstance().domain)) {
                anchorTag = AnchorTagCache.getInstance().anchorTags;
            }
            if (tagList != null) {
                String mTags = "followNameTags " + tagList.toString();
            }
            SpannableString ss = new SpannableString(title);
            if (tags != null) {
                for (final TagMatcher.Tag t : tags) {
                    // Each hashtag gets a click span that opens its tag page and sends action 23,
                    // plus bold, white and 1.15 times wider text over the same range.
                    ss.setSpan(new SongAdapter.ClickSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), VideoTagActivity.class);
                            intent.putExtra("tag_title", t.name);
                            startActivity(intent);
                            sendActionStat(23);
                        }
                    }), t.start, t.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.WHITE), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ScaleXSpan(1.15f), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            if (anchorTag != null) {
                for (final TagMatcher.Tag t : anchorTag) {
                    // Each mention opens that user's page with source 20, styled like the
                    // hashtags.
                    ss.setSpan(new SongAdapter.ClickSpan(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseAnchorAct.launch(getActivity(), t.uid, null, 20, true);
                        }
                    }), t.start, t.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(Color.WHITE), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    ss.setSpan(new ScaleXSpan(1.15f), t.start, t.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
            titleTextView.setText(ss);
            // LinkMovementMethod makes the click spans receive taps.
            titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void addMessage(BaseContent content) {
        super.addMessage(content);
    }

    @Override
    public void onProgressUpdate(int currentPosition, int duration) {
        super.onProgressUpdate(currentPosition, duration);
        if (shouldSkipProgress()) {
            return;
        }

        // Negative positions or durations are ignored.
        if (currentPosition < 0 || duration < 0) {
            return;
        }

        // Starts the timer only when none exists, so frequent player updates do not restart it on
        // each call.
        if (seekBar != null && videoInfo != null && progressTimer == null && progressTimerTask == null) {
            startProgressTimer(false);
        }
    }

    @Override
    public void onChatTouch(MotionEvent event) {
        // One tap either confirms a pending resume or closes the gift rank; only when neither
        // applies does it go to the gesture detector.
        if (resumePending) {
            onUserResume();
        } else if (giftRankShowing) {
            hideGiftRank();
        } else {
            gestureDetector.onTouchEvent(event);
        }
    }

    @Override
    public void onSysMsg(LetterSysMsgContent msgContent) {
        if (msgContent != null) {
            // Only type 3 messages with status 2 are shown, and their status is changed to 1
            // before they are added; all others are dropped.
            if (msgContent.type == 3 && msgContent.status == 2) {
                msgContent.status = 1;
                addMessage(msgContent);
            }
        }
    }

    @Override
    public void setDownloadProgress(int progress) {
        // Ignored when no dialog was created.
        if (downloadDialog != null) {
            downloadDialog.progressView.setProgress(progress);
        }
    }

    /**
     * Maps the activity's source to the stat code: 29 gives 2, 30 gives 3, 10 gives 4, 22 gives 5,
     * 28 gives 6, 36 gives 13, and any other value, -1 included, gives 1.
     */
    public final int getSourceType(int source) {
        int sourceType = 1;
        if (source == 29) {
            sourceType = 2;
        } else if (source == 30) {
            sourceType = 3;
        } else if (source == 10) {
            sourceType = 4;
        } else if (source == 22) {
            sourceType = 5;
        } else if (source == 28) {
            sourceType = 6;
        } else if (source == 36) {
            sourceType = 13;
        } else {
            sourceType = 1;
        }
        return sourceType;
    }

    public final void applyFeedType(FeedBO.FeedType feedType) {
        // Only INS_VIDEO changes anything; a null or any other type leaves the page as it is.
        if (feedType != null) {
            if (feedType == FeedBO.FeedType.INS_VIDEO) {
                int source = -1;
                if (getActivity() != null && getActivity() instanceof LiveVideoPlayerActivity) {
                    source = ((LiveVideoPlayerActivity) getActivity()).stemFrom;
                }

                // Outside source 29 the feed is marked private.
                if (source != 29) {
                    FeedBO feedBO = this.feed;
                    if (feedBO != null) {
                        feedBO.markPrivate();
                    }
                }
                isInsVideo = true;
                this.mReportBtn.setVisibility(View.VISIBLE);//如果是ins视频，就始终显示report。
            }
        }
    }

    @Override
    public int onSittingReward(SittingRewardMsgContent msgContent) {
        // Returns 2 without handling the message.
        return 2;
    }

    @Override
    public int onChargePrize(ChargePrizeMsgContent msgContent) {
        // Returns 2 without handling the message.
        return 2;
    }

    /**
     * Builds a mail with the feedback subject, the tips text, the device and account lines and the
     * collected log zip, then lets the user pick the app that sends it.
     */
    public void sendFeedbackEmail() {
        ImageLoader.refresh();
        String[] reciver = new String[]{"support@feedback.example"};
        String mailTitle = getString(R.string.FeedBack_title);
        String content = getString(R.string.FeedBack_tips_content) + "\n\n\n\n\n\n";
        String uid = videoInfo.getUserId();
        content += getLogString(uid);
        content += "\n\n\n";
        boolean sdcard = true;
        boolean zip = true;
        // Logs are collected with both flags true, and the zip's path, if any, is attached.
        LogCollector.collectLogs(sdcard, zip);
        String path = LogCollector.getLogZipPath();
        File file = null;
        if (!TextUtils.isEmpty(path))
            file = new File(path);
        Intent it = new Intent(android.content.Intent.ACTION_SEND);
        it.setType("plain/text");
        it.putExtra(android.content.Intent.EXTRA_EMAIL, reciver);
        it.putExtra(android.content.Intent.EXTRA_SUBJECT, "#feedback" + mailTitle);
        it.putExtra(android.content.Intent.EXTRA_TEXT, content);
        if (file != null) {
            // With an attachment the type changes from plain text to a binary stream.
            it.setType("application/octet-stream");
            it.putExtra(android.content.Intent.EXTRA_STREAM, FileUriUtil.fileToUri(file));
        }
        startActivity(Intent.createChooser(it, null));
    }

    /**
     * Builds one label and value line per field; any exception stops the list early and returns
     * the lines written so far.
     */
    private String getLogString(String reportUid) {
        StringBuilder info = new StringBuilder();
        try {
            Application application = AppState.application;
            Context context = application.getApplicationContext();
            info.append("DeviceModel:   ").append(Build.MODEL).append("\n");
            info.append("fingerprint:   ").append(Build.FINGERPRINT).append("\n");
            info.append("SystemVersion: ").append(ImageLoader.systemVersion).append("\n");
            info.append("Launcher:      ").append(LauncherUtil.getLauncherPackage(context)).append("\n");
            info.append("CMVersion:     ").append("43601175").append("\n");
            info.append("aid:           ").append(CommonsSDK.getAndroidId(context)).append("\n");
            info.append("prodid:        ").append(2).append("\n");
            info.append("cn:            ").append(ChannelUtil.getChannel()).append("\n");
            info.append("sdk:           ").append(ImageLoader.sdkVersion).append("\n");
            info.append("mcc:           ").append(DeviceInfo.getMcc(context)).append("\n");
            info.append("firstInstTime: ").append(PrefsStore.getInstance(context).getLong("cm_first_install_time", 0L)).append("\n");
            info.append("uid:           ").append(UserSession.instance.getUid()).append("\n");
            info.append("nickName:      ").append(UserSession.instance.getAccount().nickname).append("\n");
            info.append("country:       ").append(AppState.application.getResources().getConfiguration().locale.getCountry()).append("\n");
            info.append("VerifyType:    ").append(UserSession.instance.getAccount().verifiedState).append("\n");
            info.append("max mem:       ").append(ImageLoader.getMaxMemory()).append("\n");
            info.append("report from:       ").append("ins").append("\n");
            info.append("report uid:       ").append(reportUid).append("\n");
            info.append("oneshotid:       ").append(BloodEyeApplication.instance.getUniqueId()).append("\n");
        } catch (Exception e) {
        }
        return info.toString();
    }

    /** The gift bar's way back to this page: its clicks report stats and open cards through chatFra. */
    public static class ShortGiftListener implements ShortGiftViewManager.GiftEventListener {
        /**
         * The page the gift bar reports to; it is set once, when the bar is made in
         * initGiftViewManager.
         */
        public final ChatFraShortVideo chatFra;

        public ShortGiftListener(ChatFraShortVideo chatFra) {
            this.chatFra = chatFra;
        }
    }

    // ---- the short video page's own steps, as its callers above use them; none names views or requests of its
    // own beyond what bindViews binds, so they do nothing (progress is never skipped) ----
    public void initBaseViews(View root) {
    }

    public void initExtraViews(View root) {
    }

    public void updateHeader() {
    }

    public void updateFollowState() {
    }

    /**
     * updateVideoInfo calls it with the feed's status, -1 and 0.
     */
    public void applyFeedStatus(int status, int reason, int source) {
    }

    public void refreshChat() {
    }

    /**
     * feedCallback calls it with 1 and 200 when commentMode is 3.
     */
    public void openCommentInput(int source, int delayMs) {
    }

    /**
     * onProgressUpdate asks this before it may start the progress timer.
     */
    public boolean shouldSkipProgress() {
        return false;
    }
}
