/*
 * Shows a two-column grid of videos for one game, using the type and name read from the "gtype"
 * and "game_name" arguments in onCreate. onCreateView builds the adapter once and registers it
 * with the VideoListDownloader under GameTypeInfo.homeCacheKey(gameType); onDestroy removes it
 * under the same key. Pull-to-refresh, the scroll listener, the refresh runnable and EventBus
 * ToggleParam events all lead to pullToRefresh, which resets that key's page position to 1 and
 * sends a GameVideoListRequest. The isRequesting flag stops a second request while one is in
 * flight. Resume, stop, hide and user-visible-hint changes call reportAction with act 1 when the
 * tab shows and act 3 when it stops showing.
 */
package com.app.record.game;

import de.greenrobot.event.EventBus;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.holder2.ToggleParam;
import game.video.GameTypeInfo;
import game.video.GameVideoListRequest;
import game.video.GameVideoSubRefreshListener;
import game.video.GameVideoSubRefreshRunnable;
import game.video.GameVideoSubScrollListener;
import app.letter.listener2.LetterViewUtils;
import app.jsbridge.StatReporter;
import app.user.callbacks.NetworkToastHelper;

import com.app.common.http.HttpManager;
import com.app.common.util.NetworkUtil;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BottomItemOffsetDecoration;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.VideoListActivity;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.user.GameVideoListCallback;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountManager2;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.dialog.WatchAlertDialog;
import com.app.user.fra.HomeTabChildBaseFragment;

/**
 * One instance serves one game type, so the cache key, page suffix, page key and report fields all
 * come from gameType and gameName.
 */
public class GameVideoSubFragment extends HomeTabChildBaseFragment {
    public GameVideoAdapter adapter;
    public int gameType;
    public RecyclerView recyclerView;
    /**
     * Starts true and is set false after the user confirms the WatchAlertDialog once, so later
     * clicks in this fragment instance open the video directly.
     */
    public boolean showWatchAlert = true;
    /** Keeps the list data when the fragment is destroyed (as VideoGirlFragment.keepDataCache); cleared by default. */
    public boolean isDataRetained = false;
    public TextView noResultView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Passed unchanged as the page index to both list reports in onRefreshTick.
     */
    public int pageNumber;

