/*
 * Runs a swipe pager of live rooms: a DirectionalViewPager backed by CMVideoPlayerAdapter over the
 * LIVE_ROOM list that HomePageDataMgr keeps under the key videoFrom, with a recommend list in a
 * side drawer. onCreate reads the intent extras, finds or inserts the starting room, builds the
 * adapter and the drawer fragment, and may ask for more rooms. onPageSelected records the target
 * page and prepares its playback early. When the scroll settles, onPageScrollStateChanged stops
 * the old fragment, reports its watch time, swaps currentFragment and starts the new player.
 * requestPageData then fetches more rooms near the end of the list, using the query that stemFrom
 * selects. initPagerAt lets the recommend drawer rebuild the pager in source 82. onDestroy clears
 * the shared list once no instance is left and may leave a floating player on screen.
 */
package com.app.live.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.preload.PreloadEntry;
import app.user.callbacks.ActivityVisibilityCheck;
import app.user.callbacks.EmptyResultCallback;
import app.user.callbacks.LetterLoadCallback;
import app.user.callbacks.RequestCallbackWrapper;
import app.user.callbacks.UiHelper;
import app.user.callbacks.UpdateUnreadFlagRequest;
import app.user.callbacks.FeatureListRequest;
import app.util4.ConfigHelper;
import app.context.AppState;
import app.jsbridge.ActivityTracker;
import app.jsbridge.AppHelper2;
import base.app.stats.EventTracker;
import app.jsbridge.LocaleState;
import core.TreasurePendantPresenter;
import core.ViewCleaner;
import app.global.main.CountryConfigHolder;
import app.callback.DensityUtil;
import dns.ServerIpResolver;
import app.counter.VideoEntry;
import com.app.live.view.floating.FloatingCallbackAdapter;
import floating.FloatingPlayerDelegate;
import norlalio.PkLiveController;
import com.app.live.view.floating.FloatViewHolder;
import app.pay.CommonUtils2;
import app.live.listener.RecommendForYouListener;
import app.location.LocationService;
import app.live.moderation.LiveRoomStatusMonitor;
import app.live.moderation.ManagerContract;
import app.live.moderation.ManagerHost;
import app.live.moderation.VideoStatReporter;
import app.util2.PrefsStore;
import gender.GenderHelper;
import app.jsbridge.StatReporter;
import app.analytics.EventReporter;
import app.net.request.RecentVideoRequest;
import app.video.proxy.StatsProvider;
import callbacks.FragmentCallback;
import app.vcall2.AudienceVcallPlayer;

import com.app.common.http.HttpManager;
import com.app.dynamic.presenter.bo.UserBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.BaseCard;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.view.floating.GuideShowTask;
import com.app.live.view.floating.PlayerFloatingView;
import com.app.livesdk.ChatFraSdk;
import com.app.livesdk.R;
import com.app.user.LiveVideoPlayerCallback;
import com.app.user.SelectedMenu;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.dialog.report.ReportAndAppealDialog;
import com.app.user.fra.BaseFra;
import com.app.view.DrawerLayout;
import com.ralviria.recordlib.service.core.BeamClient;
import com.ralviria.recordlib.service.glrecoder.BaseCameraRender;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.tasksystem.TaskBaseActivity;
import com.torrovex.video.chat.recommend.LiveVideoRecommendForYouFragment;
import com.torrovex.video.chat.recommend.RecommendForYouAdapter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The activity is its own pager, drawer, pendant-event and chat-state listener and its own manager
 * host, so all of these callbacks work on the same fields below, chiefly currentFragment,
 * currentSelectedPage and currentPage.
 */
