/*
 * Shows one user's moments feed as a three-column grid with pull-to-refresh and scroll listeners.
 * It loads data lazily the first time the fragment is both visible and has a view. Requests go
 * through VideoListDownloader, which posts its result to messageHandler; handleLoadResult then
 * clears the loading flag, updates the paging state and switches between the list and the empty
 * view. The adapter, the loader listener and the data manager all share one key built from uid and
 * this fragment's hashCode, so each fragment instance keeps its own list. EventBus FeedBO events
 * update the counts, comments and likes of the matching cached feed in place and then redraw the
 * grid.
 */
package com.app.user.anchorpage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.VideoListDownloader;
import base.app.account.session.UserSession;
import base.app.core.anchor.moment.MomentItemDecoration;
import app.counter.VideoEntry;
import base.app.net.response.PageResponse;
import app.jsbridge.StatReporter;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.MySwipeRefreshLayout;
import com.app.user.anchorpage.adapter.MomontAdapter;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.activity.PostALGBaseFrag;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import base.app.core.anchor.moment.MomentRefreshListener;
import base.app.core.anchor.moment.MomentScrollListener;

public class MomentFra extends PostALGBaseFrag {
    private static final String EXTRA_UID = "uid";

    public String uid ;
    public View progressBar ;
    public RecyclerView recyclerView;
    public TextView noResultView;
    public MySwipeRefreshLayout refreshLayout;
    public ServerFrescoImage starLogo;

    public VideoListDownloader feedLoader = new VideoListDownloader();
    public MomontAdapter adapter;
    /**
     * Set while a request is in flight and cleared in handleLoadResult. requestPage and
     * refreshPage ignore calls while it is set.
     */
    public boolean isLoading;
    public int pageIndex = 1;
    public boolean hasMore = false;
    public boolean isViewCreated = false;
    /**
     * Makes initData load only once per fragment instance, however often the fragment becomes
     * visible again.
     */
    public boolean isDataLoaded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uid = getArguments() != null ? getArguments().getString(EXTRA_UID) : null;
        // Paired with the unregister in onDestroy, so FeedBO events reach this fragment for its
        // whole lifetime rather than only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so the adapter, its listener registration
        // and the recycler setup happen only once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fra_moment_page, container, false);
            progressBar = mRootView.findViewById(R.id.progress_bar);
            refreshLayout = (MySwipeRefreshLayout) mRootView.findViewById(R.id.moment_swipe_refresh);
            recyclerView = (RecyclerView) mRootView.findViewById(R.id.moment_recycler_view);
            noResultView = (TextView) mRootView.findViewById(R.id.moment_no_result);
            starLogo = (ServerFrescoImage) mRootView.findViewById(R.id.star_logo);

            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshEnable(true);
            refreshLayout.setOnRefreshListener(new MomentRefreshListener(this));
            recyclerView.addOnScrollListener(new MomentScrollListener(this));
            // hashCode() serves as the page id, so this adapter's data key matches the key used
            // for the listener, the event lookups and requestPage.
            adapter = new MomontAdapter(act, feedLoader, hashCode(), uid);
            recyclerView.setLayoutManager(new GridLayoutManager(act, 3));
            recyclerView.addItemDecoration(new MomentItemDecoration(this));
            // With no item animator, notifyDataSetChanged redraws rows without change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);

