/*
 * Shows a user's recorded live replays in a paged, pull-to-refresh RecyclerView and, for page type
 * 1, a VIP header whose text depends on the account's save tier. Loads start from initData
 * (visible fragment with a created view), from a swipe refresh, or from reaching the end of the
 * list. Each load sends a ten-item ReplayVideosRequest whose LiveRecordResultCallback hands the
 * outcome to RecordHandler. The loading flag is shared by all three paths, so none of them starts
 * a request while another is in flight. nextPage tracks the page that the next scroll load asks
 * for, and the handler filters, merges and sorts results, then switches the empty layout and the
 * header.
 */
package com.app.user.fra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.common.http.HttpManager;
import com.app.live.activity.NearbyItemOffsetDecoration;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.AnchorAct;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountInfo;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.adapter.LiveReplayAdapter;

import app.user.callbacks.NetworkToastHelper;
import app.resources.ResourceProvider;
import adapter.VideoTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveRecordFragment extends BaseFra {
    /**
     * True once initData has started the first load, which keeps initData from loading again;
     * nothing in this class resets it.
     */
    public boolean isFirstLoad;
    public View rootView = null;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView = null;
    public LinearLayout noRecordLayout = null;
    public LiveReplayAdapter adapter;
    public AccountInfo accountInfo;
    public String userId;
    /**
     * Set in onViewCreated; initData waits for it because handling a result touches the views.
     */
    public boolean viewCreated;
    /**
     * Set before each send and cleared only when RecordHandler receives the result, so overlapping
     * requests are refused.
     */
    public boolean loading;
    /**
     * Optional observer; it is handed to the adapter only if it was set before onCreateView.
     */
    public RecordListener listener;
    /**
     * Created in onCreateView; LiveRecordResultCallback reads this field when a response arrives
     * and posts its message to it.
     */
    public RecordHandler handler = null;
    public View progressBar;
    /**
     * Save tier from the last successful response (recordSaveUserType); values 0 to 3 pick the
     * header tip text.
     */
    public int vipStatus = 0;
    /**
     * Inflated on the first non-empty result for page type 1 and reused after that.
     */
    public View vipHeadView;
    public TextView tipText;
    public FrameLayout vipItem;
    /**
     * Page the next scroll load requests; loadRecords resets it to 1, and it advances only when a
     * page comes back non-empty. Example: after pages 1 and 2 each return items it is 3.
     */
    public int nextPage = 1;
    /**
     * Comes from the key_page_type argument, default 1; 1 maps the adapter to ME and enables the
     * VIP header, 2 maps it to ANCHOR.
     */
    public int pageType = 1;

    /**
     * Shows or hides the busy indicator. Stopping also clears the swipe spinner inside AnchorAct,
     * since a user swipe may have started it there.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            if (act instanceof AnchorAct) {
                // inside AnchorAct a progress bar is shown instead of the refresh spinner
                progressBar.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setRefreshing(true);
            }
        } else {
            if (act instanceof AnchorAct) {
                progressBar.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Restarts paging from page 1; the old list is cleared only when this page-1 result arrives.
     * Returns at once while a request is in flight, and does not show the indicator itself, so
     * initData calls setLoading first.
     */
    public final void loadRecords() {
        if (loading) {
            return;
        }

        loading = true;
        nextPage = 1;
        // The callback carries the requested page (1) so the handler can tell a reload from an
        // appended page.
        AccountHttp.ReplayVideosRequest request = new AccountHttp.ReplayVideosRequest(userId, 1, 10, new LiveRecordResultCallback(this, 1));
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is expected to be non-null here, because key_page_type and key_account are
        // read from it.
        Bundle bundle = getArguments();
        pageType = bundle.getInt("key_page_type", 1);
        // An account assigned before onCreate is kept; if there is none in either place, userId
        // stays null.
        if (accountInfo == null) {
            accountInfo = bundle.getParcelable("key_account");
        }
        if (accountInfo != null) {
            userId = accountInfo.uid;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_record, container, false);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        progressBar = rootView.findViewById(R.id.progress_bar);

        // Only the MySwipeRefreshLayout subclass has its refresh switch turned on explicitly.
        if (refreshLayout instanceof MySwipeRefreshLayout) {
            ((MySwipeRefreshLayout) refreshLayout).setRefreshEnable(true);
            ((MySwipeRefreshLayout) refreshLayout).setEnabled(true);
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe clears the end-of-data mark left by an earlier empty page, then reloads
                // from page 1.
                adapter.noMoreData = false;
                loadRecords();
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list_live_record);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        NearbyItemOffsetDecoration decoration = new NearbyItemOffsetDecoration();
        recyclerView.addItemDecoration(decoration);
        // With no item animator, the frequent notifyDataSetChanged calls redraw rows without
        // animation.
        recyclerView.setItemAnimator(null);
        adapter = new LiveReplayAdapter(act);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling stops with the last item visible. Example: with
                // 11 items and last visible position 10, 10 + 1 == 11 triggers a load of nextPage.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager manager = (LinearLayoutManager)recyclerView.getLayoutManager();
                    int lastItemPosition = manager.findLastVisibleItemPosition();
                    int itemCount = recyclerView.getLayoutManager().getItemCount();

                    if ((lastItemPosition + 1) == itemCount) {
                        if (loading) {
                            return;
                        }

                        loading = true;
                        // nextPage is advanced only by the handler once items arrive, so a second
                        // scroll before then is refused by loading rather than skipping a page.
                        AccountHttp.ReplayVideosRequest request = new AccountHttp.ReplayVideosRequest(userId, nextPage, 10, new LiveRecordResultCallback(LiveRecordFragment.this, nextPage));
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any downward content scroll (dy > 0) inside AnchorAct turns its tab divider on;
                // nothing here turns it off.
                if (dy > 0) {
                    if (getActivity() instanceof AnchorAct) {
                        ((AnchorAct) getActivity()).setTabDividerVisible(true);
                    }
                }
            }
        });

        adapter.replayListener = new LiveReplayAdapter.ReplayActionListener() {

        };
        if (listener != null) {
            adapter.recordListener = listener;
        }
        recyclerView.setAdapter(adapter);

        // Page type values other than 1 and 2 leave adapter.pageType unchanged.
        if (pageType == 1) {
            adapter.pageType = LiveReplayAdapter.PageType.ME;
        } else if (pageType == 2) {
            adapter.pageType = LiveReplayAdapter.PageType.ANCHOR;
        }

        // Built on the main thread, where onCreateView runs, so result messages are handled there.
        handler = new RecordHandler();
        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_record);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Empties the adapter's list and header when the view goes away; isFirstLoad is not reset
        // here.
        if (adapter != null) {
            if (adapter.videoList != null) {
                adapter.headerView = null;
                adapter.videoList.clear();
            }
            adapter.notifyDataSetChanged();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view ready and tries the first load, which still waits until the fragment is
        // visible.
        viewCreated = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility and view creation can arrive in either order, so both try initData and its
        // guards decide.
        if (isVisibleToUser) {
            initData();
        }
    }

    public final void initData() {
        // Loads only once, and only when the fragment is both visible and has its view.
        if (!getUserVisibleHint() || !viewCreated || isFirstLoad) {
            return;
        }
        setLoading(true);
        loadRecords();
        isFirstLoad = true;
    }

    public class RecordHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the activity is gone or the fragment is detached are
            // dropped before any view is touched; loading then stays true.
            if (!isActivityAlive()) {
                return;
            }
            if (!isAdded()) {
                return;
            }

            // what 0 is the only message LiveRecordResultCallback sends.
            switch (msg.what) {
                case 0:
                    loading = false;
                    // arg2 is the page that was requested; arg1 is the result code, where 1 means
                    // success.
                    int requestPage = msg.arg2;
                    setLoading(false);

                    if (msg.arg1 == 1) {
                        if (msg.obj != null && msg.obj instanceof AccountHttp.ReplayVideosRequest.ReplayVideosResult) {
                            AccountHttp.ReplayVideosRequest.ReplayVideosResult result = (AccountHttp.ReplayVideosRequest.ReplayVideosResult) msg.obj;
                            // vipStatus is refreshed from every successful response, even one with
                            // no videos.
                            vipStatus = result.recordSaveUserType;
                            List<VideoDataInfo> videos = result.videos;
                            // A missing list is handled like an empty page.
                            if (videos == null) {
                                videos = new ArrayList<VideoDataInfo>();
                            }
                            ArrayList<VideoDataInfo> videoList = new ArrayList<>();
                            if (!videos.isEmpty()) {
                                // Example: a page-1 result with 10 items makes nextPage 2.
                                nextPage++;
                                for (VideoDataInfo video : videos) {
                                    if (video == null) {
                                        continue;
                                    }
                                    // Null entries are dropped silently; entries with status zero
                                    // are dropped too, but are reported through onSkippedVideo.
                                    if (video.isStatusZero()) {
                                        if (LiveRecordFragment.this.listener != null) {
                                            LiveRecordFragment.this.listener.onSkippedVideo(video);
                                        }
                                        continue;
                                    }
                                    videoList.add(video);
                                }
                                // A page-1 result replaces the list, so the old rows and the
                                // header are cleared before the new ones are added. This happens
                                // only when the page has entries; an empty page 1 keeps the old
                                // rows.
                                if (requestPage == 1) {
                                    if (adapter.videoList != null) {
                                        adapter.headerView = null;
                                        adapter.videoList.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // If every entry was filtered out, nothing is added, but nextPage
                                // has still advanced.
                                if (videoList.size() > 0) {
                                    adapter.accountInfo = accountInfo;
                                    adapter.videoList.addAll(videoList);
                                }
                                // The whole list, old and new pages together, is sorted again with
                                // VideoTimeComparator after each merge.
                                if (adapter.videoList != null && adapter.videoList.size() > 0) {
                                    VideoTimeComparator comparator = new VideoTimeComparator(adapter);
                                    Collections.sort(adapter.videoList, comparator);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page marks the end of data; a swipe refresh clears this
                                // mark.
                                adapter.noMoreData = true;
                                adapter.notifyDataSetChanged();
                            }
                        }

                        // Called for every successful result, always with 0 whatever the number of
                        // records.
                        if (listener != null) {
                            listener.onRecordsLoaded(0);
                        }

                        // An adapter item count of exactly 1 is treated as having no records.
                        boolean noRecord = adapter.getItemCount() == 1;
                        if (noRecord) {
                            noRecordLayout.setVisibility(View.VISIBLE);
                            // On page type 1, an existing VIP header is removed when the list is
                            // empty.
                            if (recyclerView != null && pageType == 1 && vipHeadView != null) {
                                adapter.headerView = null;
                                adapter.notifyItemMoved(0, 1);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            noRecordLayout.setVisibility(View.GONE);
                            // When the list is non-empty on page type 1, the header is created on
                            // first use, attached as adapter.headerView, and its tip is set from
                            // vipStatus.
                            if (recyclerView != null && pageType == 1) {
                                if (vipHeadView == null) {
                                    vipHeadView = View.inflate(getActivity(), R.layout.record_vip_head, null);
                                    tipText = (TextView) vipHeadView.findViewById(R.id.record_tip);
                                    vipItem = (FrameLayout) vipHeadView.findViewById(R.id.vip_item);
                                    RecordVipClickListener listener = new RecordVipClickListener(LiveRecordFragment.this);
                                    vipItem.setOnClickListener(listener);
                                }
                                adapter.headerView = vipHeadView;
                                adapter.notifyItemInserted(0);
                                adapter.notifyDataSetChanged();
                                tipText.setVisibility(View.VISIBLE);
                                // Statuses 0 and 1 show the VIP entry and 2 and 3 hide it; 1 and 2
                                // format record_user_days with 30 and 90. Any other value keeps
                                // the previous tip text.
                                switch (vipStatus) {
                                    case 0:
                                        vipItem.setVisibility(View.VISIBLE);
                                        tipText.setText(R.string.record_user_normal);
                                        break;
                                    case 1:
                                        vipItem.setVisibility(View.VISIBLE);
                                        tipText.setText(ResourceProvider.getInstance().getString(R.string.record_user_days, 30));
                                        break;
                                    case 2:
                                        vipItem.setVisibility(View.GONE);
                                        tipText.setText(ResourceProvider.getInstance().getString(R.string.record_user_days, 90));
                                        break;
                                    case 3:
                                        vipItem.setVisibility(View.GONE);
                                        tipText.setText(R.string.record_user_white);
                                        break;
                                }
                                // isShowVipBanner decides the final visibility of the VIP entry,
                                // overriding the choice made in the switch above.
                                if (isShowVipBanner()) {
                                    vipItem.setVisibility(View.VISIBLE);
                                } else {
                                    vipItem.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        // Any result code other than 1 shows a network error toast and leaves the
                        // list as it was.
                        NetworkToastHelper.showNetworkError("LiveRecordFragment");
                    }

                    break;

            }

        }
    }

    /**
     * Hooks a host can set through listener to learn when a page of records arrived and which
     * videos were skipped.
     */
    public interface RecordListener {
        void onRecordsLoaded(int count);

        void onSkippedVideo(VideoDataInfo videoDataInfo);

        void onVideoBitmap(VideoDataInfo videoDataInfo, Bitmap bitmap);
    }
}
