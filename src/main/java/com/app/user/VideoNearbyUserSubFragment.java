/*
 * Shows nearby users in a vertical list, with a profile-completion prompt above it. loadData3
 * posts a cache task, then asks VideoListDownloader for nearby users using the gender filter and
 * the cached location. Its DataListener posts each callback to mainHandler, where it stops loading
 * and replaces the adapter's whole user list and paging flag. requestData loads when the adapter
 * is empty, or when 30 minutes have passed since the last load. onRefreshTick reports each user
 * row currently on screen, and RefreshEvent, delivered through EventBus, re-checks the prompt.
 */
package com.app.user;

import de.greenrobot.event.EventBus;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback2.BooleanCallback;
import app.homepage.data.DataListener;
import app.jsbridge.StatReporter;
import app.location.LocationService;
import app.model4.RefreshEvent;
import app.ui.toast.ThreadUtils;
import app.user.callbacks.NearbyUserCacheTask;
import app.user.callbacks.NearbyUserScrollListener;
import gender.GenderHelper;

import com.app.compelete.data.LMCompleteView;
import com.app.homepage.R;
import com.app.live.activity.NewItemOffsetDecoration;
import com.app.user.account.AccountManager2;
import com.app.user.account.EditAttribActivity;
import com.app.user.adapter.NearByUserListAdapter;
import com.app.user.fra.HomeTabChildBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoNearbyUserSubFragment extends HomeTabChildBaseFragment {
    public static final int defaultCode = 0;
    public RecyclerView recyclerView;
    public VideoListDownloader dataLoader;
    public NearByUserListAdapter listAdapter;
    /**
     * Built with the no-argument constructor, so it runs posts on the looper of the thread that
     * creates the fragment.
     */
    public Handler mainHandler = new Handler();
    /**
     * Reset to 0 at the start of every loadData3.
     */
    public int pageIndex3 = 0;
    public LMCompleteView completeView;
    public BooleanCallback loadingListener;

    public VideoNearbyUserSubFragment() {
        super();
        dataLoader = new VideoListDownloader();
    }


    @Override
    public void onRefreshTick(StatReporter reporter) {
        // Reporting runs only when the view, the reporter and the adapter all exist.
        if (recyclerView != null && reporter != null && listAdapter != null) {
            List<NearByUserListRequest.NearByUserResult> userList = listAdapter.userList;
            List<NearByUserListRequest.NearByUserResult> visibleItems = null;
            if (userList != null && !userList.isEmpty()) {
                Rect rvRect = new Rect();
                // Skips reporting entirely when no part of the list is on screen.
                if (recyclerView.getGlobalVisibleRect(rvRect)) {
                    visibleItems = new ArrayList<>();
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int firstVisiblePosition = 0;
                    int lastVisiblePosition = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                        firstVisiblePosition = llm.findFirstVisibleItemPosition();
                        lastVisiblePosition = llm.findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager)
                                layoutManager;
                        // Reads the first and last positions of two spans and keeps the smaller of
                        // each pair.
                        int[] firstItemPositions = new int[2];
                        int[] lastItemPositions = new int[2];
                        slm.findFirstVisibleItemPositions(firstItemPositions);
                        slm.findLastVisibleItemPositions(lastItemPositions);
                        firstVisiblePosition = Math.min(firstItemPositions[0], firstItemPositions[1]);
                        lastVisiblePosition = Math.min(lastItemPositions[0], lastItemPositions[1]);
                    }
                    // A layout manager with nothing laid out gives -1. That fails this check and
                    // leaves visibleItems empty.
                    if (firstVisiblePosition >= 0 && lastVisiblePosition >= firstVisiblePosition) {
                        for (int idx = firstVisiblePosition; idx <= lastVisiblePosition; idx++) {
                            // Positions beyond the user list are skipped, so only real users can
                            // be reported.
                            if (idx < userList.size()) {
                                View view = layoutManager.findViewByPosition(idx);
                                boolean isVisible = false;
                                if (view != null) {
                                    // A row counts only if it is VISIBLE, shown through all its
                                    // ancestors, and has some part inside the screen.
                                    isVisible = view.getVisibility() == View.VISIBLE && view.isShown()
                                            && view.getGlobalVisibleRect(new Rect());
                                }
                                if (isVisible) {
                                    visibleItems.add(userList.get(idx));
                                }
                            }
                        }
                    }
                }
            }
            // visibleItems stays null when the list is empty or off screen, and then nothing is
            // reported.
            if (visibleItems != null) {
                for (int index = 0; index < visibleItems.size(); index++) {
                    NearByUserListRequest.NearByUserResult item = visibleItems.get(index);
                    // Reports one event per visible user with its tag fields, the class name and
                    // the constant 11.
                    StatReporter.reportEventWithPrefix(item
                            .extra, item.uid, item.tagC, item.tagD, VideoNearbyUserSubFragment
                            .class.getSimpleName(), 11, true);
                }
            }
        }
    }


    @Override
    public void setupContent() {
        this.pageKey = "VideoNearbyUserSubFragment";
    }


    @Override
    public void requestData() {
        // The time check is reached only when the adapter is non-null with items, or when the
        // adapter is null. The threshold is 1000 × 60 × 30 = 1,800,000 ms; a load that is 29
        // minutes old is kept.
        if (null != listAdapter && listAdapter.getItemCount() <= 0) {
            loadData3();
        } else if (System.currentTimeMillis() - getLastLoadTime() >= 1000 * 60 * 30) {
            loadData3();
        }
    }

    /**
     * Same mapping as in the live sub-fragment: a null or unknown gender gives All.
     */
    public final int getGenderType() {
        GenderSelectDialog.GENDER gender = GenderHelper.getGender();
        if (gender == null) {
            return SelectedMenu.All.mType;
        }
        switch (gender) {
            case FEMALE: {
                return SelectedMenu.Female.mType;
            }
            case MALE: {
                return SelectedMenu.Male.mType;
            }
            case ALL: {
                return SelectedMenu.All.mType;
            }
            default: {
                return SelectedMenu.All.mType;
            }
        }
    }

    public void loadData3() {
        // The cache task goes to the CPU thread before the network query starts.
        ThreadUtils.postCpu(new NearbyUserCacheTask(this));
        setLoading(true);
        pageIndex3 = 0;
        // Requests nearby users with the current gender and the cached location. Results arrive
        // through the DataListener below.
        dataLoader.queryNearbyUserInfo(mainHandler, false,
                0, getGenderType(), LocationService.instance.getCachedLocation(),
                new DataListener() {
                    @Override
                    public void onLoadFinished() {
                        // Posted so that loadingListener is always called on mainHandler's thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null != loadingListener) {
                                    loadingListener.onChanged(false);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDataChanged(final Object data) {
                        // Loading is turned off for every result. The list changes only for a
                        // QueryResult with a non-null payload.
                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (null != loadingListener) {
                                    loadingListener.onChanged(false);
                                }
                                if (data instanceof VideoListDownloader.QueryResult) {
                                    VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) data;
                                    if (result.payload != null) {
                                        // hasMoreData is copied to both the fragment and the
                                        // adapter, so the footer and the scroll paging stay in
                                        // agreement.
                                        hasMoreData = result.hasNextPage;
                                        List<NearByUserListRequest.NearByUserResult>
                                                resultList = (List<NearByUserListRequest
                                                .NearByUserResult>) result.payload;

                                        if (resultList != null && listAdapter != null) {
                                            // Replaces the list rather than appending, because
                                            // loadData3 always asks for the first page.
                                            listAdapter.userList = resultList;
                                            listAdapter.hasMoreData = hasMoreData;
                                            listAdapter.notifyDataSetChanged();
                                            scheduleRefresh(true);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
        setLoading(false);
    }


    @Override
    public String getDescription() {
        return "neard_user";
    }


    @Override
    public void refreshData(boolean autoRefresh) {

    }


    @Override
    public void onLoadFinished() {

    }


    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }


    @Override
    public void setLoadStatus(int status) {

    }


    public final void setLoading(boolean loading) {
        if (null != loadingListener) {
            loadingListener.onChanged(loading);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // All setup runs inside this guard, so EventBus registration and adapter creation happen
        // once per fragment even if the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_video_nearby, container, false);
            EventBus.getDefault().register(this);
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            recyclerView.addOnScrollListener(new NearbyUserScrollListener(this));
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                    getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            listAdapter = new NearByUserListAdapter(getActivity());
            recyclerView.setAdapter(listAdapter);
            recyclerView.addItemDecoration(new NewItemOffsetDecoration());
            recyclerView.setItemAnimator(null);
            completeView = (LMCompleteView) mRootView.findViewById(R.id.complete_view);
            // Sets the prompt's scene to NEARBY and then applies the current account's state right
            // away.
            completeView.setScene(LMCompleteView.Scene.NEARBY);
            updateCompleteView();
        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Re-checks the prompt so it hides once the profile becomes complete.
     */
    public void onEventMainThread(RefreshEvent event) {
        updateCompleteView();
    }

    /**
     * The profile-complete prompt's action: opens the profile edit page (source 0, as the other
     * prompts open it).
     */
    public void onEnterEditPage() {
        EditAttribActivity.start(getContext(), 0);
    }

    /**
     * Hides the prompt when the current account's profile is complete. Otherwise it shows the
     * prompt, refreshes the progress from the account, and sets onEnterEditPage as the action.
     */
    public final void updateCompleteView() {
        if (completeView != null) {
            if (AccountManager2.INSTANCE.getCurrentAccount().isProfileComplete()) {
                completeView.setVisibility(View.GONE);
            } else {
                completeView.setVisibility(View.VISIBLE);
                completeView.updateProgress(AccountManager2.INSTANCE.getCurrentAccount(), this::onEnterEditPage);
            }
        }
    }
}
