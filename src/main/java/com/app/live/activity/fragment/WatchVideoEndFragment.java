/*
 * Shows the end-of-stream screen over the live player: it picks a message for why watching ended,
 * fills in the anchor's name, avatar and heat or viewer count, blurs the last video frame into a
 * background, and lists recommended streams in a two-column grid. onCreateView inflates the layout
 * and runs initView once, then runs initData on every view creation. initData calls showEndState,
 * which sets playerActivity and videoInfo; the follow, blur and click paths then read those
 * fields. Video-info and follow-state results arrive on callbacks and are posted to mBaseHandler
 * before they touch views. When the autoJump check passes, a one-second countdown moves to the
 * next page or finishes the activity, and a touch or onDestroy cancels it for good.
 */
package com.app.live.activity.fragment;

import android.content.ContentValues;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.ui.AnalyticsReporter;

import app.callback.DensityUtil;
import app.api.ResultCallback;


import com.app.common.http.HttpManager;
import com.app.common.resource.LMBitmapHelper;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.adapter.EndWatchAdapter;
import com.app.live.activity.decoration.CommonItemOffsetDecoration;
import com.app.live.utils.ImageUtils;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.user.BaseAnchorAct;
import com.app.user.VideoListDownloader;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.AnchorFriend;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.pay.CommonUtils2;

import app.util4.ConfigHelper;

import app.analytics.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.letter.listener2.LetterViewUtils;

import app.live.listener.WatchVideoEndListener;
import app.live.listener.WatchVideoEndResultListener;

import app.counter.VideoEntry;

import org.json.JSONException;
import org.json.JSONObject;

import app.letter.chat.StatsReporter;

import app.live.callback.VideoInfoRequest;

import app.resources.ResourceProvider;

import app.livegift.LiveRoomState;

import scheduler.DownloadScheduler;

import app.config3.GiftServiceHolder;
import app.config3.SharedHolder;

import app.context.AppState;

import app.jsbridge.StatReporter;

import app.ui.toast.Md5Utils;
import app.ui.toast.ToastUtils;

import app.live.request2.HostCurrencyRequest;

import app.dialog.bind.AnchorFriendLoader;
import app.dialog.bind.FollowManager;

public class WatchVideoEndFragment extends ShareBaseFragment implements View.OnClickListener, View.OnTouchListener {
    public static final String TAG = WatchVideoEndFragment.class.getName();
    /**
     * Passed through unchanged as the last argument of each StatsReporter.reportWatchEnd call.
     */
    public int fromType;
    /**
     * Reason code for the end screen; showEndState maps it to a message, and checkFollowState
     * skips its lookup when it is 1.
     */
    public int endReason;
    public long pageStayLength;
    /**
     * Start of the current page visit in epoch milliseconds, or -1 when no visit is being timed;
     * onStart sets it and reportPageStay resets it, so each visit is reported at most once.
     */
    public long pageStartTime;
    public RecyclerView recyclerView;
    public EndWatchAdapter watchAdapter;
    /**
     * Recommended entries waiting to be shown; each refresh click takes up to four from the front
     * of the list.
     */
    public List<VideoEntry> recommendList;
    /**
     * Registry the grid adapter listens to under the "78" key; it is also handed to
     * LiveVideoPlayerFragment when a recommended card is opened.
     */
    public VideoListDownloader dataRegistry;
    public StatReporter statReporter;
    /**
     * Runs on the main looper so countdownTask can update countdownView directly; it is set to
     * null once the countdown is cancelled for good.
     */
    public Handler countdownHandler;
    public Runnable countdownTask;
    /**
     * Seconds left before the automatic jump; the constructor sets 5, but initView replaces it
     * with the "jump_time" config value, which defaults to 0.
     */
    public int countdownSeconds;
    public int viewerCount;
    public VideoDataInfo nextVideo;
    public TextView refreshView;
    public TextView autoRefreshView;
    public View closeButton;
    public View rootView;
    public TextView followView;
    /**
     * True while the viewer follows the anchor; the follow button is hidden in that state.
     */
    public boolean isFollowing;
    public String userName;
    /**
     * Used as the reported page position, and initData also passes it to showEndState as the end
     * reason.
     */
    public int pageIndex;
    public BaseImageView videoBgView;
    public LMCommonImageView userAvatar;
    public AccountInfo accountInfo;
    public TextView userNameView;
    public TextView watchNumView;
    public TextView descView;
    public TextView countdownView;
    public LiveVideoPlayerActivity playerActivity;
    /**
     * Set in initView from an MD5-based config bucket; only when true does the countdown run and
     * touches cancel it.
     */
    public boolean autoJump;
    public boolean isReplay;
    public TextView coinNumView;
    public TextView coinDescView;
    public TextView heatDescView;
    public BaseImageView coinImgView;
    public LiveRoomState feedData;
    public VideoDataInfo videoInfo;
    /**
     * Last decoded frame of the player, held only while loadBlurBackground runs and dropped at its
     * end.
     */
    public Bitmap lastFrame;
    public String roomName;
    /**
     * Small blurred copy shown as the background; onDestroy drops the reference 200 ms after
     * destruction.
     */
    public Bitmap blurredBg;
    /**
     * Playback type used for reporting; a value of 4 is reported as 2, and any other value as 1.
     */
    public int playType;