public class LiveVideoPlayerActivity extends TaskBaseActivity implements ViewPager.OnPageChangeListener, TreasurePendantPresenter.EventListener, ManagerHost, DrawerLayout.DrawerListener, ChatFraSdk.StateListener, DrawerLayout.SlideListener {
   /**
    * Counts live instances across the process; onCreate increments it and onDestroy decrements it.
    * onDestroy clears the shared room list only when the count falls back to zero, so a nested
    * player does not empty the list its parent still shows.
    */
   public static int activityCount;
   public CheckInResult checkInResult;
   public String startCountry;
   public int topicId;
   public String keyWord;
   public int transitionType;
   public int previousPage;
   /**
    * Set to 1 by onDrawerStateChanged only when the drawer reports state 1, and reset to 0 by
    * onDrawerOpened; onDrawerClosed records the user closing the recommend list only while it is
    * still 1.
    */
   public int drawerState;
   public boolean isLocalSource;
   /**
    * Set true by home key, recent apps, screen off, onPause and onStop, and back to false by
    * onStart and onResume.
    */
   public boolean isStopped;
   /**
    * Key handed to VideoListDownloader.popInstance in onCreate; 0 marks a local source, and any
    * other value adopts the downloader stored under that key.
    */
   public int playerVideoDownload;
   public String previousVid;
   public String previousIcon;
   public LiveVideoRecommendForYouFragment recommendFragment;
   public DirectionalViewPager viewPager;
   public DrawerLayout drawerLayout;
   /**
    * The room the activity was opened for; requestPageData pages only while this room passes
    * isStatusZero.
    */
   public VideoDataInfo videoInfo = null;
   public LiveVideoPlayerFragment currentFragment = null;
   public CMVideoPlayerAdapter pagerAdapter = null;
   public HomePageDataMgr dataMgr = null;
   /**
    * Index of the opening room in the list, clamped to at least 0; onPageSelected uses a value of
    * 0 to let the very first selection prepare playback.
    */
   public int startPosition = 0;
   /**
    * Page committed when the last scroll settled, which lags behind currentPage during a swipe;
    * requestPageData, moveToNextPage and hasNextVideo all measure from it.
    */
   public int currentSelectedPage = 0;
   /**
    * Entry-source code from the intent; it picks the branch in requestPageData, and initPagerAt
    * switches it to 82.
    */
   public int stemFrom = 1;
   /**
    * Key of the room list inside HomePageDataMgr, built from stemFrom unless the intent supplies
    * one; adapter, loader listener and cache clearing all use the same key.
    */
   public String videoFrom = CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, "");
   public AtomicBoolean isLoading = new AtomicBoolean(false);
   public int sexFilter = SelectedMenu.All.mType;
   public int cardVideoIndex = 0;
   /**
    * Replaced in onCreate by the downloader popped for playerVideoDownload when one exists; the
    * pager adapter listens on it for the videoFrom list.
    */
   public VideoListDownloader feedLoader = new VideoListDownloader();
   /**
    * Set once by the first initPagerAt call; after that, page changes also move the selection in
    * the recommend list.
    */
   public boolean pagerInitialized = false;
   /** The pager waits for the recommend list's next head load to hand over the position it starts at (initPagerAt). */
   public boolean waitingRecommendData = false;
   /**
    * 1 in portrait and 0 in landscape, kept by onConfigurationChanged; isDrawerSlideEnabled
    * refuses to slide the drawer at 0.
    */
   public int orientation = 1;
   /**
    * Starts empty and is not written anywhere in this class.
    */
   public String pendingId = "";
   public boolean hasPrevious = false;
   public boolean pmc = false;
   /**
    * Guards onBackPressed against re-entry: while set, a nested call skips the fragment handling
    * and takes the plain exit path with a result.
    */
   public boolean isBackHandling = false;
   // 当前可见的页面索引，由 onPageSelected 更新
   public int currentPage = 0;
   /**
    * Counts onPageSelected calls. While it is still 0, a selection is treated as the pager's own
    * initial jump unless the pager starts at page 0.
    */
   public int pageSelectCount = 0;
   /**
    * Vid whose playback onPageSelected last prepared; selecting a page with the same vid skips
    * release and prepare.
    */
   public String lastPlayedVideoId = "";
   /** Feed id of the short video on screen; the short video room sets it and reads it for its swipe report. */
   public String currentVideoId;
   /**
    * Set true by initPagerAt and cleared when a page change settles or the activity pauses; while
    * true, onPageSelected neither releases nor prepares players.
    */
   public boolean isPageChangePending = false;
   /**
    * Read once per settled page change to choose transitionType 55 over 4, then cleared.
    */
   public boolean isSwipeScroll = false;
   /**
    * Holds the activity only weakly, so feed callbacks can check isAlive without keeping a
    * finished activity in memory.
    */
   public ActivityVisibilityCheck activityCallback = new ActivityRefHolder(this);
   /**
    * Main-looper handler passed to the feed queries, so their results are handled on the UI
    * thread.
    */
   public final Handler mainHandler3 = new Handler(Looper.getMainLooper());

   /**
    * Returns false when no fragment is shown. Otherwise it needs the recommend_entrance is_open
    * config to be 1 plus one of two states: the end fragment is showing, or the chat SDK reports
    * isReplay2 while the scroll layout is not open. openRecommendDrawer calls it before opening
    * the drawer.
    */
   public boolean isRecommendVisible() {
      if (currentFragment == null) {
         return false;
      }
      boolean mainOk = false;
      if (ConfigHelper.getInt("recommend_entrance", "is_open", 0) == 1) {
         mainOk = true;
      }

      if (mainOk && (currentFragment.endFragment != null && currentFragment.endFragment.isShow())) {
         return true;
      }

      if (mainOk && (currentFragment.chatSdk != null && currentFragment.chatSdk.isReplay2()) && (currentFragment.scrollLayout != null && !currentFragment.scrollLayout.isOpen)) {
         return true;
      }

      return false;
   }

   public void requestPageData() {
      // Only rooms passing isStatusZero page further; for any other opening room no more data is
      // ever requested.
      if (!videoInfo.isStatusZero()) {
         return;
      }
      // load more when the selected page nears the end of the list
      int loadMore = dataMgr.getLiveItemCount(videoFrom) > 5 ? 5 : 1;
      if (currentSelectedPage != dataMgr.getLiveItemCount(videoFrom) - loadMore) {
         return;
      }
      // One branch per entry source. Each passes the cursor kept by dataMgr (or
      // UiHelper.appendAndQuery) and mainHandler3, and the downloader delivers rooms to the
      // listening adapter. The empty branches fetch nothing.
      if (stemFrom == 1) {
         feedLoader.queryMainPageInfo(mainHandler3, false, dataMgr.getPosition(videoFrom), 20, 10, 1, HomePageDataMgr.Holder.INSTANCE.pageIndex, "", null);
      } else if (stemFrom == 10) {
         feedLoader.queryFollowVideoInfo(mainHandler3, 101, false, dataMgr.getPosition(videoFrom), 30, 10);
      } else if (stemFrom == 79) {
         VideoListDownloader downloader = feedLoader;
         Handler handler = mainHandler3;
         // This branch reads currentFragment.videoInfo, so currentFragment must already be set; a
         // null room here just sends empty ids.
         VideoDataInfo current = currentFragment.videoInfo;
         int position = dataMgr.getPosition(videoFrom);
         // A preloaded request under key "9" is reused for this feed: if it has finished its reply
         // is filed under "79" directly, if it is still running the follow-up is chained onto it so
         // two requests are not sent at once.
         PreloadEntry pending = HomePageDataMgr.Holder.INSTANCE.getHelper(GenderHelper.getGenderCode()).getPreloadRequest("9");
         // With no preload entry, or one that is neither loaded nor running, the code falls
         // through to a fresh RecentVideoRequest.
         if (pending != null) {
            if (pending.isLoaded()) {
               downloader.postTypedResult(handler, "79", false, pending.resultCode, pending.data, 10, true, position, null);
               return;
            }
            if (pending.isRunning()) {
               // Overwrites any callback already on the preload entry, so only this follow-up
               // receives the preload's reply.
               pending.callback = new LetterLoadCallback(downloader, handler, false, 10, position, null, 0);
               return;
            }
         }
         String userId;
         String vid;
         if (current != null) {
            vid = current.vid;
            userId = current.userId;
         } else {
            vid = "";
            userId = "";
         }
         // Anchored on the current room's vid and userId, asking from the dataMgr cursor for the
         // next batch through RequestCallbackWrapper.
         RecentVideoRequest request = new RecentVideoRequest(vid, userId, 3001, position, 30, new RequestCallbackWrapper(downloader, handler, false, 10, position, null));
         HttpManager.getInstance().sendMessage(request);
      } else if (stemFrom == 9) {
         feedLoader.queryNewVideoInfo(mainHandler3, false, dataMgr.getPosition(videoFrom), 30, String.valueOf(sexFilter), 10, null);
      } else if (stemFrom == 11) {
         feedLoader.queryNearbyVideoInfo(mainHandler3, false, dataMgr.getPosition(videoFrom), 30, sexFilter, 10, LocationService.instance.getCachedLocation(), null);
      } else if (stemFrom == 13) {
         // With location enabled, source 13 loads nearby rooms using the cached location;
         // otherwise it falls back to the hot new list.
         if (CommonsSDK.isLocationEnabled()) {
            feedLoader.queryNearbyVideoInfo(mainHandler3, false, dataMgr.getPosition(videoFrom), 30, sexFilter, 10, LocationService.instance.getCachedLocation(), null);
            return;
         }
         feedLoader.queryHotNewLiveInfo(mainHandler3, false, dataMgr.getPosition(videoFrom), null);
      } else if (stemFrom == 16) {
         feedLoader.onNewListLoaded(mainHandler3, false, dataMgr.getPosition(videoFrom), 30, startCountry, String.valueOf(sexFilter), 0);
      } else if (stemFrom == 5 || stemFrom == 15 || stemFrom == 12) {
      } else if (stemFrom == 7) {
         // The first-page flag is true only for a non-local source whose cursor is at 1.
         feedLoader.onFollowListLoaded(mainHandler3, !isLocalSource && dataMgr.getPosition(videoFrom) == 1, topicId, dataMgr.getPosition(videoFrom), 10);
      } else if (stemFrom == 6) {
         feedLoader.onLiveListLoaded(mainHandler3, dataMgr.getPosition(videoFrom) == 1, keyWord, dataMgr.getPosition(videoFrom), 10);
      } else if (stemFrom == 18 || stemFrom == 24) {
      } else if (stemFrom == 27) {
         // The cursor is computed twice through UiHelper.appendAndQuery: once compared with 1 to
         // flag a first page, and once passed as the position.
         feedLoader.onPageLoaded(mainHandler3, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr) == 1, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr), 30);
      } else if (stemFrom == 25) {
         feedLoader.onGirlListLoaded(mainHandler3, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr) == 1, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr), 30);
      } else if (stemFrom == 26 || stemFrom == 108) {
         feedLoader.queryGirlVideoList(mainHandler3, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr) == 1, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr), 30, 0, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""));
      } else if (stemFrom == 31 || stemFrom == 42 || stemFrom == 45 || stemFrom == 43 || stemFrom == 46 || stemFrom == 47 || stemFrom == 48 || stemFrom == 57) {
      } else if (stemFrom == 50) {
         // Sources 50, 52, 51, 61 and 66 read their cursor under a fixed key rather than under
         // videoFrom.
         int position = dataMgr.getPosition("50");
         feedLoader.onTaggedVideoLoaded("50", false, mainHandler3, 1792, position, 9, 1);
      } else if (stemFrom == 52) {
         int position = dataMgr.getPosition("52");
         feedLoader.onTaggedVideoLoaded("52", false, mainHandler3, 501, position, 9, 2);
      } else if (stemFrom == 51) {
         int position = dataMgr.getPosition("51");
         feedLoader.onWorldListLoaded(mainHandler3, false, position, 30);
      } else if (stemFrom == 58) {
         feedLoader.onHotListLoaded(mainHandler3, false, topicId, dataMgr.getPosition(videoFrom), 30);
      } else if (stemFrom == 59 || stemFrom == 60 || stemFrom == 62) {
      } else if (stemFrom == 61) {
         int position = dataMgr.getPosition("61");
         feedLoader.queryPKVideoList(1, mainHandler3, false, position, 30, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), 101, null);
      } else if (stemFrom == 64) {
      } else if (stemFrom == 66) {
         int position = dataMgr.getPosition("66");
         feedLoader.queryNineVcallVideoList(1, mainHandler3, false, position, 30, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), 101, null);
      } else if (stemFrom == 67 || stemFrom == 68) {
      } else if (stemFrom == 69) {
         int position = UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr);
         feedLoader.queryPKVideoList(2, mainHandler3, false, position, 30, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), 101, null);
      } else if (stemFrom == 70) {
         int position = UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr);
         feedLoader.queryNineVcallVideoList(2, mainHandler3, false, position, 30, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), 101, null);
      } else if (stemFrom == 71) {
      } else if (stemFrom == 106) {
         int position = UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr);
         // Sources 106 and 75 only query once the cursor is past 1; at 1 or below nothing is sent.
         if (position > 1) {
            CountryConfigHolder.Config config = CountryConfigHolder.getInstance().getConfig();
            // Region, version, retry count and timeout come from the shared country config, which
            // must already be loaded here.
            feedLoader.queryWorldRankList(mainHandler3, position, config.region, config.version, config.retryCount, config.timeoutSec);
         }
      } else if (stemFrom == 74 || stemFrom == 111) {
      } else if (stemFrom == 112) {
         int position = UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr);
         feedLoader.queryPagedVideoList(CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), false, position, 30, mainHandler3, null);
      } else if (stemFrom == 75) {
         int position = UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr);
         if (position > 1) {
            feedLoader.queryAroundVideoInfo(mainHandler3, position, false);
         }
      } else if (stemFrom == 113) {
      } else if (stemFrom == 82) {
         // Source 82 is the recommend mode set by initPagerAt; it anchors on the room shown now,
         // so both currentFragment and its videoInfo must be non-null.
         VideoDataInfo current = currentFragment.videoInfo;
         feedLoader.queryTaggedVideoList(mainHandler3, current.vid, current.userId, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), false, UiHelper.appendAndQuery(new StringBuilder(), stemFrom, "", dataMgr), 30, null);
      } else if (stemFrom == 85) {
      } else if (stemFrom == 114 || stemFrom == 41) {
         feedLoader.queryFollowRecommendVideoInfo(mainHandler3, 101, false, CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, ""), dataMgr.getPosition(videoFrom), 10, activityCallback);
      } else {
         // Any source not matched above falls back to a FeatureListRequest whose
         // LiveVideoPlayerCallback carries stemFrom and the liveness check.
         int position = dataMgr.getPosition(videoFrom);
         FeatureListRequest request = new FeatureListRequest(false, position, 30, 1, 1, "", new LiveVideoPlayerCallback(feedLoader, mainHandler3, activityCallback, stemFrom, false, position, 10));
         HttpManager.getInstance().sendMessage(request);
      }
   }

   /**
    * 找到该视频主播对应的用户项，通知适配器并清除未读标记
    *
    * @param index
    */
   /** The room list behind the pager was trimmed or reloaded: the pager redraws its pages. */
   public void onVideoListChanged() {
      // Null until onCreate builds the adapter, so an early call does nothing.
      if (pagerAdapter != null) {
         pagerAdapter.onDataChanged();
      }
   }

   /**
    * Acts only for source 36. It looks up the room at index and scans the "36" home-page list for
    * the UserBO with the same userId. If that user's videoIds hold the room's vid, the adapter
    * gets the user's values. An unread flag of "1" is reset on the server and locally. The scan
    * stops at the first matching user. Any exception, such as a null room at the index or an item
    * of another type, is printed and ignored.
    */
   public void loadUserAt(int index) {
      if (stemFrom != 36) {
         return;
      }
      try {
         VideoDataInfo info = dataMgr.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, index);
         String userId = info.userId;
         if (TextUtils.isEmpty(userId)) {
            return;
         }
         List<?> userList = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "36");
         if (userList == null || userList.size() <= 0) {
            return;
         }

         for (Object item : userList) {
            // Each item must be a VideoEntry; any other type throws and ends the scan through the
            // catch below.
            VideoEntry entry = (VideoEntry) item;
            UserBO userItem;
            if (entry.payload != null && userId.equals((userItem = (UserBO) entry.payload).userId)) {
               boolean find = false;
               for (String vid : userItem.videoIds) {
                  if (info.vid.equals(vid)) {
                     find = true;
                     break;
                  }
               }
               if (find) {
                  pagerAdapter.buildUserValues(userItem);
               }

               if ("1".equals(((UserBO) entry.payload).unreadFlag)) {
                  VideoListDownloader mVideoListDownloader = new VideoListDownloader();
                  String mFollowRequestUserId = info.userId;
                  HttpManager.getInstance().sendMessage(new UpdateUnreadFlagRequest(mFollowRequestUserId, 1, new EmptyResultCallback(mVideoListDownloader)));
                  // Cleared locally right away instead of on reply, so returning to the same page
                  // does not send the update again.
                  userItem.unreadFlag = "0";
               }
               break;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void dealHomeKey() {
      super.dealHomeKey();
      isStopped = true;
      // Watch flag 3 marks leaving by home key or recent apps; onStart writes 1, onStop 2 and
      // onDestroy 4.
      PrefsStore.getInstance(this).setWatchLiveNormalFlag(3);
   }

   @Override
   public void dealRecentApps() {
      super.dealRecentApps();
      isStopped = true;
      PrefsStore.getInstance(this).setWatchLiveNormalFlag(3);
   }

   @Override
   public void handleScreenOff() {
      super.handleScreenOff();
      isStopped = true;
   }

   @Override
   public void finish() {
      // All KewlPlayer holders are released before the finish starts.
      KewlPlayerVideoHolder.releaseAll();
      if (currentFragment != null && currentFragment.isAdded()) {
         // The fragment teardown is posted, so it runs after super.finish returns. It reads
         // currentFragment when it runs, not when posted. It is skipped once stopTriggered is set,
         // because a page change has already stopped that fragment's player.
         mainHandler.post(new Runnable() {
            @Override
            public void run() {
               LiveVideoPlayerFragment fragment = currentFragment;
               if (!fragment.stopTriggered) {
                  fragment.exiting = true;
                  fragment.releasePlayer();
                  if (fragment.isChatAttached()) {
                     fragment.chatVisible = false;
                     fragment.chatClosing = false;
                     fragment.detachChat();
                  }
               }
            }
         });
      }
      super.finish();
   }

   @Override
   public void applyForwardTransition() {
      // Right-to-left layouts mirror the slide, so forward entry always comes from the reading
      // end.
      if (LocaleState.isRtlLayout()) {
         overridePendingTransition(com.app.livecommon.R.anim.slide_short_left_in, com.app.livecommon.R.anim.slide_short_right_out);
      } else {
         overridePendingTransition(com.app.livecommon.R.anim.slide_short_right_in, com.app.livecommon.R.anim.slide_short_left_out);
      }
   }

   @Override
   public void applyBackTransition() {
      if (LocaleState.isRtlLayout()) {
         overridePendingTransition(com.app.livecommon.R.anim.slide_short_right_in, com.app.livecommon.R.anim.slide_short_left_out);
      } else {
         overridePendingTransition(com.app.livecommon.R.anim.slide_short_left_in, com.app.livecommon.R.anim.slide_short_right_out);
      }
   }

   @Override
   public ManagerContract getManager() {
      // Null unless a fragment with a chat SDK is showing; callers get that SDK's callback list.
      if (currentFragment != null) {
         if (currentFragment.chatSdk != null) {
            return currentFragment.chatSdk.callbackList;
         }
      }
      return null;
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Codes with bits above the lower 16 set were packed by the fragment machinery, so super
      // routes them. A plain code goes straight to currentFragment: 5 >> 16 is 0 and goes to the
      // fragment, while 0x10005 >> 16 is 1 and goes to super.
      int requestIndex = requestCode >> 16;
      if (requestIndex != 0) {
         super.onActivityResult(requestCode, resultCode, data);
      } else {
         if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
         }
      }
   }

   @Override
   public void onBackPressed() {
      // The first press is handled by the shown fragment, one layer at a time: chat, popup,
      // dialog, panel, top fragment, sub fragment, then the panel of a status-zero room, and only
      // then an exit.
      if (!isBackHandling && (currentFragment != null && currentFragment.isAdded())) {
         isBackHandling = true;

         LiveVideoPlayerFragment fragment = currentFragment;
         if (fragment != null) {
            if (fragment.chatSdk != null) {
               // A press with chat attached and no panel only closes the chat and returns.
               if (!fragment.isPanelShowing() && fragment.isChatAttached()) {
                  fragment.chatClosing = true;
                  fragment.chatSdk.closeChat();
                  isBackHandling = false;
                  return;
               }
               if (fragment.chatSdk.isPopupShowing()) {
                  fragment.chatSdk.hidePopup();
                  isBackHandling = false;
                  return;
               }
               if (fragment.chatSdk.isDialogShowing()) {
                  fragment.chatSdk.hideDialog();
                  isBackHandling = false;
                  return;
               }
               // Closing the panel does not return, so the same press goes on to close a top or
               // sub fragment or to exit.
               if (fragment.isPanelShowing()) {
                  fragment.closePanel();
               }
            }
            BaseFra topFragment = fragment.topFragment;
            if (topFragment != null && topFragment.isShow()) {
               fragment.closeTopFragment();
            } else {
               BaseFra subFragment = fragment.subFragment;
               if (subFragment != null && subFragment.isShow()) {
                  if (fragment.subFragment != null) {
                     fragment.subFragment.finish();
                     fragment.getChildFragmentManager().beginTransaction().remove(fragment.subFragment).commitAllowingStateLoss();
                     fragment.subFragment = null;
                     fragment.setControlsVisible(true);
                  }
                  fragment.setInteractionEnabled(true);
               } else {
                  VideoDataInfo info = fragment.videoInfo;
                  if (info != null && info.isStatusZero() && fragment.panelOpen) {
                     fragment.closePanel();
                  } else {
                     // Exiting goes through the fragment's act. isBackHandling is still true here,
                     // so if act is this activity, the nested onBackPressed takes the
                     // result-returning branch below.
                     fragment.exiting = true;
                     Activity act = fragment.act;
                     if (act != null) {
                        act.setResult(RESULT_OK);
                        fragment.act.onBackPressed();
                     }
                  }
               }
            }
         }
      } else {
         // Reached when the guard is already set or no fragment is added; the caller gets the page
         // index and vid under param_currentpage and param_current_video_id.
         String currentVid = currentFragment != null && currentFragment.videoInfo != null ? currentFragment.videoInfo.vid : null;
         String.format("onBackPressed: mewpos = %s", Integer.valueOf(currentPage));

         Intent intent = new Intent();
         intent.putExtra("param_currentpage", currentPage);
         intent.putExtra("param_current_video_id", currentVid);
         setResult(RESULT_OK, intent);
         super.onBackPressed();
      }
      // Cleared after every path; the early returns above clear it themselves.
      isBackHandling = false;
   }

   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
         orientation = 0;
      } else {
         orientation = 1;
      }

      // Unless the activity is locked to landscape, a change in screen width makes BaseCard
      // recompute its card sizes.
      if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
         int nScreenWidth = BaseCard.screenWidth;
         AppState.getContext();
         DisplayMetrics displayMetrics = DensityUtil.metrics;
         if (displayMetrics.widthPixels != nScreenWidth) {
            BaseCard.initSizes();
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      // Assigned before super.onCreate, so the value is already set when the base onCreate runs.
      pageFrom = (byte) getIntent().getIntExtra("extra_stem_from", 0);
      super.onCreate(savedInstanceState);
      activityCount++;
      if (!KewlPlayerVideoHolder.sDebug) {
         showToast(R.string.init_error_player_try_toast);
         finish();
      }
      // Registered for EVENT_FINISH so onEventReceived can close the player; onDestroy removes the
      // listener.
      TreasurePendantPresenter.getInstance().addListener(TreasurePendantPresenter.EVENT_FINISH, this);
      setContentView(R.layout.livevideo_player_activity);

      dataMgr = HomePageDataMgr.Holder.INSTANCE;
      stemFrom = getIntent().getIntExtra("extra_stem_from", 0);
      topicId = getIntent().getIntExtra("extra_topic_id", 0);
      keyWord = getIntent().getStringExtra("extra_key_word");
      videoFrom = getIntent().getStringExtra("extra_video_from");
      videoInfo = (VideoDataInfo) getIntent().getParcelableExtra("extra_video_info");
      hasPrevious = getIntent().getBooleanExtra("extra_has_previous", false);
      cardVideoIndex = getIntent().getIntExtra("card_video_index", 0);
      checkInResult = (CheckInResult) getIntent().getParcelableExtra("extra_checkin_result");
      previousVid = getIntent().getStringExtra(("extra_previous_vid"));
      previousIcon = getIntent().getStringExtra("extra_previous_icon");
      // Without a list key from the intent, the key is built from stemFrom.
      if (TextUtils.isEmpty(videoFrom)) {
         videoFrom = CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, "");
      }
      // Sources 6, 18 and 60 key their list by keyWord, overriding any key the intent gave.
      if (stemFrom == 6 || stemFrom == 18 || stemFrom == 60) {
         videoFrom = keyWord;
      }
      playerVideoDownload = getIntent().getIntExtra("extra_player_video_download", 0);

      // The popped instance is taken for any non-zero key; it replaces feedLoader only when
      // present, otherwise the field's own downloader stays.
      VideoListDownloader downloader = VideoListDownloader.popInstance(playerVideoDownload);
      if (playerVideoDownload == 0) {
         isLocalSource = true;
      } else {
         if (downloader != null) {
            feedLoader = downloader;
         }
         isLocalSource = false;
      }

      hashCode();
      // A fresh local session with no previous player empties the cached list and notifies its
      // listeners, so old rooms are not paged through.
      if (isLocalSource) {
         if (!getIntent().getBooleanExtra("extra_has_previous", false)) {
            dataMgr.clearCache(videoFrom);
            if (feedLoader != null) {
               VideoListDownloader.notifyListeners(videoFrom);
            }
         }
      }

      // Falls back to -1 when the intent has no filter, replacing the All default of the field.
      sexFilter = getIntent().getIntExtra("extra_stem_sex", -1);
      startCountry = getIntent().getStringExtra("extra_start_country");

      String replayVideoId = getIntent().getStringExtra("extra_replay_video_id");
      // Without a parceled room, a replay id builds a minimal room: vid set, status 0 when it may
      // be online and 1 otherwise, vtype 10 for audio live and 1 otherwise, then added to the
      // list. With neither, the activity finishes and returns.
      if (!TextUtils.isEmpty(replayVideoId) && videoInfo == null) {
         boolean maybeOnline = getIntent().getBooleanExtra("extra_maybe_online", false);
         boolean audioLive = getIntent().getBooleanExtra("extra_notification_audio_live", false);
         videoInfo = new VideoDataInfo("");
         videoInfo.proxy.access_vid(replayVideoId, 2);
         videoInfo.proxy.access_status(maybeOnline ? 0 : 1, 2);
         videoInfo.proxy.access_vtype(audioLive ? 10 : 1, 2);
         videoInfo.refresh();
         dataMgr.addInfo(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, videoInfo);
      } else {
         if (videoInfo == null) {
            finish();
            return;
         }
      }

      // The player's native libraries must be loaded before any player in the pager is created.
      IjkMediaPlayer.loadLibrariesOnce(null, getApplicationContext());
      IjkMediaPlayer.native_profileBegin("libijkplayer.so");

      viewPager = (DirectionalViewPager) findViewById(R.id.livevideo_player_pager);

      drawerLayout = (DrawerLayout) findViewById(R.id.livevideo_drawer_layout);
      // A transparent scrim keeps the video fully visible while the recommend drawer is open.
      drawerLayout.setScrimColor(Color.TRANSPARENT);
      // The drawer's listener list is created on demand before the activity adds itself.
      if (drawerLayout.drawerListeners == null) {
         drawerLayout.drawerListeners = new ArrayList<>();
      }
      drawerLayout.drawerListeners.add(this);
      drawerLayout.setShouldeSlideListener(this);

      viewPager.setOrientation(1);

      // Finds the opening room in the list or inserts it; a negative result from either call is
      // clamped to 0, so the pager always opens on a valid index.
      startPosition = dataMgr.indexOfInfo(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, videoInfo);
      if (startPosition == -1) {
         startPosition = dataMgr.addInfoChecked(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, videoInfo, false);
      }
      if (startPosition < 0) {
         startPosition = 0;
      }
      if (cardVideoIndex < 0) {
         cardVideoIndex = 0;
      }

      // currentFragment is taken from the adapter and wired to the pager before setAdapter and
      // setCurrentItem, which can fire page callbacks that read it.
      pagerAdapter = new CMVideoPlayerAdapter(getSupportFragmentManager(), startPosition, cardVideoIndex, videoFrom, false, this);
      currentFragment = pagerAdapter.getCurrentFragment();
      currentFragment.viewPager = viewPager;
      currentFragment.previousVid = previousVid;
      currentFragment.previousIcon = previousIcon;
      viewPager.setAdapter(pagerAdapter);
      viewPager.setOnPageChangeListener(this);
      viewPager.setCurrentItem(startPosition);
      currentSelectedPage = startPosition;
      // The pager does not report a selection for the item it already shows, so page 0 loads its
      // user row directly.
      if (currentSelectedPage == 0) {
         loadUserAt(0);
      }

      // The adapter hears new rooms for videoFrom from the loader until onDestroy removes it.
      feedLoader.addListener(videoFrom, pagerAdapter);

      // The recommend list is added into the drawer container, created by getRecommendFragment
      // with the current room as its anchor.
      getSupportFragmentManager().beginTransaction()
            .add(R.id.livevideo_recommend_layout, getRecommendFragment(), "recommend-foryou")
            .commitAllowingStateLoss();
      // Fetches right away when the opening page already sits on the load-more index.
      requestPageData();

      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      // Every open LetterChatAct activity is finished when a player opens.
      List<Activity> searchedList = ((AppHelper2) AppState.sessionListener).getActivitiesByName("LetterChatAct");
      if (!searchedList.isEmpty()) {
         Iterator<Activity> iterator = searchedList.iterator();
         while (iterator.hasNext()) {
            Activity searchedActivity = iterator.next();
            searchedActivity.finish();
         }
      }

      PrefsStore prefs = PrefsStore.getInstance(AppState.application);
      String mCurrentUserId = AccountManager2.INSTANCE.getUserId();
      // Marks once per user id that this user has watched a live room.
      if (prefs.getInt("has_watch_live" + mCurrentUserId, 0) == 0) {
         PrefsStore.getInstance(AppState.application).setHasWatchLive(AccountManager2.INSTANCE.getUserId(), 1);
      }
      AudioManager audioManager = (AudioManager) AppState.application.getSystemService(Context.AUDIO_SERVICE);
      if (audioManager != null) {
         // Requests music-stream focus with no change listener.
         audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
      }
      PkLiveController.getInstance().onLiveRoomOpened();
   }

   @Override
   public void onDestroy() {
      activityCount--;
      hashCode();
      // Mirrors onCreate: only the last instance of a local session without a previous player
      // empties the shared list.
      if (isLocalSource && activityCount == 0) {
         if (!getIntent().getBooleanExtra("extra_has_previous", false)) {
            dataMgr.clearCache(videoFrom);
            if (feedLoader != null) {
               VideoListDownloader.notifyListeners(videoFrom);
            }
         }
      }
      TreasurePendantPresenter.getInstance().removeListener(TreasurePendantPresenter.EVENT_FINISH, this);
      // Unhooks the adapter so the loader stops delivering rooms to this destroyed pager.
      feedLoader.removeListener(videoFrom, pagerAdapter);
      if (videoInfo != null) {
         CommonUtils2.newBuilderWith("vid =   ").append(videoInfo.vid).toString();
      }

      Object obj = getSystemService("input_method");
      // The decor window token is paired with IBinder as its declared type, so getDeclaredMethod
      // can find windowDismissed on the input method service.
      WindowTokenArg[] objs = new WindowTokenArg[]{new WindowTokenArg(getWindow().getDecorView().getWindowToken(), IBinder.class)};
      if (obj != null) {
         try {
            Class[] clsArr = new Class[1];
            Object[] values = new Object[1];
            for (int i = 0; i < 1; i++) {
               clsArr[i] = objs[i].type;
               values[i] = objs[i].token;
            }
            // Called by reflection on the service object; any Throwable, such as the method not
            // existing, is swallowed.
            Method declaredMethod = obj.getClass().getDeclaredMethod("windowDismissed", clsArr);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(obj, values);
         } catch (Throwable th) {
         }
      }

      ViewCleaner.clearAll();
      if (hasPrevious) {
         StatsProvider simoneStatsCallback = LiveVideoPlayerFragment.sDefaultCallback;
      }
      super.onDestroy();

      PrefsStore.getInstance(this).setWatchLiveNormalFlag(4);
      Activity topActivity = ActivityTracker.getInstance().getTopActivity();
      // When the screen now on top is neither a player nor UpLiveActivity, and the controller
      // allows floating, the room keeps playing in a floating view.
      if (!(topActivity instanceof LiveVideoPlayerActivity) && !(topActivity instanceof UpLiveActivity) && PkLiveController.getInstance().floatEnabled) {
         // show the floating player after leaving the live room
         PkLiveController controller = PkLiveController.getInstance();
         KewlLiveLogger.log(controller.tag, "add");
         controller.prepare();
         // Runs only when nothing is floating yet, no float view exists and the controller still
         // has a player; the player's delegate moves to the floating delegate.
         if (!controller.showing && controller.floatView == null && controller.getPlayer() != null) {
            controller.getPlayer().setDelegate(new FloatingPlayerDelegate(controller));
            controller.isPaused = false;
            FloatViewHolder holder = new FloatViewHolder();
            controller.floatView = holder;
            PlayerFloatingView view = new PlayerFloatingView(AppState.getContext(), controller.getPlayer());
            // A fresh holder has no view yet, so the wrap-content floating view is set up with
            // margins of 5 and 300 and added to the holder's container when there is one.
            if (holder.floatView == null && !holder.attached) {
               holder.floatView = view;
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
               params.gravity = 8388693;
               params.setMargins(params.leftMargin, params.topMargin, 5, 300);
               view.setLayoutParams(params);
               if (holder.getContainer() != null) {
                  holder.getContainer().addView(view);
               }
               holder.attached = true;
            }
            ((FloatViewHolder) controller.floatView).floatView.setMagnetViewListener(new FloatingCallbackAdapter(controller));
            // An existing status monitor is re-armed: its pending poll is removed and it is posted
            // again 30 seconds out.
            LiveRoomStatusMonitor monitor = controller.statusMonitor;
            if (monitor != null) {
               monitor.active = true;
               monitor.handler.removeCallbacks(monitor.pollTask);
               monitor.handler.postDelayed(monitor.pollTask, 30000L);
            }
            ((PlayerFloatingView) ((FloatViewHolder) controller.floatView).floatView).updateForRoom(controller.roomInfo.getRoomType(), controller.roomInfo.getDynamicSceneData());
            PlayerFloatingView floatingView = (PlayerFloatingView) ((FloatViewHolder) controller.floatView).floatView;
            boolean brabeZaMyTeamLeave = controller.roomInfo.isBrabeZaMyTeamLeave();
            int brabeZaOtherTeamLeaveIndex = controller.roomInfo.getBrabeZaOtherTeamLeaveIndex();
            BaseCameraRender cameraRender = floatingView.cameraRender;
            if (cameraRender != null) {
               // Only a true leave flag or a non-negative index overwrites what the floating view
               // holds before the render is told.
               if (brabeZaMyTeamLeave) {
                  floatingView.myTeamLeft = true;
               }
               if (brabeZaOtherTeamLeaveIndex >= 0) {
                  floatingView.otherTeamLeaveIndex = brabeZaOtherTeamLeaveIndex;
               }
               cameraRender.setBrabeZaOneUserQuit(floatingView.myTeamLeft, floatingView.otherTeamLeaveIndex);
            }
            ((FloatViewHolder) controller.floatView).floatView.postDelayed(new GuideShowTask(controller), 200L);
            controller.showing = true;
            controller.showTime = System.currentTimeMillis();
            EventTracker.track(2100);
            VideoStatReporter videoStats = controller.videoStats;
            // -1 marks a float start time not yet set, so only the first float of a session is
            // stamped.
            if (videoStats != null && videoStats.floatingStartTime == -1L) {
               videoStats.floatingStartTime = System.currentTimeMillis();
            }
            // When the floating container belongs to an activity, the controller attaches to that
            // activity.
            if (FloatViewHolder.containerRef.get() != null && FloatViewHolder.containerRef.get().getContext() instanceof Activity) {
               controller.attachTo((Activity) FloatViewHolder.containerRef.get().getContext());
            }
         }
      }
   }

   @Override
   public void onDrawerClosed(@NonNull View drawerView) {
      // Only a close that followed state 1 counts as the user closing the list; it stores the
      // close preference and reports the page stay with 2.
      if (drawerState == 1) {
         PrefsStore.getInstance(this).setCloseForYou(true);
         if (recommendFragment != null) {
            recommendFragment.reportPageStay(2);
         }
      }
      if (currentFragment != null) {
         currentFragment.setScrollClearEnabled(true);
      }
   }

   @Override
   public void onDrawerOpened(@NonNull View drawerView) {
      if (currentFragment != null) {
         currentFragment.setScrollClearEnabled(false);
         if (recommendFragment != null) {
            VideoDataInfo info = currentFragment.videoInfo;
            // When the current room differs from the recommend list's anchor, the list shows
            // refreshing and adopts the room's vid and userId as its new anchor.
            if (info != null && (!TextUtils.equals(recommendFragment.requestCursor, info.vid) || !TextUtils.equals(recommendFragment.requestToken, info.userId))) {
               recommendFragment.binding.recyclerView.setRefreshing(true);
               recommendFragment.requestCursor = info.vid;
               recommendFragment.requestToken = info.userId;
            }
         }
      }
      if (recommendFragment != null) {
         // The list reloads on every open, whether or not the anchor changed.
         recommendFragment.loadList(recommendFragment.listType);
      }
      drawerState = 0;
   }

   @Override
   public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
   }

   @Override
   public void onDrawerStateChanged(int newState) {
      // Only state 1 is kept; other states leave the value until onDrawerOpened resets it to 0.
      if (newState == 1) {
         drawerState = newState;
      }
   }

   @Override
   public void onPageScrollStateChanged(int state) {
      // Callbacks that arrive during teardown are ignored.
      if (destroyed || isFinishing() || isDestroyed()) {
         return;
      }
      // Dragging (state 1) pauses the live chat at once; any non-idle state then returns, and all
      // switching waits for the idle state 0.
      if (state != 0) {
         if (state == 1) {
            if (currentFragment != null && currentFragment.chatSdk != null) {
               currentFragment.chatSdk.onPauseLive();
            }
         }
         return;
      }
      int oldPage = currentSelectedPage;
      int newPage = currentPage;
      // A swipe that settles back on the same page changes nothing.
      if (oldPage == newPage) {
         return;
      }
      if (isSwipeScroll) {
         transitionType = 55;
      } else {
         transitionType = 4;
      }
      isSwipeScroll = false;
      // previousPage and currentSelectedPage are what isSwipeBackward compares.
      previousPage = oldPage;
      currentSelectedPage = newPage;
      String emptyUid = "";
      if (currentFragment != null) {
         // previous page
         LiveVideoPlayerFragment fragment = currentFragment;
         KewlLiveLogger.log("CMVideoPlayerFragment", "triggerStopPlayer");
         // stopTriggered also stops finish from tearing this fragment down a second time.
         fragment.stopTriggered = true;
         fragment.stopPlayer();
         ImageView coverView = fragment.coverView;
         if (coverView != null) {
            coverView.setVisibility(View.VISIBLE);
         }
         View loadingView = fragment.loadingView;
         if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
         }
         // Watch time is only reported for a fragment whose playback started; kid is 1 for a
         // status-zero room and 2 otherwise.
         if (fragment.playStarted && fragment.videoInfo != null) {
            fragment.watchDuration = System.currentTimeMillis() - fragment.playStartTime;
            EventReporter reporter = EventReporter.create("kewl_140002");
            reporter.put("kid", fragment.videoInfo.isStatusZero() ? "1" : "2");
            reporter.put("status", "3");
            long watchDuration = fragment.watchDuration;
            reporter.params.put("wtime", Long.valueOf(watchDuration));
            reporter.params.put("errno", Integer.valueOf(0));
            reporter.put("errmsg", "");
            String vid = fragment.videoInfo.vid;
            reporter.put("liveid2", vid == null ? "" : vid);
            String streamName = fragment.getStreamName(fragment.getPlayUrl());
            reporter.put("streamname", streamName == null ? "" : streamName);
            String serverIp = ServerIpResolver.getInstance().getServerIp(fragment.getStreamName(fragment.getPlayUrl()));
            reporter.put("serverip", serverIp == null ? "" : serverIp);
            reporter.send();
         }
      }
      KewlLiveLogger.log("CMVideoPlayerFragment", " CMACT startNextVideo  triggerStopPlayer end");
      CMVideoPlayerAdapter adapter = pagerAdapter;
      int selectedPage = currentSelectedPage;
      adapter.fragments.size();
      Objects.toString(adapter.fragments.get(Long.valueOf(adapter.getItemId(selectedPage))));
      // The new fragment is found by the adapter's item id; if none is cached, a slide event is
      // built and the activity finishes.
      currentFragment = adapter.fragments.get(adapter.getItemId(selectedPage));
      if (currentFragment == null) {
         EventReporter reporter = EventReporter.create("lm_android_slide");
         String uid = AccountManager2.INSTANCE.getUserId();
         reporter.put("uid", uid != null ? uid : emptyUid);
         finish();
      } else {
         if (currentFragment.viewPager == null) {
            currentFragment.viewPager = viewPager;
         }
         KewlLiveLogger.log("CMVideoPlayerFragment", " CMACT startNextVideo  changeFragmentToTriggerPlayer start  ");
         int targetPos = currentPage;
         // The room at the settled page feeds the new fragment's player; if it is null, no player
         // starts, but paging still runs.
         VideoDataInfo info = dataMgr.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, targetPos);
         if (info != null) {
            // start a player for new fragment
            currentFragment.startPlayer(info);
            boolean scrollClearEnabled;
            if (drawerLayout != null) {
               // Scroll clearing stays off while the gravity-5 drawer is open, matching
               // onDrawerOpened.
               View drawerView = drawerLayout.findDrawerWithGravity(5);
               if (drawerView != null ? drawerLayout.isDrawerOpen(drawerView) : false) {
                  scrollClearEnabled = false;
               } else {
                  scrollClearEnabled = true;
               }
            } else {
               scrollClearEnabled = true;
            }
            currentFragment.setScrollClearEnabled(scrollClearEnabled);
            // Only after initPagerAt has run does the recommend list select and scroll to the same
            // index, since pager and list then page through the same rooms.
            if (pagerInitialized) {
               if (recommendFragment != null) {
                  RecommendForYouAdapter recommendAdapter = recommendFragment.adapter;
                  if (recommendAdapter != null) {
                     recommendAdapter.selectVideo(info, targetPos);
                  }
                  ((RecyclerView) recommendFragment.binding.recyclerView.getRefreshableView()).scrollToPosition(targetPos);
               }
            }
         }
         // The pending flag is cleared only after the settle is handled, so the next
         // onPageSelected may prepare playback again.
         requestPageData();
         isPageChangePending = false;
      }
      if (currentFragment != null) {
         VideoStatReporter playStats = currentFragment.playStats;
         if (playStats != null) {
            long elapsed = SystemClock.elapsedRealtime();
            if (elapsed == 0L) {
               playStats.lastFrameTime = elapsed;
            }
         }
      }
      KewlLiveLogger.log("CMVideoPlayerFragment", "onPageScrollStateChanged::mCurrentSelectedPage" + currentSelectedPage + "   mNewPos::" + currentPage + "   length::" + (dataMgr.getLiveItemCount(videoFrom) - 1));
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // Selection comes before the settle, so this prepares the next stream while the swipe
      // animates and leaves the player swap to onPageScrollStateChanged.
      KewlLiveLogger.log("CMVideoPlayerFragment", " CMACT onPageSelected  position = " + position);
      currentPage = position;
      // The first selection is skipped when the pager opened past page 0, because that selection
      // is the pager's own jump to startPosition. Nothing is prepared while initPagerAt's change
      // is pending.
      if (!isPageChangePending && (pageSelectCount != 0 || startPosition == 0)) {
         VideoDataInfo info = dataMgr.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, position);
         if (!lastPlayedVideoId.equals(info.vid)) {
            // The old player and any vcall SDK are released before the new room is prepared, and
            // vcall audio is switched off globally.
            if (currentFragment != null) {
               currentFragment.releasePlayer();
               AudienceVcallPlayer vcallPlayer = currentFragment.vcallPlayer;
               if (vcallPlayer != null) {
                  AudienceVcallPlayer.sAudioEnabled = false;
                  BeamClient beamClient = vcallPlayer.beamClient;
                  if (beamClient != null) {
                     beamClient.releaseSDK();
                  }
               }
            }
            lastPlayedVideoId = info.vid;
            LiveVideoPlayerFragment.prepareVideoPlayback(getBaseContext(), info, getIntent(), true);
         }
         if (viewPager != null) {
            // Scrolling is locked once playback for the new page is being prepared.
            viewPager.setIsCanScroll(false);
         }
      }
      pageSelectCount++;
      loadUserAt(position);
      // From the second selection on, a status-zero or status-one room replaces the intent's video
      // extra, so later reads of the intent see the room on screen.
      if (pageSelectCount > 1) {
         VideoDataInfo info = dataMgr.getFirstInfoAt(HomePageDataMgr.DataType.LIVE_ROOM, videoFrom, position);
         if (info != null && (info.isStatusZero() || info.isStatusOne())) {
            getIntent().putExtra("extra_video_info", info);
         }
      }
   }

   @Override
   public void onPause() {
      isStopped = true;
      // A pause clears any pending change from initPagerAt.
      isPageChangePending = false;
      super.onPause();
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      // Codes 125 and 123 go to the first fragment tagged with ReportAndAppealDialog's class name;
      // without one they fall through to the current player fragment.
      if (requestCode == 125 || requestCode == 123) {
         List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
         Iterator<Fragment> iterator = fragmentList.iterator();
         while (iterator.hasNext()) {
            Fragment fragment = iterator.next();
            if (fragment != null && TextUtils.equals(fragment.getTag(), ReportAndAppealDialog.class.getName())) {
               fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
               return;
            }
         }
      }
      if (currentFragment != null) {
         currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
   }

   @Override
   public void onResume() {
      isStopped = false;
      super.onResume();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The entry under the key getFragmentsTag returns is removed from the saved bundle, so it
      // carries no fragment state under that key.
      String fragTag = getFragmentsTag();
      if (!TextUtils.isEmpty(fragTag)) {
         outState.remove(fragTag);
      }
   }

   @Override
   public void onStart() {
      isStopped = false;
      super.onStart();
      PrefsStore.getInstance(this).setWatchLiveNormalFlag(1);
   }

   @Override
   public void onStop() {
      isStopped = true;
      super.onStop();
      PrefsStore.getInstance(this).setWatchLiveNormalFlag(2);
   }

   @Override
   public void startActivityForResult(Intent intent, int requestCode) {
      // Codes with any upper 16 bit set are refused because onActivityResult uses those bits to
      // route results; -1 is allowed. Example: 0x10000 throws, 0xFFFF passes.
      if (requestCode != -1 && (requestCode & -65536) != 0) {
         throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
      }
      super.startActivityForResult(intent, requestCode);
   }

   @Override
   public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
      // Other fragments start through the activity's own request path, so the code comes back
      // unpacked and onActivityResult delivers it to currentFragment.
      if (fragment instanceof LiveVideoPlayerFragment) {
         super.startActivityFromFragment(fragment, intent, requestCode);
      } else {
         // pass through to activity
         super.startActivityForResult(intent, requestCode);
      }
   }

   public boolean isDrawerSlideEnabled() {
      if (orientation == 0) {
         return false;
      }
      // No sliding in landscape; otherwise sliding is allowed unless a fragment with chat attached
      // is shown.
      return currentFragment == null || !currentFragment.isChatAttached();
   }

   @Override
   @SuppressLint("RtlHardcoded")
   public void onDismiss2() {
      // Closing from inside the list stores the close preference, then closes the gravity-5 drawer
      // with animation; a layout without that drawer throws.
      PrefsStore.getInstance(this).setCloseForYou(true);
      if (drawerLayout != null) {
         View drawerView = drawerLayout.findDrawerWithGravity(5);
         if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(5));
         }
         drawerLayout.closeDrawer(drawerView, true);
      }
   }

   /**
    * Built once and reused; it shares feedLoader as presenter and anchors on the current room's
    * vid and userId when there is one.
    */
   private Fragment getRecommendFragment() {
      if (recommendFragment == null) {
         VideoDataInfo info = currentFragment.videoInfo;
         VideoListDownloader downloader = feedLoader;
         FragmentCallback adapterCallback = new FragmentCallback(this, 19);
         RecommendForYouListener recommendForYouListener = new RecommendForYouListener(this);
         LiveVideoRecommendForYouFragment fragment = new LiveVideoRecommendForYouFragment();
         fragment.presenter = downloader;
         fragment.adapterListener = adapterCallback;
         fragment.playerListener = recommendForYouListener;
         if (info != null) {
            fragment.requestCursor = info.vid;
            fragment.requestToken = info.userId;
         }
         recommendFragment = fragment;
      }
      return recommendFragment;
   }

   /**
    * The first call switches the activity into source 82 and rebuilds the pager at pos in
    * recommend mode. Later calls only move the pager. Both set isPageChangePending so
    * onPageSelected does not prepare playback before the settle.
    */
   public final void initPagerAt(int pos) {
      isPageChangePending = true;
      if (!pagerInitialized) {
         pagerInitialized = true;
         // for recommend mode
         stemFrom = 82;
         videoFrom = CommonUtils2.appendIntAndString(new StringBuilder(), stemFrom, "");
      } else {
         viewPager.setCurrentItem(pos);
         return;
      }

      startPosition = pos;
      pagerAdapter = new CMVideoPlayerAdapter(getSupportFragmentManager(), startPosition, cardVideoIndex, videoFrom, false, this);
      pagerAdapter.recommendMode = true;
      currentFragment = pagerAdapter.getCurrentFragment();
      currentFragment.viewPager = viewPager;
      if (!isDestroyed()) {
         // Marks the intent with start source 203 while the activity is alive.
         getIntent().putExtra("lm_view_start_source", 203);
      }

      viewPager.setAdapter(pagerAdapter);
      viewPager.setOnPageChangeListener(this);
      viewPager.setCurrentItem(startPosition);
      currentSelectedPage = startPosition;
   }

   public boolean isSwipeBackward() {
      // True when the last settled change used transition 4 or 55 and moved to a higher index, for
      // example from page 2 to page 3.
      return (transitionType == 4
            || transitionType == 55) && previousPage < currentSelectedPage;
   }

   /** Whether a page follows the one selected, so moveToNextPage goes forward rather than back. */
   public boolean hasNextVideo() {
      // Example: with 10 rooms, page 8 gives true and page 9 gives false.
      return currentSelectedPage < dataMgr.getLiveItemCount(videoFrom) - 1;
   }

   /**
    * Returns false when scrolling is locked or only one room exists. On the last page it steps
    * back one instead. Example with 5 rooms: page 2 moves to 3, page 4 moves to 3.
    */
   public boolean moveToNextPage() {
      if (viewPager.scrollLocked) {
         return false;
      }
      dataMgr.getLiveItemCount(videoFrom);
      if (currentSelectedPage == dataMgr.getLiveItemCount(videoFrom) - 1) {
         if (currentSelectedPage == 0) {
            return false;
         }
         viewPager.setCurrentItem(currentSelectedPage - 1);
      } else {
         viewPager.setCurrentItem(currentSelectedPage + 1);
      }
      return true;
   }

   @Override
   public int onEventReceived(int event, Object data, Object extra) {
      // The pendant finish event closes the player unless it is already finishing; the return
      // value is always 0.
      if (event == TreasurePendantPresenter.EVENT_FINISH) {
         hashCode();
         if (!isFinishing()) {
            finish();
         }
      }
      return 0;
   }

   @Override
   @SuppressLint("RtlHardcoded")
   public void openRecommendDrawer() {
      // Opens the gravity-5 drawer only while isRecommendVisible allows it; a missing drawer
      // throws.
      if (drawerLayout != null && isRecommendVisible()) {
         View drawerView = drawerLayout.findDrawerWithGravity(5);
         if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.gravityToString(5));
         }
         drawerLayout.openDrawer(drawerView, true);
      }
   }

   public interface IntentExtraData extends Parcelable {
   }

   /**
    * Lets feed callbacks check the activity without holding it strongly.
    */
   public static class ActivityRefHolder implements ActivityVisibilityCheck {
      public WeakReference<LiveVideoPlayerActivity> activityRef;

      public ActivityRefHolder(LiveVideoPlayerActivity activity) {
         activityRef = new WeakReference<>(activity);
      }

      @Override
      public boolean isAlive() {
         // isAlive is false once the reference is cleared or the activity is finishing or
         // destroyed.
         if (activityRef == null) {
            return false;
         }
         LiveVideoPlayerActivity activity = activityRef.get();
         return activity != null && !activity.isFinishing() && !activity.isDestroyed();
      }
   }

   /**
    * Pairs a reflective argument with its declared parameter type, as onDestroy needs for
    * getDeclaredMethod.
    */
   public static final class WindowTokenArg {
      public final Object token;
      public final Class type;

      public WindowTokenArg(Object arg, Class cls) {
         this.token = arg;
         this.type = cls;
      }
   }
}
