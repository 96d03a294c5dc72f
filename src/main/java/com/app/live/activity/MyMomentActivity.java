/*
 * Shows the signed-in user's own feed posts as a grid with three cards per row that loads more
 * when pulled at the bottom. A trailing card starts recording a new short video, and a short-video
 * upload in progress is mirrored onto one of the cards. Pages are requested through a
 * VideoListDownloader that replies to the Handler E. The shared HomePageDataMgr list, keyed by
 * user id and this activity's hash code, is the source of truth, and the adapter rebuilds its
 * items from it after each successful reply, on restart and when an upload task is prepared.
 * Upload callbacks from ShortVideoGenerateManager and FeedBO events from EventBus change FeedBO
 * objects in place and then ask the adapter to redraw. The upload callback and the EventBus
 * subscription are both registered in onCreate and removed again in onDestroy.
 */
package com.app.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.counter.VideoEntry;
import com.app.user.VideoListDownloader;
import app.user.callbacks.NetworkToastHelper;
import base.app.account.session.UserSession;
import base.app.net.response.PageResponse;
import base.app.live.listener.RefreshListener;
import base.app.live.listener.TitleClickListener;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import com.app.live.utils.CommonsSDK;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.presenter.bo.LikeBO;
import com.app.dynamic.view.activity.DynamicDetailActivity;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.CircularProgress;
import com.app.live.uicommon.R;
import com.app.shortvideo.ShortVideoGenerateManager;
import com.app.user.account.AccountInfo;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LowMemImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

/**
 * 我的动态页面。
 *
 */