    /**
     * Sets the default state; the timing sentinel -1 means no page visit has started yet.
     */
    public WatchVideoEndFragment() {
        this.pageIndex = 0;
        this.countdownHandler = new Handler(Looper.getMainLooper());
        this.dataRegistry = new VideoListDownloader();
        this.statReporter = new StatReporter();
        this.pageStartTime = -1;
        this.countdownSeconds = 5;
        // Each run lowers the count by one and shows it, then posts itself again one second later.
        // When the count reaches 0 it shows empty text and calls exitPlayer. For example, with 3
        // seconds initData shows 3, and the runs show 2, then 1, then clear the text and exit.
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                WatchVideoEndFragment.this.countdownSeconds--;
                Spanned fromHtml = Html.fromHtml(ResourceProvider.getInstance().getString(R.string.live_watch_end_countdown,
                        CommonUtils2.appendIntAndString(new StringBuilder(), WatchVideoEndFragment.this.countdownSeconds, "")));
                if (WatchVideoEndFragment.this.countdownSeconds == 0) {
                    fromHtml = Html.fromHtml("");
                    // Takes the task off the queue so no extra tick can arrive after the exit.
                    WatchVideoEndFragment.this.countdownHandler.removeCallbacks(this);
                    WatchVideoEndFragment.this.exitPlayer();
                } else {
                    WatchVideoEndFragment.this.countdownHandler.postDelayed(this, 1000);
                }
                if (WatchVideoEndFragment.this.countdownView != null) {
                    WatchVideoEndFragment.this.countdownView.setText(fromHtml);
                }
            }
        };
        this.isReplay = false;
        this.nextVideo = null;
    }

    /**
     * Fetches fresh details for videoId and, on success, replaces videoInfo and rebinds the anchor
     * views. An empty id sends nothing.
     */
    public void requestVideoInfo(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            VideoInfoRequest request = new VideoInfoRequest(AccountManager2.INSTANCE.getUserId(), videoId, 0, true, new ResultCallback() {
                @Override
                public void onResult(int resultCode, Object result) {
                    // Only result code 1 with a JSONObject body is parsed; any other result leaves
                    // videoInfo as it is.
                    if (resultCode == 1 && result != null && (result instanceof JSONObject)) {
                        WatchVideoEndFragment watchVideoEndFragment = WatchVideoEndFragment.this;
                        JSONObject jSONObject = (JSONObject) result;
                        boolean z = false;
                        try {
                            // The server status must be 200; the new info sits under
                            // data.video_info.
                            if (jSONObject.getInt("status") == 200) {
                                z = true;
                                VideoDataInfo createFromJson = VideoDataInfo.fromJson(((JSONObject) jSONObject.get("data")).getJSONObject("video_info"));
                                // Copies subtitleA and subtitleB from the old info into the new
                                // one, so these two fields survive the refresh.
                                if (!(watchVideoEndFragment.videoInfo == null || createFromJson == null)) {
                                    VideoDataInfo videoDataInfo = watchVideoEndFragment.videoInfo;
                                    createFromJson.subtitleA = videoDataInfo.subtitleA;
                                    createFromJson.subtitleB = videoDataInfo.subtitleB;
                                }
                                if (createFromJson != null) {
                                    watchVideoEndFragment.videoInfo = createFromJson;
                                }
                            }
                        } catch (JSONException jSONException) {
                            jSONException.printStackTrace();
                            // A parse error counts as failure, so the views are not rebound.
                            z = false;
                        }
                        // The callback is not guaranteed to run on the UI thread, so the view
                        // update is posted to mBaseHandler, and only while the activity is still
                        // alive.
                        if (z && WatchVideoEndFragment.this.isActivityAlive()) {
                            WatchVideoEndFragment.this.mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    WatchVideoEndFragment.this.bindAnchorInfo();
                                }
                            });
                        }
                    }
                }
            });
            HttpManager.getInstance().sendMessage(request);
        }
    }

    public View findViewInRoot(int i) {
        return this.rootView.findViewById(i);
    }

    @LayoutRes
    public int getLayoutRes() {
        return R.layout.layout_watch_video_end;
    }

    /**
     * Asks the server whether the viewer follows the anchor. Nothing is sent when endReason is 1,
     * videoInfo is missing, the player activity is missing or destroyed, or the viewer is the
     * anchor.
     */
    public void checkFollowState() {
        if (this.endReason != 1) {
            if (this.videoInfo != null) {
                BaseActivity baseActivity = this.playerActivity;
                if (baseActivity != null && !baseActivity.destroyed) {
                    if (!AccountManager2.INSTANCE.getUserId().equals(this.videoInfo.userId)) {
                        AnchorFriendLoader loader = new AnchorFriendLoader();
                        loader.videoId = this.videoInfo.vid;
                        loader.httpTag = this.getHttpMsgTag();
                        loader.loadFriend(this.videoInfo.userId, new AnchorFriendLoader.LoadCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                WatchVideoEndFragment.this.mBaseHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a ship value other than 1 is acted on: it sets
                                        // isFollowing to false and shows the follow button. Other
                                        // values leave the current state alone.
                                        boolean z = ((AnchorFriend) result).ship == 1;
                                        if (!z) {
                                            if (WatchVideoEndFragment.this.isFollowing != z) {
                                                WatchVideoEndFragment.this.isFollowing = z;
                                            }
                                            WatchVideoEndFragment.this.updateFollowButton();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onFailure() {
                                // On a failed lookup the viewer sees a generic failure toast, and
                                // the follow state stays unchanged.
                                ToastUtils.showResource(WatchVideoEndFragment.this.playerActivity, R.string.operate_failed, 0);
                            }
                        }, 0);
                    }
                }
            }
        }
    }

    /**
     * Takes the host activity's current video, picks the message for endReason_, and loads anchor
     * details in one of two ways. It then sends the watch-end reports. Every step after reading
     * the activity is skipped when videoInfo is null.
     */
    public void showEndState(int endReason_, int viewerCount, VideoDataInfo info) {
        FragmentActivity activity = getActivity();
        endReason = endReason_;
        if (activity != null) {
            this.playerActivity = (LiveVideoPlayerActivity) activity;
            // Reads the video from the player's current page, so it always follows what the
            // activity is showing.
            this.videoInfo = this.playerActivity.currentFragment.videoInfo;
        }
        VideoDataInfo videoDataInfo2 = this.videoInfo;
        if (videoDataInfo2 != null) {
            boolean isStatusZero = videoDataInfo2.isStatusZero();
            this.isReplay = isStatusZero;
            if (this.shareMgr == null) {
                // Created only once; the share source is 203 for a status-zero video and 204
                // otherwise.
                this.shareMgr = new ShareMgr(this, isStatusZero ? 203 : 204);
            }
            int i = R.string.live_end_desc;
            // For reason 0, an eleven-type video gets the game-end text and a non-zero status gets
            // the replay text; otherwise the default live text stays. Error reasons also enlarge
            // the message to 18 dp.
            if (endReason_ == 0) {
                if (this.videoInfo.isVideoTypeEleven()) {
                    i = R.string.gold_game_end_live;
                } else if (!this.isReplay) {
                    i = R.string.replay_end_desc;
                }
            } else if (endReason_ == 1) {
                i = R.string.tips_connection_error;
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 2) {
                i = R.string.watch_end_desc_error_deleted;
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 3) {
                i = R.string.watch_end_desc_error_crowded;
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 4) {
                i = R.string.video_end_block_desp;
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 6) {
                i = R.string.video_end_room_block_desp;
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 7) {
                // Reason 7 names the user and room when both are known; otherwise it falls back to
                // the room-block text.
                if (TextUtils.isEmpty(this.userName) || TextUtils.isEmpty(this.roomName)) {
                    this.descView.setText(R.string.video_end_room_block_desp);
                } else {
                    String string = ResourceProvider.getInstance().getString(R.string.artifact_user_remove_live, this.userName, this.roomName);
                    this.descView.setText(string);
                }
                this.descView.setTextSize(1, 18.0f);
            } else if (endReason_ == 8) {
                i = R.string.gold_game_error_not_play;
                this.descView.setTextSize(1, 18.0f);
            }
            // reason 7 has already set its own text above
            if (endReason_ != 7) {
                this.descView.setText(i);
            }
            // Below the "people_maximum" config limit (default 50000), fresh info is requested
            // from the server. At or above it, no request is made and the name and avatar come
            // from info. For example, 1200 viewers triggers a request, while 60000 uses info, if
            // it is not null.
            if (((long) viewerCount) < ConfigHelper.getLong("number", "people_maximum", 50000)) {
                requestVideoInfo(this.videoInfo.vid);
            } else if (info != null) {
                // Posted so the views are updated on the handler's thread after the current work
                // ends.
                this.mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(info.userName)) {
                            WatchVideoEndFragment.this.userNameView.setText(info.userName);
                        }
                        if (!TextUtils.isEmpty(info.userFace)) {
                            WatchVideoEndFragment.this.userAvatar.loadImageWithCallback(info.userFace, R.drawable.video_shot_default, null);
                        }
                    }
                });
            }
            if (!this.videoInfo.isStatusZero()) {
                new ContentValues();
            } else {
                int i2;
                // For status-zero videos, playType is replaced by its reported form (4 becomes 2,
                // anything else becomes 1) before the first report, which uses pageIndex + 1.
                if (this.playType == 4) {
                    i2 = 2;
                } else {
                    i2 = 1;
                }
                this.playType = i2;
                StatsReporter.reportWatchEnd(2, this.videoInfo.vid, "1", "0", AccountManager2.INSTANCE.getUserId(), this.pageIndex + 1, this.videoInfo.anchorLevel, "", this.playType, this.fromType);
            }
            VideoDataInfo videoDataInfo = this.videoInfo;
            // A second report is sent with the raw pageIndex and a type derived from the current
            // playType.
            if (videoDataInfo != null) {
                int i3;
                if (this.playType == 4) {
                    i3 = 2;
                } else {
                    i3 = 1;
                }
                StatsReporter.reportWatchEnd(2, videoDataInfo.vid, "1", "0", AccountManager2.INSTANCE.getUserId(), this.pageIndex, this.videoInfo.anchorLevel, "", i3, this.fromType);
            }
        }
    }

    /**
     * Removes up to numberToRemove entries from the front of recommendList, capped at its size.
     * For example, with 6 entries and 4 requested, 2 remain; with 3 entries, all are removed. A
     * null or empty list is left alone.
     */
    public final void removeRecommendItems(int numberToRemove) {
        if (this.recommendList != null && this.recommendList.size() > 0) {
            if (this.recommendList.size() < numberToRemove) {
                numberToRemove = this.recommendList.size();
            }
            for (int i = 0; i < numberToRemove; i++) {
                this.recommendList.remove(this.recommendList.get(0));
            }
        }
    }

    /**
     * Reports how long the page was visible, tagged with the action code page, then clears the
     * start time. Calls made without a prior onStart send nothing.
     */
    public final void reportPageStay(int page) {
        if (this.pageStartTime != -1) {
            // For example, a start at 10,000 ms and a call at 25,500 ms give a length of 15,500.
            this.pageStayLength = System.currentTimeMillis() - this.pageStartTime;
            this.pageStartTime = -1;
            EventReporter flaggedParams = CommonUtils2.newFlaggedParams("kewl_pagestay_length", false, true);
            String str = "";
            String userId = AccountManager2.INSTANCE.getUserId();
            // A null user id is sent as an empty string.
            if (userId != null) {
                str = userId;
            }
            flaggedParams.putString("uid", str);
            flaggedParams.values.put("page", Byte.valueOf((byte) 113));
            long j = this.pageStayLength;
            flaggedParams.values.put("length", Long.valueOf(j));
            CommonUtils2.putIntAndRun(page, flaggedParams.values, "act", flaggedParams);
        }
    }

    /**
     * Builds the blurred background from the player's last frame, or else from a memory-cached
     * bitmap looked up by the anchor's nickname. If neither exists or the bitmap is recycled, the
     * background is opaque black. It needs playerActivity, so it does nothing before showEndState
     * has set it.
     */
    public void loadBlurBackground() {
        LiveVideoPlayerActivity liveVideoPlayerActivity = this.playerActivity;
        if (liveVideoPlayerActivity != null) {
            KewlPlayerVideoHolder kewlPlayerVideoHolder = liveVideoPlayerActivity.currentFragment.playerHolder;
            Bitmap bitmap;
            if (kewlPlayerVideoHolder == null) {
                bitmap = null;
            } else {
                bitmap = kewlPlayerVideoHolder.getLastFrame();
            }
            this.lastFrame = bitmap;
            if (bitmap == null) {
                bitmap = ImageUtils.getMemoryCachedBitmap(this.playerActivity.currentFragment.getUserNickname(), -1, -1);
            }
            Objects.toString(bitmap);
            if (bitmap == null || bitmap.isRecycled()) {
                this.videoBgView.setVisibility(0);
                this.videoBgView.setBackgroundColor(-16777216);
            } else {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Bitmap bitmap2;
                // A zero-sized bitmap gives no scaled copy, and fastBlur receives null.
                if (width == 0 || height == 0) {
                    bitmap2 = null;
                } else {
                    // Shrinks so that neither side exceeds 50 px while keeping the aspect ratio.
                    // For example, 1080x1920 gives 50/1080 ≈ 0.046, then min(0.046, 50/1920 ≈
                    // 0.026) = 0.026, which is about 28x50 px before the blur with radius 3.
                    float f = 1.0f;
                    if (width > 50) {
                        f = 50.0f / ((float) width);
                    }
                    if (height > 50) {
                        f = Math.min(f, 50.0f / ((float) height));
                    }
                    bitmap2 = LMBitmapHelper.scaleBitmap(bitmap, f);
                }
                this.blurredBg = LMBitmapHelper.fastBlur(bitmap2, 3, true);
                this.videoBgView.setVisibility(0);
                this.videoBgView.setImageBitmap(this.blurredBg);
            }
            // Drops the frame reference once the blur is built, so the fragment does not keep the
            // full-size frame.
            if (this.lastFrame != null && !this.lastFrame.isRecycled()) {
                this.lastFrame = null;
            }
        }
    }

    /**
     * Hides the follow button (GONE) while following and shows it otherwise, but only while the
     * fragment is attached and its views exist.
     */
    public final void updateFollowButton() {
        if (!(this.playerActivity == null || this.followView == null || getActivity() == null)) {
            this.followView.setVisibility(this.isFollowing ? 8 : View.VISIBLE);
        }
    }

    /**
     * Fills the count, name and avatar from videoInfo. The count is heat when the video has it,
     * and otherwise the watch number.
     */
    public void bindAnchorInfo() {
        if (this.videoInfo == null) {
            return;
        }
        if (this.videoInfo.hasHeat()) {
            this.heatDescView.setVisibility(View.VISIBLE);
            this.watchNumView.setVisibility(View.VISIBLE);
            LetterViewUtils.appendAndSetText(new StringBuilder(), this.videoInfo.heat, "", this.watchNumView);
        } else {
            this.heatDescView.setVisibility(View.VISIBLE);
            this.watchNumView.setVisibility(View.VISIBLE);
            LetterViewUtils.appendAndSetText(new StringBuilder(), this.videoInfo.watchNumber, "", this.watchNumView);
        }
        this.userNameView.setText(this.videoInfo.userName);
        this.userAvatar.loadImageWithCallback(this.videoInfo.userFace, R.drawable.video_shot_default, null);
    }

    /**
     * Tries to move the player to its next page and marks that move as a swipe scroll. If there is
     * no next page, or the host is another activity, the player activity is finished instead.
     */
    public final void exitPlayer() {
        if (getActivity() instanceof LiveVideoPlayerActivity) {
            LiveVideoPlayerActivity liveVideoPlayerActivity = (LiveVideoPlayerActivity) getActivity();
            boolean moveToNextPage = liveVideoPlayerActivity.moveToNextPage();
            if (moveToNextPage) {
                liveVideoPlayerActivity.isSwipeScroll = true;
            }
            if (!moveToNextPage && this.playerActivity != null) {
                this.playerActivity.finish();
                return;
            }
            return;
        }
        if (this.playerActivity != null) {
            this.playerActivity.finish();
        }
    }

    /**
     * Runs on every view creation, after initView. checkFollowState is called both before and
     * after showEndState: the first call needs playerActivity to be set already, while the second
     * runs once showEndState has set playerActivity and videoInfo from the host activity.
     */
    public void initData() {
        checkFollowState();
        showEndState(this.pageIndex, this.viewerCount, this.nextVideo);
        if (this.rootView != null) {
            this.rootView.setVisibility(View.VISIBLE);
        }
        checkFollowState();
        loadBlurBackground();
        // Requests the host's currency stats for this video; WatchVideoEndResultListener receives
        // the result with this fragment.
        if (!(this.videoInfo == null || TextUtils.isEmpty(this.videoInfo.vid))) {
            DownloadScheduler instance = DownloadScheduler.ReplayStatHolder.instance;
            String str = this.videoInfo.userId;
            String str2 = this.videoInfo.vid;
            WatchVideoEndResultListener resultListener = new WatchVideoEndResultListener(this);
            Objects.requireNonNull(instance);
            HostCurrencyRequest acquireVideoStats = new HostCurrencyRequest(str, str2, 1, resultListener);
            HttpManager.getInstance().sendMessage(acquireVideoStats);
        }
        // Clearing the handler first keeps only one countdown chain running, even when initData
        // runs again. A count of zero or less exits at once, without showing a countdown.
        if (this.autoJump && this.countdownHandler != null && this.countdownView != null) {
            if (this.countdownSeconds > 0) {
                this.countdownView.setText(Html.fromHtml(ResourceProvider.getInstance().getString(R.string.live_watch_end_countdown,
                        CommonUtils2.appendIntAndString(new StringBuilder(), this.countdownSeconds, ""))));
                this.countdownHandler.removeCallbacksAndMessages(null);
                this.countdownHandler.postDelayed(this.countdownTask, 1000);
                return;
            }
            this.countdownHandler.removeCallbacks(this.countdownTask);
            exitPlayer();
        }
    }

    /**
     * Binds every view from rootView and sets up the recommendation grid: two columns with 1 dp
     * spacing, fed by dataRegistry under "78". It also decides autoJump and sets the card click
     * handler. It must run before initData, which uses these views.
     */
    public void initView() {
        boolean z;
        this.watchNumView = (TextView) findViewInRoot(R.id.txt_live_end_watch_num);
        this.heatDescView = (TextView) findViewInRoot(R.id.end_watch_heat_desc);
        this.descView = (TextView) findViewInRoot(R.id.txt_end_watch_desc);
        this.followView = (TextView) findViewInRoot(R.id.txt_watch_end_follow);
        this.userAvatar = (LMCommonImageView) findViewInRoot(R.id.live_end_user_image);
        this.userNameView = (TextView) findViewInRoot(R.id.live_end_user_name_tv);
        this.userAvatar.setImageResource(R.drawable.video_shot_default);
        this.closeButton = findViewInRoot(R.id.img_close);
        this.videoBgView = (BaseImageView) findViewInRoot(R.id.video_end_bg);
        this.recyclerView = (RecyclerView) findViewInRoot(R.id.end_watch_list);
        this.refreshView = (TextView) findViewInRoot(R.id.end_watch_refresh);
        this.coinNumView = (TextView) findViewInRoot(R.id.end_watch_coin_num);
        this.coinDescView = (TextView) findViewInRoot(R.id.end_watch_coin_desc);
        this.autoRefreshView = (TextView) findViewInRoot(R.id.end_watch_auto_refresh);
        this.coinImgView = (BaseImageView) findViewInRoot(R.id.end_watch_coin_img);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.watchAdapter = new EndWatchAdapter(getContext(), this.dataRegistry);
        this.recyclerView.setAdapter(this.watchAdapter);
        RecyclerView recyclerView = this.recyclerView;
        Objects.requireNonNull(SharedHolder.getInstance().store);
        int high_level_category_spacing = DensityUtil.dipToPx(1.0f);
        recyclerView.addItemDecoration(new CommonItemOffsetDecoration(2, high_level_category_spacing));
        this.dataRegistry.addListener("78", this.watchAdapter);
        this.followView.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.refreshView.setOnClickListener(this);
        this.userAvatar.setOnClickListener(this);
        this.rootView.setOnClickListener(this);
        this.countdownView = (TextView) findViewInRoot(R.id.tv_watch_countdown);
        findViewInRoot(R.id.touch_view).setOnTouchListener(this);
        // Puts the user into the auto-jump group by the second-to-last character of the MD5 of
        // their id. For example, a digest ending in "a7c" gives "7", which joins the group if the
        // "test_group" config string contains "7". An empty id, a digest shorter than four
        // characters or an empty config leaves autoJump false.
        String userId = AccountManager2.INSTANCE.getUserId();
        String str = Md5Utils.md5Of(userId);
        if (!(TextUtils.isEmpty(userId) || TextUtils.isEmpty(str) || str.length() < 4)) {
            int length = str.length();
            String substring = str.substring(length - 2, length - 1);
            String string = ConfigHelper.getString("viewend_up_AB", "test_group", "");
            if (!TextUtils.isEmpty(string)) {
                z = string.contains(substring);
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        this.autoJump = z;
        this.countdownSeconds = ConfigHelper.getInt("viewend_up_AB", "jump_time", 0);
        this.watchAdapter.cardListener = new app.homepage.card.ResultCallback() {
            @Override
            public void onEvent(byte event, Object object, int extraInt) {
                // Event 37 on a video card opens that stream. The shared "78" and "113" slots are
                // cleared, and "113" is refilled with every video in feedData, so the player can
                // page through them. The stream is reported, and the page stay is reported with
                // action 3. Nothing happens when feedData is null or empty.
                if ((object instanceof VideoDataInfo) && event == 37) {
                    LiveRoomState mListType = WatchVideoEndFragment.this.feedData;
                    if (mListType != null && mListType.videos.size() > 0) {
                        HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
                        instance.homeData.remove("78");
                        instance.liveRoomData.remove("78");
                        instance.clearIndexes("78");
                        instance.homeData.remove("113");
                        instance.liveRoomData.remove("113");
                        instance.clearIndexes("113");
                        WatchVideoEndFragment.this.watchAdapter.notifyDataSetChanged();
                        for (int i = 0; i < mListType.videos.size(); i++) {
                            VideoDataInfo videoInfo = mListType.videos.get(i);
                            HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo("113", videoInfo);
                        }
                        VideoDataInfo videoInfo2 = (VideoDataInfo) object;
                        WatchVideoEndFragment fragment = WatchVideoEndFragment.this;
                        LiveVideoPlayerFragment.startLiveWithIds(fragment.act, videoInfo2, fragment.dataRegistry, null, 113, -1, 113, 113);
                        byte resolveType = WatchVideoEndFragment.this.statReporter.resolveType(videoInfo2, (byte) 0);
                        StatReporter statReporter = WatchVideoEndFragment.this.statReporter;
                        statReporter.reportStream(WatchVideoEndFragment.TAG, 113, videoInfo2.vid, videoInfo2.userId, (short) extraInt, (byte) 3,
                                StatReporter.parseLabelId(videoInfo2), StatReporter.getLabelName(videoInfo2), resolveType, (byte) 2);
                        WatchVideoEndFragment.this.reportPageStay(3);
                    }
                }
            }
        };
    }

    @Override
    public boolean isShow() {
        // Visible only once the root view exists and is set to VISIBLE.
        return this.rootView != null && this.rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        if (view == this.followView) {
            ContentValues contentValues = new ContentValues();
            // The "kid" value is 2 when the click unfollows and 1 when it follows; only a follow
            // is sent to AnalyticsReporter.
            if (this.isFollowing) {
                contentValues.put("kid", Integer.valueOf(2));
            } else {
                contentValues.put("kid", Integer.valueOf(1));
                if (this.videoInfo != null) {
                    AnalyticsReporter.reportFollowAll(2, 10, this.videoInfo.userId, AccountManager2.INSTANCE.getUserId(), -1);
                }
            }
            // A logged-out viewer is sent to the login screen and the follow state is left alone.
            if (!AccountManager2.INSTANCE.isLoggedIn()) {
                FragmentActivity activity = getActivity();
                Objects.requireNonNull(AppState.sessionListener);
                LoginMainAct.launchLoginMain(activity, 2, 4);
            } else {
                // Flips the state and updates the button before the request finishes;
                // WatchVideoEndListener receives the server's reply.
                boolean z = !this.isFollowing;
                if (this.isFollowing != z) {
                    this.isFollowing = z;
                }
                updateFollowButton();
                FollowManager.sendFollowSimple(this.videoInfo.userId, this.isFollowing, 10, new WatchVideoEndListener(this));
            }
        } else if (view == this.closeButton) {
            StatReporter.reportActivity(1731);
            if (this.playerActivity != null) {
                this.playerActivity.finish();
            }
            // Sent after finish is requested, with close action 4.
            reportPageStay(4);
        } else if (view == this.refreshView) {
            StatReporter.reportActivity(1730);
            // Refresh does nothing when the next video is of the eleven type.
            if (this.nextVideo != null && this.nextVideo.isVideoTypeEleven()) {
                return;
            }
            // Shows the next batch of up to four recommended entries in slot "78", taking the
            // first video of each entry, then reports the shown list. For example, 10 entries show
            // 0–3 and leave 6; the next click shows 4 more and leaves 2; the click after that
            // shows the last 2 and hides the refresh button.
            if (this.recommendList != null && this.recommendList.size() > 0 && this.recyclerView != null && this.watchAdapter != null && this.refreshView != null) {
                HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
                instance.homeData.remove("78");
                instance.liveRoomData.remove("78");
                instance.clearIndexes("78");
                int size = this.recommendList.size() >= 4 ? 4 : this.recommendList.size();
                ArrayList<VideoDataInfo> arrayList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    VideoEntry videoEntry = this.recommendList.get(i);
                    arrayList.add(videoEntry.videos.get(0));
                    HomePageDataMgr.Holder.INSTANCE.addFirstVideo("78", videoEntry);
                }
                StatReporter statReporter = this.statReporter;
                int scrollState = this.recyclerView.getScrollState();
                RecyclerView recyclerView = this.recyclerView;
                Objects.requireNonNull(this.watchAdapter);
                statReporter.reportViewList(scrollState, recyclerView, HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, "78"), TAG);
                this.statReporter.reportVideoListSimple((byte) 1, "113", arrayList, 113, (byte) 113, TAG);
                this.watchAdapter.notifyDataSetChanged();
                // Entries are removed only while more than four remain; otherwise the button
                // becomes INVISIBLE and the list is kept.
                if (this.recommendList.size() > 4) {
                    removeRecommendItems(size);
                } else {
                    this.refreshView.setVisibility(4);
                }
            }
        } else if (view == this.userAvatar && this.videoInfo != null) {
            GiftServiceHolder giftServiceHolder = SharedHolder.getInstance().store;
            Objects.requireNonNull(giftServiceHolder);
            // Opens the anchor's page with the current video; this needs videoInfo, as the branch
            // condition checks.
            BaseAnchorAct.openAnchorWithVideo(this.act, this.videoInfo.userId, this.videoInfo, 0, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Redraws the grid so the cards lay out again for the new configuration.
        if (this.watchAdapter != null) {
            this.watchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The inflated view is kept across view recreation, so initView runs once, while initData
        // runs on every call.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(getLayoutRes(), viewGroup, false);
            initView();
        }
        initData();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the adapter; when no listener is left for "78", the shared "78" data is
        // cleared so no other list keeps showing it.
        if (this.dataRegistry != null) {
            this.dataRegistry.removeListener("78", this.watchAdapter);
            if (VideoListDownloader.getListeners("78") == null && this.watchAdapter != null) {
                HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
                instance.homeData.remove("78");
                instance.liveRoomData.remove("78");
                instance.clearIndexes("78");
                this.watchAdapter.notifyDataSetChanged();
            }
        }
        if (this.mBaseHandler != null) {
            // Drops the blurred bitmap 200 ms later instead of at once.
            this.mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (WatchVideoEndFragment.this.blurredBg != null && !WatchVideoEndFragment.this.blurredBg.isRecycled()) {
                        WatchVideoEndFragment.this.blurredBg = null;
                    }
                }
            }, 200);
        }
        // Setting the handler to null stops initData from restarting the countdown later.
        if (this.autoJump && this.countdownHandler != null) {
            this.countdownHandler.removeCallbacksAndMessages(null);
            this.countdownTask = null;
            this.countdownHandler = null;
        }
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
        // Keeps an earlier start time if the last visit was never reported, so the reported stay
        // covers the whole visit.
        if (this.pageStartTime == -1) {
            this.pageStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A finger-down event while autoJump is on stops the jump for good. It clears the
        // countdown text, drops the handler and task so initData cannot start them again, and
        // clears the host's swipe-scroll flag.
        if (motionEvent.getAction() == 0 && this.autoJump) {
            Spanned fromHtml = Html.fromHtml("");
            if (this.countdownView != null) {
                this.countdownView.setText(fromHtml);
            }
            if (this.autoJump && this.countdownHandler != null) {
                this.countdownHandler.removeCallbacksAndMessages(null);
                this.countdownTask = null;
                this.countdownHandler = null;
            }
            if (getActivity() instanceof LiveVideoPlayerActivity) {
                LiveVideoPlayerActivity liveVideoPlayerActivity = (LiveVideoPlayerActivity) getActivity();
                if (liveVideoPlayerActivity != null) {
                    liveVideoPlayerActivity.isSwipeScroll = false;
                }
            }
        }
        // Returning false leaves the touch unconsumed, so views underneath still receive it.
        return false;
    }
}
