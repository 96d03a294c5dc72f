/*
 * Lists gold-game videos under the fixed key GOLD_GAME_TYPE in a two-column staggered grid, with a
 * banner strip above it. pullToRefresh resets the page position and calls requestGoldGames. That
 * method sends a SignedGameVideoRequest whose ResultDispatchCallback feeds the presenter, and the
 * presenter updates the adapter registered under the same key. The banner is requested once when
 * the view is built. Its result is posted to mBaseHandler before any view is touched, and
 * bannerRequesting prevents overlapping banner requests.
 */
package com.app.record.game;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.counter.VideoEntry;
import app.net.request.BannerListRequest;
import app.jsbridge.StatReporter;

import com.app.common.http.HttpManager;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.StaggeredFeatureItemOffsetDecoration;
import com.app.user.ResultDispatchCallback;
import com.app.user.VideoListDownloader;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.app.widget.banner.RecyclerViewBanner;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import game.video.GoldGameBannerClickListener;
import game.video.GoldGameRefreshListener;
import game.video.GoldGameScrollListener;
import game.video.SignedGameVideoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoldGameListFragment extends HomeTabChildBaseFragment {
    /**
     * The string form of 85. The same key is used for the data-manager position, the presenter
     * listener, the adapter's list lookup and the empty-state check.
     */
    public static final String GOLD_GAME_TYPE = String.valueOf(85);

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public TextView noResultView;

    public GoldGameListAdapter adapter;
    public VideoListDownloader presenter = new VideoListDownloader();
    public FrameLayout bannerContainer;
    public RecyclerViewBanner banner;
    /**
     * Set before the banner request is sent and cleared in its callback, whatever the result.
     */
    public AtomicBoolean bannerRequesting = new AtomicBoolean();

    @Override
    public void setupContent() {
        pageKey = "GoldGameListFragment";
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onLoadFinished() {
        // Checks the data manager's list directly instead of the adapter's count. A null list is
        // treated as empty.
        List<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, GOLD_GAME_TYPE);
        if (null == list || list.size() == 0)
            noResultView.setVisibility(View.VISIBLE);
        else
            noResultView.setVisibility(View.GONE);
    }

    @Override
    public void onMessageReceived(Message msg) {
        handleUIChange(msg);
    }

    @Override
    public void refreshData(boolean scrollToTop) {
        // Unlike the per-game fragment, this does not show the spinner itself; pullToRefresh turns
        // it on.
        if (recyclerView != null && swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
            if (scrollToTop) {
                recyclerView.scrollToPosition(0);
            }
            pullToRefresh();
        }
    }

    @Override
    public boolean hasNetRequest() {
        return true;
    }

    @Override
    public void requestData() {
        pullToRefresh();
    }

    @Override
    public void setLoadStatus(int status) {
        if (adapter != null) {
            adapter.setBottomStatus(status);
        }
    }

    /**
     * Does not check isRequesting itself, so callers must check it first. A refresh resets the
     * position to 1. Otherwise the stored position is used, so a load-more call continues from
     * wherever the data manager left it. Each call asks for 30 items.
     */
    public final void requestGoldGames(boolean isRefresh) {
        onNetRequestStart();
        isRequesting = true;
        if (isRefresh) {
            HomePageDataMgr.Holder.INSTANCE.setPosition(GOLD_GAME_TYPE, 1);
        }
        SignedGameVideoRequest request = new SignedGameVideoRequest(HomePageDataMgr.Holder.INSTANCE.getPosition(GOLD_GAME_TYPE), 30,
                new ResultDispatchCallback(presenter, isRefresh, dataCallback, GOLD_GAME_TYPE));
        HttpManager.getInstance().sendMessage(request);
    }

    public final void requestBanner() {
        if (bannerRequesting.get()) {
            return;
        }
        bannerRequesting.set(true);
        final BannerListRequest request = new BannerListRequest(111,
            new ResultCallback() {
                @Override
                public void onResult(int resultType, final Object result) {
                    bannerRequesting.set(false);
                    // The flag is cleared before the result type is checked, so a failed request
                    // can be retried. Only result type 1 goes on to build the banner.
                    if (resultType != 1) {
                        return;
                    }
                    // View work is posted to mBaseHandler, and the activity is checked again
                    // there, because the page may have closed while the request was pending.
                    mBaseHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isActivityAlive()) {
                                return;
                            }
                            if (result != null && result instanceof BannerData) {
                                BannerData data = (BannerData) result;
                                setBannerAnimator(data);
                            }
                        }
                    });
                }
            });
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * If the banner list is missing or empty, the container is left as it was. Otherwise a new
     * RecyclerViewBanner replaces any earlier one, and the container is made visible.
     */
    private void setBannerAnimator(BannerData billBoard) {
        ArrayList<BannerItemData> dataList = billBoard.data;
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        banner = new RecyclerViewBanner(act, null);
        banner.setAutoPlaying(true);
        banner.setBannerData(billBoard);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        banner.setLayoutParams(params);
        bannerContainer.removeAllViews();
        bannerContainer.addView(banner);
        bannerContainer.setVisibility(View.VISIBLE);
        banner.setBannerItemShowListener(new GoldGameBannerClickListener(this, billBoard));
    }

    /**
     * Skips while a request is in flight. Otherwise it shows the spinner and restarts from page 1.
     */
    public final void pullToRefresh() {
        if (isRequesting) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        HomePageDataMgr.Holder.INSTANCE.setPosition(GOLD_GAME_TYPE, 1);
        requestGoldGames(true);
    }

    @Override
    public String getDescription() {
        return "home_game_" + getResources().getString(R.string.game_type_gold_game);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once per fragment instance; later calls return the cached root.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_coin_game_videolist, container, false);
            swipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh);
            recyclerView = mRootView.findViewById(R.id.recycler_view);
            noResultView = mRootView.findViewById(R.id.video_game_no_result);
            bannerContainer = mRootView.findViewById(R.id.coingame_banner_layout);

            swipeRefreshLayout.setEnabled(true);

            adapter = new GoldGameListAdapter(getContext(), GOLD_GAME_TYPE);
            // The same 9 dp value is used for the side padding and for both spacings in the item
            // decoration, so the outer edges and the gaps between columns match.
            int padding = DensityUtil.dpToPx(9.0F);
            recyclerView.setPadding(padding, 0, padding, 0);
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new StaggeredFeatureItemOffsetDecoration(2, padding, padding));
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(null);
            // Registered under GOLD_GAME_TYPE so that presenter updates reach this adapter.
            presenter.addListener(GOLD_GAME_TYPE, adapter);

            requestBanner();

            swipeRefreshLayout.setOnRefreshListener(new GoldGameRefreshListener(this));
            // A second GoldGameRefreshListener is passed to setVideoAdapterListener. It is
            // separate from the instance given to the refresh layout.
            adapter.setVideoAdapterListener(new GoldGameRefreshListener(this));
            recyclerView.addOnScrollListener(new GoldGameScrollListener(this));
        }
        return mRootView;
    }

    /**
     * Empty, so this fragment sends no periodic list statistics.
     */
    @Override
    public void onRefreshTick(StatReporter statReporter) {

    }
}
