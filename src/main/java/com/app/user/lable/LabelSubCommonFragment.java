/*
 * Shows the videos of one label in a two-column grid with pull to refresh. onCreate copies the tag
 * bean from the arguments into its fields, and onCreateView builds the adapter and registers it
 * with the downloader under a key made from tag type and tag id. startQuery resets that key's page
 * position to 1 and calls queryPage, which asks the downloader for 30 items and hands it the
 * main-thread handler. The handler passes message 101 to handleUIChange, and the isRequesting flag
 * drops new queries while one is running.
 */
package com.app.user.lable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import actions.TaskDispatcher;

import app.callback.DensityUtil;
import ui.click.ClickDispatcher;
import app.letter.listener2.LetterViewUtils;
import app.jsbridge.StatReporter;
import app.pay.CommonUtils2;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.FeatureItemOffsetDecoration;
import com.app.user.VideoListDownloader;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.fra.HomeTabChildBaseFragment;
import com.app.user.lable.adapter.LabelSubCommonAdapter;
import com.app.view.RtlViewPager;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.livedetails.UpLiveDetailsDataTag;

import label.LabelRefreshListener;
import label.LabelScrollListener;

public class LabelSubCommonFragment extends HomeTabChildBaseFragment {
    public static final int DEFAULT_VALUE = 0;
    public LabelSubCommonAdapter adapter;
    public Activity hostActivity;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Each fragment owns its own downloader, and the adapter listens on it by query key.
     */
    public VideoListDownloader queryManager = new VideoListDownloader();
    /**
     * Decimal text of the bean's order value, set in onCreate.
     */
    public String tagKey;
    public String tagName;
    public int tagId;
    public int queryType;
    public int tagType;
    public int extraFlag;
    public View emptyView;
    public View goSeeButton;
    public UpLiveDetailsDataTag tagBean;
    public int pageId;
    public TextView topDescText;
    /**
     * Bound to the main looper; messages are ignored once the activity is no longer alive, and
     * only what 101 is handled.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            LogHelper.d("LabelSubCommonFragment", "handler:handleMessage");
            if (LabelSubCommonFragment.this.isActivityAlive()) {
                if (message.what == 101) {
                    LabelSubCommonFragment.this.handleUIChange(message);
                }
            }
        }
    };

    @Override
    public void onRefreshTick(StatReporter statReporter) {
        // Reports only after the view and adapter exist and a reporter is given.
        if (this.recyclerView != null && this.adapter != null && statReporter != null) {
            statReporter.reportViewList(this.pageId, this.recyclerView, this.adapter.getItems(), getDescription());
            statReporter.reportVideoList((byte) 1, HomePageDataMgr.DataType.HOME_PAGE, buildQueryKey(), this.pageId, this.recyclerView, this.adapter.getItems(), this.queryType, (byte) 0, getDescription());
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.refreshLayout;
    }

    @Override
    public void onLoadFinished() {
        // Counts of zero and one both show the empty view, so a list holding a single row counts
        // as empty.
        if (this.adapter.getItemCount() <= 1) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessageReceived(Message message) {
        handleUIChange(message);
    }

    @Override
    public void refreshData(boolean z) {
        // Skipped while a refresh is already running or before the views exist; true scrolls to
        // the top first.
        if (this.refreshLayout != null && !this.refreshLayout.isRefreshing() && this.recyclerView != null) {
            if (z) {
                this.recyclerView.scrollToPosition(0);
            }
            this.refreshLayout.setRefreshing(true);
            // Mode 1 goes down the same path as mode 0 in queryPage.
            startQuery(1);
        }
    }

    @Override
    public void setupContent() {
    }

    @Override
    public void requestData() {
        if (this.refreshLayout != null) {
            // Runs through the refresh layout's queue, so nothing is requested before onCreateView
            // has created that layout.
            this.refreshLayout.post(new TaskDispatcher(this, 6));
        }
    }

    @Override
    public void setLoadStatus(int i) {
        if (this.adapter != null) {
            this.adapter.setBottomStatus(i);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The views, adapter and listeners are built only for the first root view; later calls
        // reuse it.
        if (this.mRootView == null) {
            this.mRootView = layoutInflater.inflate(R.layout.fra_lable_sub_common, viewGroup, false);
            this.hostActivity = getActivity();
            this.refreshLayout = (SwipeRefreshLayout) this.mRootView.findViewById(R.id.swipe_refresh);
            this.recyclerView = (RecyclerView) this.mRootView.findViewById(R.id.recycler_view);
            this.emptyView = this.mRootView.findViewById(R.id.ll_go_see);
            this.goSeeButton = this.mRootView.findViewById(R.id.tv_go_see);
            this.goSeeButton.setOnClickListener(new ClickDispatcher(this, 26));
            this.topDescText = (TextView) this.mRootView.findViewById(R.id.tv_top_des);
            // The bean's color string is shown as the top text when it is not empty.
            if (!(this.tagBean == null || TextUtils.isEmpty(this.tagBean.color))) {
                this.topDescText.setVisibility(View.VISIBLE);
                this.topDescText.setText(this.tagBean.color);
            }
            if (this.refreshLayout instanceof MySwipeRefreshLayout) {
                MySwipeRefreshLayout mySwipeRefreshLayout = (MySwipeRefreshLayout) this.refreshLayout;
                mySwipeRefreshLayout.setEnabled(true);
                mySwipeRefreshLayout.setRefreshEnable(true);
            }
            this.refreshLayout.setOnRefreshListener(new LabelRefreshListener(this));
            // The adapter and the downloader listener use the same key as the queries, so results
            // for this tag reach this adapter; tag type 3 with id 12 gives
            // "LabelSubCommonFragment,3,12".
            this.adapter = new LabelSubCommonAdapter(this, buildQueryKey(), 2);
            this.adapter.setPageShowListener(this.visibilityChecker);
            this.adapter.setVideoAdapterListener(new LabelRefreshListener(this));
            this.queryManager.addListener(buildQueryKey(), this.adapter);
            // Two columns, matching the decoration's span count of 2 with 1 dp spacing.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.hostActivity, 2));
            this.recyclerView.addItemDecoration(new FeatureItemOffsetDecoration(2, DensityUtil.dpToPx(1.0F)));
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.addOnScrollListener(new LabelScrollListener(this));
            return this.mRootView;
        }
        return this.mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears pending messages so handleUIChange is not run after the fragment is destroyed.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Takes the page number and a mode: modes 0 and 1 pass true to the downloader, mode 2 passes
     * false, and any other mode sends no request. Each request asks for 30 items.
     */
    public final void queryPage(int i, int i2) {
        LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("continueQuery mbQuerying = "), this.isRequesting, "LabelSubCommonFragment");
        // A call made while another query is running is dropped.
        if (!this.isRequesting) {
            this.isRequesting = true;
            switch (i2) {
                case 0:
                case 1:
                    this.queryManager.queryLabelVideoInfo(this.handler, CommonUtils2.appendIntAndString(new StringBuilder(), this.tagId, ""), this.tagType, this.tagKey, buildQueryKey(), true, i, 30, this.dataCallback);
                    return;
                case 2:
                    this.queryManager.queryLabelVideoInfo(this.handler, CommonUtils2.appendIntAndString(new StringBuilder(), this.tagId, ""), this.tagType, this.tagKey, buildQueryKey(), false, i, 30, this.dataCallback);
                    return;
            }
        }
    }

    @Override
    public String getDescription() {
        return CommonUtils2.newBuilderWith("LabelSubCommonFragment-tag_name:").append(this.tagName).toString();
    }

    public String buildQueryKey() {
        return CommonUtils2.newBuilderPair("LabelSubCommonFragment", ",").append(this.tagType).append(",").append(this.tagId).toString();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.tagBean = (UpLiveDetailsDataTag) arguments.getParcelable("LabelSubCommonFragment:tag_label_bean");
            if (this.tagBean != null) {
                this.tagId = this.tagBean.id;
                this.tagName = this.tagBean.text;
                this.tagType = this.tagBean.type;
                // An order of 5 gives a tagKey of "5".
                this.tagKey = CommonUtils2.appendIntAndString(new StringBuilder(), this.tagBean.order, "");
                this.queryType = this.tagBean.level;
                this.extraFlag = this.tagBean.count;
            }
        }
    }

    /**
     * Moves the parent pager back to its first page with smooth scrolling; does nothing if the
     * parent is not a LabelMainFragment or its pager is null.
     */
    public void resetToFirstTab() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LabelMainFragment) {
            RtlViewPager rtlViewPager = ((LabelMainFragment) parentFragment).viewPager;
            if (rtlViewPager != null) {
                rtlViewPager.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Restarts paging from page 1 for this tag's key and marks more data as available, then
     * requests that page.
     */
    public final void startQuery(int i) {
        LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("startQuery mbQuerying = "), this.isRequesting, "LabelSubCommonFragment");
        if (!this.isRequesting) {
            this.hasMoreData = true;
            HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
            dataMgr.setPosition(buildQueryKey(), 1);
            queryPage(dataMgr.getPosition(buildQueryKey()), i);
        }
    }
}