    /**
     * Supplies data to the adapter through the listener registered in onCreateView. It is also
     * handed to GameVideoListCallback and to the LiveVideoPlayerFragment start calls.
     */
    public VideoListDownloader presenter = new VideoListDownloader();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     * Messages arriving after the activity has gone are dropped, and only code 101 reaches
     * handleUIChange.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isActivityAlive()) {
                return;
            }
            if (msg.what == 101) {
                handleUIChange(msg);
            }
        }
    };
    public String gameName;
    public static final int DEFAULT_VALUE = 0;


    public AbsRecyclerViewAdapter.VideoAdapterListener videoListener =
            new AbsRecyclerViewAdapter.VideoAdapterListener() {
                @Override
                public void onVideoItemClicked(final VideoDataInfo info, final Bitmap bitmap, final int position) {
                    // The alert appears only while showWatchAlert is true and getNetworkType
                    // returns 0. In that case, opening the video waits for the dialog's confirm
                    // branch.
                    if (showWatchAlert && NetworkUtil.getNetworkType(getActivity()) == 0) {
                        final WatchAlertDialog dialog = new WatchAlertDialog(getActivity());
                        dialog.clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel and close only dismiss the dialog. A click on any other
                                // view is taken as confirmation, which also turns the alert off
                                // for later clicks.
                                if (v.getId() == R.id.txt_cancel || v.getId() == R.id.img_close) {
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                    showWatchAlert = false;
                                    openVideo(GameVideoSubFragment.this, info, bitmap, position);
                                }
                            }
                        };
                        dialog.show();
                    } else {
                        openVideo(GameVideoSubFragment.this, info, bitmap, position);
                    }

                    // The stream stat is sent for every click with non-null info, even while the
                    // dialog is still waiting or after it was cancelled. Exceptions from the
                    // reporter are caught so that a stat failure never breaks the click.
                    if (info != null) {
                        try {
                            reporter.reportStream("GameVideoSubFragment and gameName = " + gameName, 16, info.vid,
                                    info.userId, StatReporter.calcPagePosition(GameTypeInfo.homeCacheKey(gameType), position), (byte) 2,
                                    StatReporter.parseLabelId(info),
                                    StatReporter.getLabelName(info),
                                    (byte) 5, (byte) 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

    /**
     * Static, so it takes the fragment explicitly and the dialog's listener can call it later.
     * Nothing opens and no action is reported when videoSource is empty. Inside a
     * VideoListActivity, the variant with the two extra byte arguments is used. After a start,
     * reportAction records act 2 with the video and owner ids.
     */
    public static void openVideo(GameVideoSubFragment fragment, VideoDataInfo info, Bitmap bitmap, int position) {
        if (!TextUtils.isEmpty(info.videoSource)) {
            if (fragment.act instanceof VideoListActivity) {
                LiveVideoPlayerFragment.startLiveWithKeyWordAndSource(fragment.act, info,
                        fragment.presenter, bitmap, 18, GameTypeInfo.homeCacheKey(fragment.gameType),
                        (byte) 4, (byte) 4);
            } else {
                LiveVideoPlayerFragment.startLiveWithKeyWord(fragment.act, info,
                        fragment.presenter, bitmap, 18, GameTypeInfo.homeCacheKey(fragment.gameType));
            }

            fragment.reportAction(2, info.vid, info.userId);
        }
    }

    /**
     * Reports only once the views exist and gameName is non-empty. Any exception is swallowed so
     * that the periodic tick keeps running.
     */
    @Override
    public void onRefreshTick(StatReporter stat) {
        try {
            if (recyclerView != null && adapter != null && stat != null && !TextUtils.isEmpty(gameName)) {
                stat.reportViewList(pageNumber, recyclerView,adapter.getData(), "GameVideoSubFragment = " + gameName);
                stat.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, adapter.dataKey, pageNumber, recyclerView, adapter.getData(), 16, (byte) 5, "GameVideoSubFragment = " + gameName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupContent() {
        // Reads gameName, so the key holds the real name only if onCreate has already read the
        // arguments.
        pageKey = "GameVideoSubFragment = " + this.gameName;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public String getPageSuffix() {
        // For example, gameType 7 gives the suffix "_7".
        return "_" + gameType;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onLoadFinished() {
        // Depends on onCreateView having run, because both adapter and noResultView are
        // dereferenced without checks.
        if (adapter.getItemCount() == 0) {
            noResultView.setVisibility(View.VISIBLE);
        } else {
            noResultView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleUIChange(Message msg) {
        super.handleUIChange(msg);
    }

    /**
     * Calls the base handleUIChange directly, which gives the same result as going through the
     * override above, since that override only delegates.
     */
    @Override
    public void onMessageReceived(Message msg) {
        super.handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean scrollToTop) {
        // Does nothing if the views are not built or a refresh spinner is already showing. This
        // keeps repeated calls from stacking requests. The spinner is set before the request so
        // that the next call sees isRefreshing.
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
            }
            swipeRefreshLayout.setRefreshing(true);
            pullToRefresh();
        }
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    @Override
    public void requestData() {
        // View.post queues the runnable on the UI thread, after the layout is attached. This needs
        // swipeRefreshLayout, so it must not be called before onCreateView.
        swipeRefreshLayout.post(new GameVideoSubRefreshRunnable(this));
    }

    @Override
    public void setLoadStatus(int status) {
        if (adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    @Override
    public void setHomePageHidden(boolean hidden) {
        // The previous visibility and whether the hidden flag actually changes are captured before
        // super updates them. Reports are sent only on a real change: act 3 if the fragment went
        // from visible to not visible, then act 1 if the tab is now showing.
        final boolean wasVisible = isVisibleToUser;
        final boolean isHiddenDiff = isHomeHidden != hidden;
        super.setHomePageHidden(hidden);
        if (isHiddenDiff) {
            if (wasVisible && !isVisibleToUser) {
                reportAction(3, "0", "0");
            }
            if (isTabShowing()) {
                reportAction(1, "0", "0");
            }
        }
    }

    @Override
    public void reportPageStatus() {
        NetworkToastHelper.showNetworkError("GameVideoSubFragment");
    }

    /**
     * Returns at once while a request is in flight, and sets the flag before sending. The callback
     * gets messageHandler, so results come back through its message handling.
     */
    public void requestData(final boolean pull, final int page, final int count) {
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        GameVideoListRequest request = new GameVideoListRequest(pull, page, count, gameType,
                new GameVideoListCallback(presenter, messageHandler, pull, dataCallback, gameType), 0);
        HttpManager.getInstance().sendMessage(request);
    }

    public final void pullToRefresh() {
        LetterViewUtils.appendAndLog(new StringBuilder("pullToRefresh mbQuerying = "), isRequesting, "GameVideoSubFragment");
        if (!isRequesting) {
            // Resetting hasMoreData and the position to 1, then reading the position back, makes a
            // pull always fetch page 1 with 30 items.
            hasMoreData = true;
            HomePageDataMgr.Holder.INSTANCE.setPosition(GameTypeInfo.homeCacheKey(gameType), 1);
            requestData(true, HomePageDataMgr.Holder.INSTANCE.getPosition(GameTypeInfo.homeCacheKey(gameType)), 30);
        }
    }

    /**
     * Builds the action record only when the adapter exists and gameName is non-empty. For each
     * string field, null becomes "" and every "&" becomes "_"; for example, vid "a&b" is stored as
     * "a_b". The position field is the adapter's maxBoundPosition, and source is always 1.
     */
    public final void reportAction(int act, String vid, String vuserid) {
        if (adapter != null && !TextUtils.isEmpty(gameName)) {
            ContentValues values = new ContentValues();
            String uid = AccountManager2.INSTANCE.getUserId();
            if (uid == null) {
                uid = "";
            }
            if (!TextUtils.isEmpty(uid)) {
                uid = uid.replace("&", "_");
            }
            values.put("userid2", uid);
            values.put("gameid", gameType);
            values.put("act", act);
            values.put("position", adapter.maxBoundPosition);
            values.put("source", 1);

            if (vid == null) {
                vid = "";
            }
            if (!TextUtils.isEmpty(vid)) {
                vid = vid.replace("&", "_");
            }
            values.put("vid", vid);

            String name = gameName;
            if (name == null) {
                name = "";
            }
            if (!TextUtils.isEmpty(name)) {
                name = name.replace("&", "_");
            }
            values.put("gamename", name);

            if (vuserid == null) {
                vuserid = "";
            }
            if (!TextUtils.isEmpty(vuserid)) {
                vuserid = vuserid.replace("&", "_");
            }
            values.put("userid3", vuserid);
        }
    }

    @Override
    public String getDescription() {
        return "home_game_" + gameName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Without an arguments Bundle, getArguments() returns null and this throws. A missing
        // "gtype" gives DEFAULT_VALUE (0), and a missing name gives "".
        gameType = getArguments().getInt("gtype", DEFAULT_VALUE);
        gameName = getArguments().getString("game_name", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached mRootView means the views, adapter and listeners are built only once per
        // fragment instance. Later calls reuse the same hierarchy.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_game_video_sub, container, false);
            swipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh);
            if (swipeRefreshLayout instanceof MySwipeRefreshLayout) {
                ((MySwipeRefreshLayout) swipeRefreshLayout).setEnabled(true);
                ((MySwipeRefreshLayout) swipeRefreshLayout).setRefreshEnable(true);
            }
            swipeRefreshLayout.setOnRefreshListener(new GameVideoSubRefreshListener(this));

            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            adapter = new GameVideoAdapter(act, gameType, 1);
            adapter.setPageShowListener(visibilityChecker);
            adapter.setVideoAdapterListener(videoListener);
            // The key here must match the one in onDestroy's removeListener. Otherwise the adapter
            // stays registered after destruction.
            presenter.addListener(GameTypeInfo.homeCacheKey(gameType), adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 2));
            recyclerView.addItemDecoration(new BottomItemOffsetDecoration());
            // A null animator turns off the default change animations when items are refreshed.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new GameVideoSubScrollListener(this));

            noResultView = (TextView) mRootView.findViewById(R.id.video_game_no_result);
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unless isDataRetained is set, the adapter is reset and redrawn empty when the fragment
        // is destroyed.
        if (adapter != null && !isDataRetained) {
            adapter.refresh();
            adapter.notifyDataSetChanged();
        }

        if (presenter != null) {
            presenter.removeListener(GameTypeInfo.homeCacheKey(gameType), adapter);
        }
    }

    /**
     * greenrobot EventBus calls onEventMainThread methods on the main thread. It uses the same
     * guards as refreshData but always scrolls to the top first.
     */
    public void onEventMainThread(ToggleParam data) {
        if (data == null) {
            return;
        }

        if (isActivityAlive()) {
            if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
                recyclerView.scrollToPosition(0);
                pullToRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Action 1 on resume and action 3 on stop are sent only while isTabShowing is true, so a
        // hidden tab sends neither.
        if (isTabShowing()) {
            reportAction(1, "0", "0");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isTabShowing()) {
            reportAction(3, "0", "0");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before hasCreated is set, visibility is stored only when the "gtype" argument is
        // non-zero, and no report is sent. After creation, a change reports act 3 and/or act 1,
        // the same way setHomePageHidden does.
        final boolean wasVisible = this.isVisibleToUser;
        final boolean isChanged = wasVisible != isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        if (!hasCreated) {
            final int type = getArguments().getInt("gtype", 0);
            if (type != 0) {
                this.isVisibleToUser = isVisibleToUser;
            }
            return;
        }
        if (isChanged) {
            if (wasVisible && !this.isVisibleToUser) {
                reportAction(3, "0", "0");
            }
            if (isTabShowing()) {
                reportAction(1, "0", "0");
            }
        }
    }
}