            // Registered under the same key that onDestroy uses to remove it; the two keys must
            // match or the adapter stays registered.
            feedLoader.addListener(HomePageDataMgr.getAnchorPageDataKey(uid, hashCode()), adapter);
        }
        return mRootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initData();
        }
    }

    public final void initData() {
        // Called from both onViewCreated and setUserVisibleHint, so the load starts at whichever
        // of the two events comes second. The view check also ensures progressBar exists before it
        // is used.
        if (getUserVisibleHint() && isViewCreated) {
            if (!isDataLoaded) {
                progressBar.setVisibility(View.VISIBLE);
                refreshPage();
                isDataLoaded = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedLoader != null) {
            feedLoader.removeListener(HomePageDataMgr.getAnchorPageDataKey(uid, hashCode()), adapter);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 刷新对应 feed 的评论和点赞信息
     */
    public void onEventMainThread(FeedBO event) {
        if(isActivityAlive()) {
            if (event == null) {
                return;
            }
            // Only the first entry whose FeedBO id matches the event is updated; the method
            // returns after redrawing.
            ArrayList<VideoEntry> cards = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                    HomePageDataMgr.getAnchorPageDataKey(uid, hashCode()));
            if (cards != null && !cards.isEmpty()) {
                for (int i = 0; i < cards.size(); i++) {
                    VideoEntry item = cards.get(i);
                    if (item != null && item.payload != null && item.payload instanceof FeedBO) {
                        //赛选出同一个feed
                        FeedBO feedBO = (FeedBO) item.payload;
                        if (TextUtils.equals(feedBO.getFeedId(), event.getFeedId())) {
                            //刷新评论数
                            feedBO.setCommentCount(event.getCommentCount());
                            //刷新喜欢数
                            feedBO.setLikeCount(event.getLikeCount());
                            //刷新点赞信息
                            feedBO.setLiked(event.isLiked());
                            //刷新评论内容
                            List oldComments = feedBO.getCommentList();
                            List newComments = event.getCommentList();
                            // Only the newest comment from the event is added at the head, then
                            // the list is cut to two. For example, old [a, b] plus new [c, …]
                            // becomes [c, a, b] and then [c, a].
                            if (newComments != null && newComments.size() > 0) {
                                oldComments.add(0, newComments.get(0));
                                //一级往下只显示两条评论
                                if (oldComments.size() > 2) {
                                    for (int j = oldComments.size() - 1; j >= 2; j--) {
                                        oldComments.remove(j);
                                    }
                                }
                            }
                            //刷新Likes信息
                            List<LikeBO> likeBOList = feedBO.getLikeList();
                            //需要添加自己的头像到头部
                            if (event.isLiked()) {
                                LikeBO likeBO = new LikeBO();
                                boolean inBefore = false;
                                // User ids are compared without regard to case against the session
                                // uid, so a like already shown for this user is not added twice.
                                for (int j = 0; j < likeBOList.size(); j++) {
                                    if (likeBOList.get(j).getUserId().equalsIgnoreCase(UserSession.INSTANCE.getUid())) {
                                        inBefore = true;
                                        break;
                                    }
                                }
                                AccountInfo accountInfo = UserSession.INSTANCE.getAccountInfo();
                                if (!inBefore && accountInfo != null) {
                                    likeBO.setUserId(accountInfo.uid);
                                    likeBO.setNickname(accountInfo.nickname);
                                    likeBO.setAvatar(accountInfo.face);
                                    likeBOList.add(0, likeBO);
                                }
                            } else {
                                //做取消喜欢操作，需要移除自己的赞
                                for (int j = likeBOList.size() - 1; j >= 0; j--) {
                                    if (likeBOList.get(j).getUserId().equalsIgnoreCase(UserSession.INSTANCE.getUid())) {
                                        likeBOList.remove(j);
                                    }
                                }
                            }

                            if(adapter != null){
                                adapter.onDataChanged();
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setupContent() {

    }

    @Override
    public void onRefreshTick(StatReporter tracker) {

    }

    public void requestPage() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page number sent comes from the data manager's position for this key, and it
        // replaces whatever value pageIndex held before.
        pageIndex = HomePageDataMgr.Holder.INSTANCE.getPosition(HomePageDataMgr.getAnchorPageDataKey(uid, hashCode()));
        feedLoader.loadFeeds(messageHandler, pageIndex, uid, 1, 3, hashCode());
    }

    public Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Results that arrive after the activity is no longer alive are dropped, so no views
            // are touched.
            if(!isActivityAlive()){
                return;
            }

            handleLoadResult(msg);
        }
    };

    public final void handleLoadResult(Message msg) {
        // Only QueryResult messages are handled; any other message is ignored and leaves isLoading
        // set.
        if (msg.obj instanceof VideoListDownloader.QueryResult) {
            VideoListDownloader.QueryResult rs = (VideoListDownloader.QueryResult) msg.obj;
            PageResponse rsp = (PageResponse) rs.payload;
            // A missing PageResponse counts as no more pages.
            hasMore = rsp != null && rsp.hasMore;
            // Clearing the flag here, before the rebind, is what lets the next requestPage or
            // refreshPage go through.
            isLoading = false;
            refreshLayout.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            adapter.setBottomStatus(1);
            adapter.onDataChanged();
            if (msg.obj == null) {
                return;
            }
            // The page counter moves forward only when the result code is 1 and videos were
            // returned.
            if ((rs.resultCode == 1) && rs.hasVideos) {
                pageIndex++;
            }
            // A count of 1 or less counts as empty, so the logo and the no-result text are shown.
            // For example, a count of 1 shows them, and a count of 2 hides them.
            if (adapter.getItemCount() > 1) {
                starLogo.setVisibility(View.GONE);
                noResultView.setVisibility(View.GONE);
            } else {
                starLogo.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void refreshPage(){
        if(isLoading){
            return;
        }
        // Resets paging before requesting, unless a request is already running, in which case the
        // refresh is dropped.
        pageIndex = 1;
        requestPage();
    }
}