public class MyMomentActivity extends BaseActivity {
    /**
     * Log tag for this screen, also passed as the key when the network-unstable toast is shown
     * after a failed page reply.
     */
    public static final String L = MyMomentActivity.class.getCanonicalName();
    /**
     * Grid adapter, created in onCreate before the first page request, so the handler and the
     * posted upload runnables can use it without a null check.
     */
    public MomentAdapter y;
    /**
     * Feed page downloader; its replies arrive as messages on E, and the same instance is handed
     * to the adapter, which passes it on to the player screen.
     */
    public VideoListDownloader A = new VideoListDownloader();
    //是否正在加载
    public boolean B;
    //我的动态页码，默认从第1页开始加载
    public int C = 1;
    /**
     * Value of the "extra_pagefrom" launch extra, or -1 when the extra is absent; only the value 2
     * changes what onBackPressed does.
     */
    public int D = -1;
    /**
     * Created while the activity object is constructed, so messages are handled on the main
     * thread's looper and may touch views directly; only what == 1 is treated as a page reply.
     */
    public Handler E = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The loading flag and the pull indicator are reset on every page message, before
                // the null check, so a null result still ends the loading state.
                B = false;
                x.onRefreshComplete();
                VideoListDownloader.QueryResult result = (VideoListDownloader.QueryResult) msg.obj;
                if (result != null) {
                    // The payload is read before the result code is checked, but it only reaches
                    // updateHasNext on success, so a failed reply leaves z unchanged.
                    PageResponse pageInfo = (PageResponse) result.payload;
                    if (result.resultCode == 1) {
                        // The add card is shown once there is no further page. Example: page 1
                        // with videos and hasNextPage true leaves it hidden, while page 1 with no
                        // videos forces it on even if hasNextPage is true.
                        y.showAddButton = result.hasNextPage ? false : true;
                        if (C == 1){
                            if (!result.hasVideos){
                                y.showAddButton = true;
                            }
                        }
                        LogHelper.d(L, "result_ok showAddBo = " + y.showAddButton + ", index = " + C + ", has data = " + result.hasVideos + ", has next = " + result.hasNextPage);
                        // The page counter advances only on a successful reply.
                        ++C;
                        // The items are rebuilt before notifyDataSetChanged because getCount and
                        // getView read the items list.
                        y.refreshItems();
                        y.notifyDataSetChanged();
                        updateHasNext(pageInfo);
                    }else{
                        // On failure the flag can only be raised, for an empty first page;
                        // otherwise it keeps whatever value an earlier reply gave it.
                        if(C == 1){
                            if (!result.hasVideos){
                                y.showAddButton = true;
                            }
                        }
                        LogHelper.d(L, "result_failed showAddBo = " + y.showAddButton + ", index = " + C + ", has data = " + result.hasVideos + ", has next = " + result.hasNextPage);
                        y.notifyDataSetChanged();
                        NetworkToastHelper.showNetworkUnstable(L);
                    }
                }
            }
        }
    };

    /**
     * Custom title bar with a back button and the moment title.
     */
    public ActCustomTitleLayout w;
    public PullToRefreshListView x;
    /**
     * True while the last successful page response reported more pages; onActivityResult returns
     * early when it is false.
     */
    public boolean z = false;

    /**
     * Frame image paths of the prepared upload task, held from onTaskPrepared until
     * onUploadFinished so that the finished feed keeps them; null otherwise.
     */
    public List<String> J;
    /**
     * When true at the prepared stage, F keeps its current value instead of being reset to 1; the
     * prepared runnable clears it every time.
     */
    public boolean G;
    /**
     * True when the prepared task's state is not 8; only then is a new upload feed added to the
     * data manager.
     */
    public boolean H;
    /**
     * Set true in onTaskPrepared and false in onUploadFinished.
     */
    public boolean I;
    /**
     * Last upload state written onto the upload card: 1 when prepared, 2 on progress, 4 when
     * processing starts, 8 when finished and 16 when failed; bindItem chooses the loading views
     * from the same values.
     */
    public int F;

    /**
     * Every adapter and view change is posted with runOnUiThread, so these methods can be called
     * from any thread; the card index is always looked up again from the data manager for this
     * screen's key.
     */
    public ShortVideoGenerateManager.GenerateCallback K = new ShortVideoGenerateManager.GenerateCallback() {
        @Override
        public void onUploadFinished(final FeedBO feedBO) {
            // These fields are changed on the calling thread before the UI work is posted.
            I = false;
            feedBO.setBitmapPaths(J);
            feedBO.setUploadState(8);
            // Cleared after being handed to the finished feed, so a later task starts without the
            // old frame paths.
            J = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    F = 8;
                    // The upload card's position comes from the manager at run time, because the
                    // list may have been rebuilt between callbacks.
                    int index = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition(
                            HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()));
                    String feedId = feedBO.getFeedId();
                    String videoUrl = feedBO.getVideoUrl();
                    String imageUrl = feedBO.getImageUrl();
                    String title = feedBO.getTitle();
                    String authorId = feedBO.getUserId();
                    String authorName = feedBO.getNickname();
                    String filePath = feedBO.getFilePath();
                    String shareUrl = feedBO.getShareUrl();
                    long createTime = feedBO.getPublishTime();
                    String location = feedBO.getLocation();
                    String description = feedBO.getDescription();
                    // 用上传结果更新列表中的占位动态
                    if (index < y.items.size() && index >= 0) {
                        VideoEntry item = y.items.get(index);
                        if (item != null) {
                            // The payload is cast without an instanceof check, so the entry at the
                            // upload position is expected to hold a FeedBO.
                            FeedBO target = (FeedBO) item.payload;
                            if (target != null) {
                                target.setFeedId(feedId);
                                target.setVideoUrl(videoUrl);
                                target.setImageUrl(imageUrl);
                                target.setTitle(title);
                                target.setAuthorId(authorId);
                                target.setAuthorName(authorName);
                                target.setFilePath(filePath);
                                target.setShareUrl(shareUrl);
                                target.setCreateTime(createTime);
                                target.setLocation(location);
                                target.setDescription(description);
                            }
                        }
                    }
                    // State 8 makes bindItem hide the loading overlay and reset the progress to 0.
                    y.updateItemState(index, F);
                    y.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onUploadFailed(int i) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // State 16 makes bindItem show the failure icon, whose click calls
                    // retryUpload.
                    F = 16;
                    int index = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition(
                            HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()));
                    y.updateItemState(index, F);
                    y.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onUploadProgress(final int progress) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    F = 2;
                    int index = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition(
                            HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()));
                    // The state and the progress are both written before notifyDataSetChanged, so
                    // one redraw shows both.
                    y.updateItemState(index, F);
                    if (index < y.items.size() && index >= 0) {
                        VideoEntry item = y.items.get(index);
                        if (item != null) {
                            FeedBO target = (FeedBO) item.payload;
                            if (target != null) {
                                // bindItem applies this value to the progress view only when it
                                // lies between 0 and 100 inclusive.
                                target.setUploadProgress(progress);
                            }
                        }
                    }
                    y.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onProcessStart() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // State 4 makes bindItem hide the overlay and show the progress at 100.
                    F = 4;
                    int index = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition(
                            HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()));
                    y.updateItemState(index, F);
                    y.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onTaskPrepared(ShortVideoGenerateManager.GenerateTask generateTask) {
            String source;
            I = true;
            FeedBO feedBO = new FeedBO();
            ShortVideoGenerateManager.UploadBitmap bmp = generateTask.uploadBitmap;
            if (bmp != null) {
                // The recorder's output path becomes the file path of the new feed.
                source = generateTask.client.getShortVideoRecorder().getMediaRecHelper().getOutputPath();
                J = bmp.paths;
                feedBO.setBitmapPaths(J);
                feedBO.setFilePath(source);
                feedBO.setFeedType(FeedBO.FeedType.SHORT_VIDEO);
                feedBO.setUploadProgress(0);
                // Example: a task whose state is already 8 sets H to false, so no new feed is
                // added to the manager, but the UI runnable below still runs.
                if (generateTask.getState() != 8) {
                    H = true;
                } else {
                    H = false;
                }
                // The new feed only enters the manager here; it shows up in the grid once
                // refreshItems below rebuilds the items from the manager.
                if (H) {
                    HomePageDataMgr.Holder.INSTANCE.addUploadFeed(
                            HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()), feedBO);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!G) {
                            F = 1;
                        }
                        G = false;
                        int index = HomePageDataMgr.Holder.INSTANCE.getUploadCardPosition(
                                HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), MyMomentActivity.this.hashCode()));
                        // The state is set on the entry at that index in the adapter's current
                        // list; refreshItems then rebuilds the list from the manager, which now
                        // also holds the added feed.
                        y.updateItemState(index, F);
                        y.refreshItems();
                        y.notifyDataSetChanged();
                    }
                });
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        D = getIntent().getIntExtra("extra_pagefrom", -1);
        setContentView(R.layout.act_my_moment);
        //绑定动态更新的ev
        EventBus.getDefault().register(this);
        w = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        w.applyTitleBack().applyTitleText().setTitleText(getString(R.string.moment));
        w.setOnComponentClicked(new TitleClickListener(this));
        x = (PullToRefreshListView) findViewById(R.id.layout_moments);
        // Only a pull at the bottom of the list triggers the refresh listener; there is no pull
        // gesture at the top.
        x.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        x.setOnRefreshListener(new RefreshListener(this));
        // The adapter gets this activity as its context, so context.hashCode() inside the adapter
        // gives the same manager key as hashCode() here.
        y = new MomentAdapter(this, A);
        x.setAdapter(y);
        loadMoments();

        //注册回调
        ShortVideoGenerateManager.getInstance().addCallback(K);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed directly from the manager's callbacks list to pair with addCallback in onCreate;
        // K is an inner object holding this activity, so it must not outlive the screen.
        ShortVideoGenerateManager.getInstance().callbacks.remove(K);
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
        BaseActivity.cleanUp();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Rebuilds from the manager so changes made to the shared list while this screen was
        // stopped are shown.
        if (y != null){
            y.refreshItems();
            y.notifyDataSetChanged();
        }

        int index = HomePageDataMgr.Holder.INSTANCE.getPosition(
                HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), hashCode()));
        // Example: with C at 2 and a manager position of 3, C becomes 4 and loadMoments runs,
        // which then reads the page index from the manager again.
        if (C < index){
            C = index + 1;
            loadMoments();
        }
    }

    // startActivityForResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for RESULT_OK while z says more pages exist; any other result code
        // returns at once.
        if (resultCode == Activity.RESULT_OK) {
            if (!z){
                return;
            }
        } else{
            return;
        }

        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), hashCode()));
        // 列表为空时才根据返回结果重新加载
        if (list != null && !list.isEmpty() && list.size() > 0) {
            return;
        }
        boolean isDeleteLastData = false;
        // Request codes 101, 102 and 103 are handled alike, and 102 is the code openFeedItem uses
        // for the image detail screen; any other code leaves the flag false.
        switch (requestCode) {
            case 101:
                // The key must match the extra name that the returning screen puts into its result
                // intent.
                isDeleteLastData = data.getBooleanExtra("delect_last_data", false);
                break;
            case 102:
                isDeleteLastData = data.getBooleanExtra("delect_last_data", false);
                break;
            case 103:
                isDeleteLastData = data.getBooleanExtra("delect_last_data", false);
                break;
        }
        // A reload is started only when the returning screen set the flag.
        if (isDeleteLastData) {
            C = 1;
            loadMoments();
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the screen was opened with a page-from value of 2 is magicHelper told about
        // the back navigation, before the normal back handling runs.
        if (D == 2){
            AppState.magicHelper.onPageBack(this, 4);
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Always RESULT_OK, so the caller's onActivityResult sees success however this screen was
        // closed.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * The page index sent is the manager's stored position for this key, so the value C held
     * before the call is replaced; the loading flag is set once the request is issued, and the
     * reply arrives later on E.
     */
    public final void loadMoments() {
        C = HomePageDataMgr.Holder.INSTANCE.getPosition(
                HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), hashCode()));
        A.loadFeeds(E, C, UserSession.instance.getUserId(), 1, 5, hashCode());
        B = true;
    }

    /**
     * Called by EventBus on the main thread for each posted FeedBO, following its
     * onEventMainThread naming; events are ignored while the screen is finishing or destroyed and
     * when the event is null.
     */
    public void onEventMainThread(FeedBO ev) {
        if (isFinishing() || isDestroyed() || ev == null) {
            return;
        }
        ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), hashCode()));
        if (list == null || list.isEmpty()) {
            return;
        }

        // Linear scan over the shared list that skips null entries and entries whose payload is
        // not a FeedBO.
        for (int i = 0; i < list.size(); ++i) {
            VideoEntry item = list.get(i);
            if (item == null) {
                continue;
            }
            Object obj = item.payload;
            if (obj == null || !(obj instanceof FeedBO)) {
                continue;
            }
            FeedBO feedBO = (FeedBO)obj;
            // TextUtils.equals treats two null ids as equal, so a null event id matches a feed
            // with a null id.
            if (!TextUtils.equals(feedBO.getFeedId(), ev.getFeedId())) {
                continue;
            }
            // Counts and the liked flag are copied onto the stored feed object in place, so the
            // next redraw reads them.
            feedBO.setCommentCount(ev.getCommentCount());
            feedBO.setLikeCount(ev.getLikeCount());
            feedBO.setLiked(ev.isLiked());
            List mediaList = feedBO.getTopComments();
            List medias = ev.getTopComments();
            if (medias != null && medias.size() > 0) {
                // The event's first top comment is put at the front, and the list is then cut to at
                // most two entries: with [a, b, c] and new item n, the result is [n, a].
                mediaList.add(0, medias.get(0));
                if (mediaList.size() > 2){
                    for (int j = mediaList.size() - 1; j >= 2; --j){
                        mediaList.remove(j);
                    }
                }
            }
            List<LikeBO> likeList = feedBO.getLikeList();
            // When liked, the current user is added once at the front; the presence check compares
            // ids without regard to case.
            if (ev.isLiked()) {
                boolean hasAdded = false;
                LikeBO liked = new LikeBO();
                for (LikeBO like : likeList) {
                    String id = like.getUserId();
                    if (id.equalsIgnoreCase(UserSession.instance.getUserId())) {
                        hasAdded = true;
                        break;
                    }
                }
                AccountInfo user = UserSession.instance.getAccountInfo();
                // Without account info no entry is added, even when the user is not yet in the
                // list.
                if (!hasAdded && user != null) {
                    liked.setUserId(user.uid);
                    liked.setNickname(user.nickname);
                    liked.setAvatar(user.face);
                    likeList.add(0, liked);
                }
            } else {
                // When unliked, the loop walks backwards so that removals do not shift entries not
                // yet visited, and every entry with the current user's id is removed.
                for (int j = likeList.size() - 1; j >= 0; --j) {
                    LikeBO like = likeList.get(j);
                    String id = like.getUserId();
                    if (id.equalsIgnoreCase(UserSession.instance.getUserId())) {
                        likeList.remove(j);
                    }
                }
            }
            // The method returns after the first matching feed is redrawn; if the adapter is not
            // set, the loop goes on to later matches.
            if (y != null){
                y.notifyDataSetChanged();
                return;
            }
        }
    }

    public final void updateHasNext(PageResponse pageInfo) {
        // A null page response counts as having no more pages.
        z = pageInfo != null && pageInfo.hasMore;
    }

    /**
     * 进入Moment动态列表页面
     *
     * @param activity
     */
    public static void launch(Activity activity, int extraPageFrom) {
        // A null activity is ignored and nothing is started.
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, MyMomentActivity.class);
        intent.putExtra("extra_pagefrom", extraPageFrom);
        activity.startActivity(intent);
    }

    /**
     * The "source" parameter is always fixed at 1, and the caller's source value is reported under
     * "kid"; a null video id is sent as "".
     */
    public static void logProfileVideoEvent(String vid, int action, int source) {
        StatEvent event = new EventBuilder("kewl_profilevideo_list");
        if (vid == null) {
            vid = "";
        }
        event.addParam("vid", vid);
        event.params.put("action", Integer.valueOf(action));
        event.params.put("source", Integer.valueOf(1));
        event.params.put("kid", Integer.valueOf(source));
        event.report();
    }

    /**
     * Types map to source values as SHORT_VIDEO to 1, INS_IMAGE to 2 and INS_VIDEO to 3; any other
     * type reports an empty id and source 0, and the action is always 1.
     */
    public static void logFeedClick(FeedBO feedBO) {
        if (feedBO == null) {
            return;
        }
        String vid = "";
        int source = 0;
        FeedBO.FeedType type = feedBO.getFeedType();
        if (type == FeedBO.FeedType.INS_IMAGE) {
            source = 2;
            vid = feedBO.getFeedId();
        } else if (type == FeedBO.FeedType.INS_VIDEO) {
            source = 3;
            vid = feedBO.getFeedId();
        } else if (type == FeedBO.FeedType.SHORT_VIDEO) {
            source = 1;
            vid = feedBO.getFeedId();
        }
        logProfileVideoEvent(vid, 1, source);
    }

    /**
     * Each list row shows three consecutive entries of items, and the placeholder add item is
     * always the last entry.
     */
    public static final class MomentAdapter extends BaseAdapter {
        /**
         * The loading views are numbered one higher than the cell they belong to: loadingLayout1,
         * progress1 and failImage1 go with cell 0, and likewise for the other two cells.
         */
        public static final class ViewHolder {
            public FrameLayout layoutItem0;
            public FrameLayout shadowLayout0;
            public FrescoImageWarpper coverImage0;
            public LowMemImageView watermark0;
            public LowMemImageView insVideo0;
            public ImageView likeIcon0;
            public ImageView cameraIcon0;
            public TextView likeNum0;
            public TextView addVideoText0;
            public TextView featureText0;
            //video loading
            public RelativeLayout loadingLayout1;
            public CircularProgress progress1;
            public ImageView failImage1;

            public FrameLayout layoutItem1;
            public FrameLayout shadowLayout1;
            public FrescoImageWarpper coverImage1;
            public LowMemImageView watermark1;
            public LowMemImageView insVideo1;
            public ImageView likeIcon1;
            public ImageView cameraIcon1;
            public TextView likeNum1;
            public TextView addVideoText1;
            public TextView featureText1;
            //video loading
            public RelativeLayout loadingLayout2;
            public CircularProgress progress2;
            public ImageView failImage2;

            public FrameLayout layoutItem2;
            public FrameLayout shadowLayout2;
            public FrescoImageWarpper coverImage2;
            public LowMemImageView watermark2;
            public LowMemImageView insVideo2;
            public ImageView likeIcon2;
            public ImageView cameraIcon2;
            public TextView likeNum2;
            public TextView addVideoText2;
            public TextView featureText2;
            //video loading
            public RelativeLayout loadingLayout3;
            public CircularProgress progress3;
            public ImageView failImage3;
        }

        /**
         * The stored feeds for this screen followed by placeholderItem, rebuilt by refreshItems.
         */
        public List<VideoEntry> items;
        public VideoListDownloader loader;
        public Context context;

        /**
         * Set by the activity's page handler; while false, the placeholder card is hidden.
         */
        public boolean showAddButton = false;
        public VideoEntry placeholderItem = new VideoEntry();
        /**
         * A single animation and bitmap list for the whole adapter, so binding any cell with frame
         * paths stops and replaces the animation started for an earlier cell.
         */
        public AnimationDrawable frameAnimation = new AnimationDrawable();
        public List<Bitmap> frameBitmaps = new ArrayList<>(6);

        public MomentAdapter(Context context, VideoListDownloader loader) {
            this.context = context;
            this.loader = loader;
            // The placeholder carries a SHORT_VIDEO FeedBO so that bindItem's type switch and
            // upload-state checks have a payload to read.
            placeholderItem.isAddItem = true;
            FeedBO feedBO = new FeedBO();
            feedBO.setFeedType(FeedBO.FeedType.SHORT_VIDEO);
            placeholderItem.payload = feedBO;
            items = new ArrayList<>();
            items.add(placeholderItem);
            ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                    HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), context.hashCode()));
            if (list != null && list.size() > 0) {
                // Inserting at index 0 keeps the placeholder last. Example: stored feeds [a, b]
                // give [a, b, add].
                items.addAll(0, list);
            }
        }

        /**
         * Produces the same list as the constructor; clearing first means repeated calls do not
         * duplicate entries.
         */
        public void refreshItems() {
            items.clear();
            items.add(placeholderItem);
            ArrayList<VideoEntry> list = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE,
                    HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), context.hashCode()));
            if (list != null && list.size() > 0) {
                items.addAll(0, list);
            }
        }

        @Override
        public int getCount() {
            // Number of rows, rounded up. Example: 7 items give 7 / 3 = 2 plus 1 for the
            // remainder, 3 rows in all, and the last row holds only item 6.
            int row = items.size() / 3;
            if (items.size() % 3 != 0) {
                ++row;
            }
            return row;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built in getView straight from items by position, so getItem and getItemId
            // are not used for row content.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Out-of-range positions such as -1, null entries and entries with a null payload are
         * ignored; the payload is cast to FeedBO without a type check.
         */
        public void updateItemState(int position, int state) {
            if (position >= items.size() || position < 0) {
                return;
            }
            VideoEntry item = items.get(position);
            if (item == null) {
                return;
            }
            FeedBO feedBO = (FeedBO) item.payload;
            if (feedBO != null) {
                feedBO.setUploadState(state);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // Inflated without a parent; the holder is stored in the view's tag so that a recycled
            // row skips all the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_moment, null);
                holder = new ViewHolder();
                holder.layoutItem0 = (FrameLayout) view.findViewById(R.id.layout_item0);
                holder.coverImage0 = (FrescoImageWarpper) view.findViewById(R.id.img_cover0);
                holder.watermark0 = (LowMemImageView) view.findViewById(R.id.img_ins_watermark0);
                holder.insVideo0 = (LowMemImageView) view.findViewById(R.id.img_ins_video0);
                holder.likeIcon0 = (ImageView) view.findViewById(R.id.img_like0);
                holder.likeNum0 = (TextView) view.findViewById(R.id.like_num0);
                holder.shadowLayout0 = (FrameLayout) view.findViewById(R.id.frame_moment_shadow0);
                holder.cameraIcon0 = (ImageView) view.findViewById(R.id.iv_camera0);
                holder.addVideoText0 = (TextView) view.findViewById(R.id.tv_addVideo0);
                holder.featureText0 = (TextView) view.findViewById(R.id.tv_feature_0);
                //video loading
                holder.loadingLayout1 = (RelativeLayout) view.findViewById(R.id.video_short_loading1);
                holder.progress1 = (CircularProgress) view.findViewById(R.id.video_short_progress1);
                holder.failImage1 = (ImageView) view.findViewById(R.id.video_short_fail_image1);

                holder.layoutItem1 = (FrameLayout) view.findViewById(R.id.layout_item1);
                holder.coverImage1 = (FrescoImageWarpper) view.findViewById(R.id.img_cover1);
                holder.watermark1 = (LowMemImageView) view.findViewById(R.id.img_ins_watermark1);
                holder.insVideo1 = (LowMemImageView) view.findViewById(R.id.img_ins_video1);
                holder.likeIcon1 = (ImageView) view.findViewById(R.id.img_like1);
                holder.likeNum1 = (TextView) view.findViewById(R.id.like_num1);
                holder.shadowLayout1 = (FrameLayout) view.findViewById(R.id.frame_moment_shadow1);
                holder.cameraIcon1 = (ImageView) view.findViewById(R.id.iv_camera1);
                holder.addVideoText1 = (TextView) view.findViewById(R.id.tv_addVideo1);
                holder.featureText1 = (TextView) view.findViewById(R.id.tv_feature_1);
                //video loading
                holder.loadingLayout2 = (RelativeLayout) view.findViewById(R.id.video_short_loading2);
                holder.progress2 = (CircularProgress) view.findViewById(R.id.video_short_progress2);
                holder.failImage2 = (ImageView) view.findViewById(R.id.video_short_fail_image2);

                holder.layoutItem2 = (FrameLayout) view.findViewById(R.id.layout_item2);
                holder.coverImage2 = (FrescoImageWarpper) view.findViewById(R.id.img_cover2);
                holder.watermark2 = (LowMemImageView) view.findViewById(R.id.img_ins_watermark2);
                holder.insVideo2 = (LowMemImageView) view.findViewById(R.id.img_ins_video2);
                holder.likeIcon2 = (ImageView) view.findViewById(R.id.img_like2);
                holder.likeNum2 = (TextView) view.findViewById(R.id.like_num2);
                holder.shadowLayout2 = (FrameLayout) view.findViewById(R.id.frame_moment_shadow2);
                holder.cameraIcon2 = (ImageView) view.findViewById(R.id.iv_camera2);
                holder.addVideoText2 = (TextView) view.findViewById(R.id.tv_addVideo2);
                holder.featureText2 = (TextView) view.findViewById(R.id.tv_feature_2);
                //video loading
                holder.loadingLayout3 = (RelativeLayout) view.findViewById(R.id.video_short_loading3);
                holder.progress3 = (CircularProgress) view.findViewById(R.id.video_short_progress3);
                holder.failImage3 = (ImageView) view.findViewById(R.id.video_short_fail_image3);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Three cells share the screen width less 20 dp, with height 1.2 times the width.
            // Example: a 1080 px screen where 20 dp is 60 px gives (1080 - 60) / 3 = 340 px wide
            // and 408 px high.
            int width = (int) ((DensityUtil.getScreenWidth() - DensityUtil.dpToPx(20.0F)) / 3L);
            int height = (int) (width * 1.2F);

            // One layout params object is changed and applied to all three cells.
            ViewGroup.LayoutParams params = holder.layoutItem0.getLayoutParams();
            params.width = width;
            params.height = height;
            holder.layoutItem0.setLayoutParams(params);
            holder.layoutItem1.setLayoutParams(params);
            holder.layoutItem2.setLayoutParams(params);

            VideoEntry item0 = null;
            // Row n shows items 3n, 3n+1 and 3n+2; an index past the end yields null, and bindItem
            // hides that cell.
            if (position * 3 < items.size()) {
                item0 = items.get(position * 3);
            }
            bindItem(item0, holder.layoutItem0, holder.coverImage0, holder.likeNum0, holder.watermark0,
                    holder.insVideo0, holder.likeIcon0, holder.shadowLayout0, holder.cameraIcon0,
                    holder.addVideoText0, holder.featureText0, holder.loadingLayout1, holder.progress1, holder.failImage1);

            VideoEntry item1 = null;
            if (position * 3 + 1 < items.size()) {
                item1 = items.get(position * 3 + 1);
            }
            bindItem(item1, holder.layoutItem1, holder.coverImage1, holder.likeNum1, holder.watermark1,
                    holder.insVideo1, holder.likeIcon1, holder.shadowLayout1, holder.cameraIcon1,
                    holder.addVideoText1, holder.featureText1, holder.loadingLayout2, holder.progress2, holder.failImage2);

            VideoEntry item2 = null;
            if (position * 3 + 2 < items.size()) {
                item2 = items.get(position * 3 + 2);
            }
            bindItem(item2, holder.layoutItem2, holder.coverImage2, holder.likeNum2, holder.watermark2,
                    holder.insVideo2, holder.likeIcon2, holder.shadowLayout2, holder.cameraIcon2,
                    holder.addVideoText2, holder.featureText2, holder.loadingLayout3, holder.progress3, holder.failImage3);

            return view;
        }

        /**
         * 绑定卡片
         * @param item
         * @param coverImage
         * @param likeNum
         */
        public final void bindItem(final VideoEntry item, FrameLayout layoutItem, final FrescoImageWarpper coverImage,
                              TextView likeNum, LowMemImageView watermark, LowMemImageView insVideo,
                              ImageView likeIcon, FrameLayout shadowLayout,
                              ImageView cameraIcon, TextView addVideoText, TextView featureText,
                              RelativeLayout loadingLayout, CircularProgress progress, ImageView failImage) {
            if (item == null) {
                layoutItem.setVisibility(View.GONE);
                return;
            }

            Object obj = item.payload;
            if (obj == null || !(obj instanceof FeedBO)) {
                layoutItem.setVisibility(View.GONE);
                return;
            }
            final FeedBO feedBO = (FeedBO)obj;
            // Reports the list event with action 1 each time a card with a FeedBO payload is
            // bound, the placeholder included.
            logFeedClick(feedBO);

            // 按类型取封面地址
            String url;
            // Ordinals 1 and 3 prefer the cover URL and fall back to the image URL when it is null
            // or empty, ordinals 0 and 2 use the image URL, and any other ordinal gets "".
            switch (feedBO.getFeedType().ordinal()) {
                case 0:
                    url = feedBO.getImageUrl();
                    break;
                case 1:
                    url = feedBO.getCoverUrl();
                    if (url == null || url.isEmpty()) {
                        url = feedBO.getImageUrl();
                    }
                    break;
                case 2:
                    url = feedBO.getImageUrl();
                    break;
                case 3:
                    url = feedBO.getCoverUrl();
                    if (url == null || url.isEmpty()) {
                        url = feedBO.getImageUrl();
                    }
                    break;
                default:
                    url = "";
                    break;
            }

            if (item.isAddItem) {
                LogHelper.d(L, "showAddBo = " + showAddButton + ", magic = " + AppState.magicHelper.isEnabled());
            }
            Uri uri;
            // The add card uses a bundled drawable resource URI, reports action 1 on each bind,
            // and is visible only while magicHelper is enabled.
            if (item.isAddItem && showAddButton) {
                uri = Uri.parse("res://" + CommonsSDK.getPackageName2()
                                + "/" + R.drawable.bg_video);
                likeNum.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                cameraIcon.setVisibility(View.VISIBLE);
                featureText.setVisibility(View.GONE);
                addVideoText.setVisibility(View.VISIBLE);
                EventBuilder builder = new EventBuilder("kewl_profile_action");
                builder.params.put("action", Integer.valueOf(1));
                builder.report();
                if (AppState.magicHelper.isEnabled()){
                    layoutItem.setVisibility(View.VISIBLE);
                }else{
                    layoutItem.setVisibility(View.GONE);
                }
            } else {
                // While showAddButton is false the placeholder is hidden and the method returns
                // before the upload views and click handlers are set up.
                if (item.isAddItem) {
                    layoutItem.setVisibility(View.GONE);
                    return;
                }
                uri = Uri.parse(url);
                likeNum.setVisibility(View.VISIBLE);
                layoutItem.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.VISIBLE);
                shadowLayout.setVisibility(View.VISIBLE);
                cameraIcon.setVisibility(View.GONE);
                addVideoText.setVisibility(View.GONE);
            }

            // Upload states not listed here leave the loading views as the recycled row left them.
            // Example: state 2 with progress 150 skips setProgress but still shows the overlay.
            if (feedBO.getUploadState() == 2){
                if (feedBO.getUploadProgress() >= 0 && feedBO.getUploadProgress() <= 100){
                    progress.setProgress(feedBO.getUploadProgress());
                }
                loadingLayout.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                failImage.setVisibility(View.GONE);
            }else if (feedBO.getUploadState() == 1){
                loadingLayout.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(0.0F);
            }else if (feedBO.getUploadState() == 4){
                loadingLayout.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                progress.setProgress(100.0F);
            }else if (feedBO.getUploadState() == 8){
                loadingLayout.setVisibility(View.GONE);
                progress.setProgress(0.0F);
            }else if(feedBO.getUploadState() == 16){
                loadingLayout.setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                failImage.setVisibility(View.VISIBLE);
                progress.setProgress(0.0F);
            }

            // The retry listener is set on every bound card, but the icon is visible only in state
            // 16.
            failImage.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    ShortVideoGenerateManager.getInstance().retryUpload();
                }
            });

            if (feedBO.isFeatured()) {
                featureText.setVisibility(View.VISIBLE);
            } else {
                featureText.setVisibility(View.GONE);
            }

            // Without frame paths the cover is loaded from the URI; the drawing cache is enabled
            // so that a click can pass the cover bitmap to openFeedItem.
            List<String> bitmapFiles = feedBO.getBitmapPaths();
            if (bitmapFiles == null || bitmapFiles.isEmpty()) {
                coverImage.setDrawingCacheEnabled(true);
                coverImage.loadUriIfChanged(uri, null);
            }else{
                // With frame paths, the previous animation is stopped and dropped and the bitmaps
                // decoded earlier are recycled; then each path is decoded and added as a 120 ms
                // frame of a looping animation.
                if (frameAnimation != null) {
                    frameAnimation.stop();
                    frameAnimation = null;
                }
                for (Bitmap bitmap : frameBitmaps) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                int sdkVersion = Build.VERSION.SDK_INT;
                if (frameAnimation == null){
                    frameAnimation = new AnimationDrawable();
                }
                for (int i = 0; i < bitmapFiles.size(); i++) {
                    Bitmap bitmap = BitmapFactory.decodeFile(bitmapFiles.get(i));
                    frameBitmaps.add(bitmap);
                    frameAnimation.addFrame(new BitmapDrawable(bitmap), 120);
                }
                frameAnimation.setOneShot(false);
                coverImage.setImageDrawable(frameAnimation);
                frameAnimation.start();
            }

            // The placeholder shows no like count.
            if (!item.isAddItem) {
                likeNum.setText(feedBO.getLikeCount() + "");
            }
            // The add card starts the recorder with the arguments (1, 0, "") and reports action 2;
            // any other card opens through openFeedItem with the cover's cached bitmap.
            layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.isAddItem) {
                        ShortVideoRecorderActivity.startRecording((Activity) context, 1, 0, "");
                        StatEvent event = new EventBuilder("kewl_profile_action");
                        event.params.put("action", Integer.valueOf(2));
                        event.report();
                    } else{
                        openFeedItem(feedBO, coverImage.getDrawingCache());
                    }
                }
            });
            // The watermark is shown for both INS types, and the video badge only for INS_VIDEO.
            if (feedBO.getFeedType() == FeedBO.FeedType.INS_VIDEO){
                watermark.setVisibility(View.VISIBLE);
                insVideo.setVisibility(View.VISIBLE);
            }else if(feedBO.getFeedType() == FeedBO.FeedType.INS_IMAGE){
                watermark.setVisibility(View.VISIBLE);
                insVideo.setVisibility(View.GONE);
            }else{
                watermark.setVisibility(View.GONE);
                insVideo.setVisibility(View.GONE);
            }
        }

        /**
         * Dispatches by feed type; any other type opens nothing but is still logged with an empty
         * id and source 0.
         */
        public final void openFeedItem(FeedBO feedBO, Bitmap bitmap) {
            String vid = "";
            int source = 0;
            FeedBO.FeedType type = feedBO.getFeedType();
            if (type == FeedBO.FeedType.INS_IMAGE) {
                //进入图片列表页面
                vid = feedBO.getFeedId();
                // Started for a result with request code 102, which onActivityResult handles; the
                // context must be the activity for a result to come back.
                DynamicDetailActivity.startDetailForResult(context, feedBO, 3,
                        HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), context.hashCode()), 102);
                source = 2;
            } else if (type == FeedBO.FeedType.INS_VIDEO) {
                //进入视频播放页面
                vid = feedBO.getFeedId();
                source = 3;
                // Both video types open the same player with the same arguments and differ only in
                // the source value they log.
                VideoDataInfo videoInfo = FeedBO.toVideoDataInfo(null, feedBO);
                Intent intent = new Intent();
                intent.putExtra("extra_dynamic_comment_like", 0);
                String location = HomePageDataMgr.getPageSource(HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), context.hashCode()));
                LiveVideoPlayerFragment.startPlayer(context, intent, videoInfo, loader, bitmap, 29, location);
            } else if (type == FeedBO.FeedType.SHORT_VIDEO) {
                //进入视频播放页面
                vid = feedBO.getFeedId();
                source = 1;
                VideoDataInfo videoInfo = FeedBO.toVideoDataInfo(null, feedBO);
                Intent intent = new Intent();
                intent.putExtra("extra_dynamic_comment_like", 0);
                String location = HomePageDataMgr.getPageSource(HomePageDataMgr.getAnchorPageDataKey(UserSession.instance.getUserId(), context.hashCode()));
                LiveVideoPlayerFragment.startPlayer(context, intent, videoInfo, loader, bitmap, 29, location);
            }
            // Reports action 2 after the matching screen has been started.
            logProfileVideoEvent(vid, 2, source);
        }
    }

}
