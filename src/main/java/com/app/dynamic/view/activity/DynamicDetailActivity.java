/*
 * Shows one feed post: an author header, a media header picked by feed type, and a comment/like
 * fragment under tabs that stay pinned while scrolling. The static starters pack intent extras,
 * onCreate reads them through initParams, inflates one of four ViewStubs by the ordinal of
 * feedType, then either binds the FeedBO it was handed or asks FeedDetailModel to load it by id.
 * bindFeed fills the header, wires gestures and video playback, and adds CommentLikeFragment,
 * which later tap handlers and onPinnedChanged depend on. Share requests arrive as EventBus
 * events, received only between onResume and onPause.
 */
package com.app.dynamic.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;

import base.app.account.session.UserSession;
import base.app.home.view.card.CardGestureListener;
import lib.app.report.api.ArchUtils;
import com.app.dynamic.view.activity.DownloadProgressListener;
import base.app.live.share.ShareConfig;
import app.callback.DensityUtil;
import app.callback.HttpCallback;
import app.context.AppState;
import app.ui.toast.ToastUtils;
import b.a.y.f.FeedDetailModel;
import b.a.y.g.a.FeedLoadCallback;
import b.a.y.g.a.Listenactivity;
import b.a.y.g.a.ScrollTouchListener;
import b.a.y.g.a.TitleClickListener;
import b.a.y.g.c.CommentCallback;

import com.app.dynamic.presenter.bo.FeedBO;
import com.app.dynamic.view.dialog.DeleteDialog;
import com.app.dynamic.view.fragment.CommentLikeFragment;
import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.dynamic.view.widget.PinnedScrollView;
import com.app.dynamic.view.widget.PinnedView;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.homepage.view.card.ShortVideoCard;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.MyMomentActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.dialog.ShortDownLoadDialog;
import com.app.live.activity.fragment.LiveVideoPlayerActivity;
import com.app.live.activity.fragment.ShareDialogFragment;
import com.app.live.uicommon.R;
import com.app.user.BaseAnchorAct;
import com.app.user.dialog.DialogSdkUtil;
import com.app.user.dialog.ReportDialog;
import com.app.user.login.view.ui.ActCustomTitleLayout;
import com.app.user.view.LiveFlashTextView;
import com.app.user.view.RoundImageView;
import com.app.util.UserUtils;
import com.app.view.LowMemImageView;

import helper.common.text.StringUtil;
import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态详情页，包含评论和点攒列表
 */
public class DynamicDetailActivity extends BaseActivity
        implements View.OnClickListener, PinnedScrollView.OnPinnedStateListener,
        DownloadProgressListener {

    // 评论列表回调
    public CommentCallback
            commentCallback =
            new CommentCallback() {
                // Scrolls so the input field stays visible. The visible height is the screen
                // height minus the status bar minus i. Example: screen 1920, status bar 60, i 800
                // gives 1060. With offset 1200 the overlap is 140, which is positive, so the view
                // scrolls to exactly the header height (say 500). With offset 900 the overlap is
                // -160, so it scrolls to 500 + 160 = 660. With offset 0 or below, no target is
                // computed and the scroll view jumps to its bottom.
                @Override
                public void onInputShown(int i, int offset) {
                    int visibleHeight = (int) (AppState.getScreenHeight() - DensityUtil.getStatusBarHeight() - i);
                    boolean isScroll = false;
                    int toScrollHeight = 0;
                    if (offset > 0) {
                        int overlap = offset - visibleHeight;
                        toScrollHeight = overlap > 0 ? getHeaderView().getHeight() : getHeaderView().getHeight() - overlap;
                        isScroll = true;
                    }
                    if (isScroll) {
                        getPinnedScrollView().scrollTo(0, toScrollHeight);
                    } else {
                        getPinnedScrollView().fullScroll(View.FOCUS_DOWN);
                    }
                }

                // Sending or removing a comment needs no page-level work here, so both hooks are
                // left empty.
                @Override
                public void onCommentSent(long dynamicId) {
                }

                @Override
                public void onCommentRemoved(long dynamicId) {
                }
            };
    /**
     * Set only from the "for_result_on_delete" extra. When true, a successful delete hands back
     * RESULT_OK with "delect_last_data" before finishing.
     */
    public boolean deleteForResult = false;
    public ViewGroup headerView = null;
    public ViewGroup userInfoLayout = null;
    public ActCustomTitleLayout titleLayout = null;
    public DynamicBottomLayout bottomLayout = null; // 底部的点赞评论控制条
    public PinnedView pinnedView = null; // 悬浮标签栏
    public PinnedScrollView pinnedScrollView = null; // 自定义滚动控件，支持悬浮
    public RoundImageView avatarView = null;
    public TextView nameText = null;
    public TextView timeText = null;
    public TextView browseCountText = null;
    public ImageView genderIcon = null;
    public ImageView levelIcon = null;
    /**
     * Only the stub that matches feedType is inflated in onCreate. Views from the other stubs stay
     * null, which is why onConfigurationChanged and the lifecycle methods null-check them.
     */
    public ViewStub insImageStub = null;
    public LowMemImageView insImageView = null;
    public TextView insImageDescText = null;
    public ViewStub insVideoStub = null;
    public ViewGroup insVideoLayout = null;
    /**
     * Non-null only for the ordinal 1 layout. onPause and onRestart use this as the test for
     * whether there is a video to pause or resume.
     */
    public VideoView insVideoView = null;
    public LowMemImageView insVideoCover = null;
    public ProgressBar videoLoadingBar = null;
    public TextView insVideoDescText = null;
    public MediaController mediaController = null;
    public ViewStub replayStub = null;
    public LiveFlashTextView replayStatusView = null;
    public LowMemImageView replayCoverView = null;
    public TextView replayNumText = null;
    public TextView replayDescText = null;
    public LowMemImageView deleteButton = null; // 动态删除图标
    public ViewStub shortVideoStub = null;
    public LowMemImageView shortVideoCover = null;
    public TextView shortVideoDescText = null;
    /**
     * Created at the end of bindFeed. The tap callbacks and onPinnedChanged dereference it, so
     * they rely on bindFeed having run first.
     */
    public CommentLikeFragment commentLikeFragment = null;
    /**
     * Created lazily on the first share event and then reused. The download cancel,
     * activity-result and permission paths all forward to it only when it exists.
     */
    public ShareDialogFragment shareFragment = null;
    /**
     * Comes from the "param_feed" extra, and is null when the page was opened by id. In that case
     * the data is fetched in onCreate.
     */
    public FeedBO feed = null;
    public String feedId = null;
    public String userId = null;
    public String resourceId = null;
    public FeedBO.FeedType feedType; // 动态类型
    /**
     * Defaults to 3 when the extra is absent. bindFeed turns it into the view-report code.
     */
    public int clickType = 3;
    /**
     * Passed on when removing the deleted feed from the home cache. It also decides, through
     * isReadOnlyHomeType, whether the delete icon is hidden.
     */
    public String feedHomeType = "";
    /**
     * Kept null whenever the dialog is not on screen. Both the cancel and dismiss listeners clear
     * it, so the next show builds a fresh dialog.
     */
    public ShortDownLoadDialog downloadDialog;
    /**
     * Playback position saved in onPause and sought back to in onRestart.
     */
    public int videoPosition;
    /**
     * Held so onDestroy can dismiss a still-open delete dialog before the window goes away.
     */
    public Dialog deleteDialog = null;
    /**
     * Overlay for the like highlight. Each header branch in onCreate looks it up by the same id
     * inside its inflated layout.
     */
    public ImageView insImageAnimation;

    public PinnedView getPinnedView() {
        return pinnedView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public PinnedScrollView getPinnedScrollView() {
        return pinnedScrollView;
    }

    /**
     * Opens the more-options dialog. Only result code 1 leads anywhere (to the report dialog), and
     * a null dialog means nothing is shown.
     */
    public final void showMoreMenu() {
        Dialog dialog =
                DialogSdkUtil.createMoreDialog(this, new HttpCallback() {
                    @Override
                    public void onResult(int i, Object o) {
                        if (i == 1) {
                            showReportDialog();
                        }
                    }
                });
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Two nested callbacks: the report dialog yields a reason string, which is sent to
     * ArchUtils.reportFeed. A success from that call shows a confirmation toast.
     */
    public final void showReportDialog() {
        HttpCallback callback = new HttpCallback() {

            @Override
            public void onResult(int resultCode, Object obj) {
                if (resultCode == 1) {
                    // Any result other than 1, or a payload that is not a String, drops the report
                    // silently.
                    if ((obj != null) && (obj instanceof String)) {
                        String type = (String) obj;
                        // The extra JSON carries the post description only when it is non-empty.
                        // Otherwise it serializes as an empty object.
                        JSONObject extraObj = new JSONObject();
                        try {
                            if (!TextUtils.isEmpty(feed.getDescription())) {
                                extraObj.put("videodesc", feed.getDescription());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        ArchUtils.reportFeed(feed.getFeedId(),
                                UserSession.instance.getUserId(),
                                feed.getUserId(), 3, type, extraObj.toString(), "", new HttpCallback() {
                                    @Override
                                    public void onResult(int resultCode, Object obj) {
                                        if (resultCode == 1) {
                                            // Posted through mainHandler so the toast runs on the
                                            // main thread, whatever thread the report callback
                                            // arrives on.
                                            DynamicDetailActivity.this.mainHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastUtils.show(DynamicDetailActivity.this, R.string.report_submit, 0);
                                                }
                                            });
                                        }
                                    }
                                });
                    }
                }
            }
        };

        ReportDialog rDialog =
                new ReportDialog(this, 6, false, callback);

        rDialog.show();
    }

    /**
     * Implements the download listener. false dismisses the dialog only if it is showing, and true
     * creates the dialog on first use and shows it.
     */
    @Override
    public void showDownloadDialog(boolean show) {
        if (!show) {
            if (downloadDialog != null && downloadDialog.isShowing())
                downloadDialog.dismiss();
        } else {
            if (downloadDialog == null) {
                downloadDialog = new ShortDownLoadDialog(this);
                // Cancelling stops the share fragment's download, resets the bar to 0 and drops
                // the dialog, so a later download starts from a new instance.
                downloadDialog.cancelListener = new ShortDownLoadDialog.DownloadCancelListener() {
                    public void onCancel() {
                        if (shareFragment != null) {
                            shareFragment.cancelDownload();
                        }
                        downloadDialog.progressView.setProgress(0);
                        downloadDialog.dismiss();
                        downloadDialog = null;
                    }
                };
                // A dismissal by any route also clears the field, which keeps the rule that a
                // non-null downloadDialog is the live one.
                downloadDialog.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        downloadDialog = null;
                    }
                };
            }
            downloadDialog.show();
        }
    }

    /**
     * Progress is ignored unless the dialog is showing, so late updates after a cancel or dismiss
     * do nothing.
     */
    @Override
    public void onDownloadProgress(int progress) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.progressView.setProgress(progress);
        }
    }

    /**
     * Results are forwarded to the share fragment only while its dialog exists, since that is when
     * it can have started the request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (shareFragment != null && shareFragment.getDialog() != null) {
            shareFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles two views. The author row records a track event and opens the author's profile. The
     * delete icon deletes the post for its owner, and otherwise hides itself or opens the more
     * menu.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.layout_user_info) {
            if (feed != null) {
                StringUtil.track(feed.getFeedId(), 1);
                BaseAnchorAct.launch(this, feed.getUserId(), null, 9, true);
            }
        } else if (id == R.id.img_del) {
            if (feed == null) {
                return;
            }
            // Ownership is a string comparison of the post's user id with the signed-in user id.
            // It is null-safe on both sides through TextUtils.equals.
            if (TextUtils.equals(feed.getUserId(), UserSession.instance.getUserId())) {
                deleteDialog = DeleteDialog.createDialog(this, feed, new HttpCallback() {
                    @Override
                    public void onResult(int resultCode, Object obj) {
                        // The delete result is handled on the main thread because it touches the
                        // activity result, finishes the page or shows a toast.
                        DynamicDetailActivity.this.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultCode == 1) {
                                    // Drops the post from the home-page cache first, so the list
                                    // the user returns to no longer shows it.
                                    HomePageDataMgr.Holder.INSTANCE.removeFeed("" + feedHomeType, feed.getFeedId());
                                    if (deleteForResult) {
                                        Intent intent = new Intent();
                                        intent.putExtra("delect_last_data", true);
                                        setResult(RESULT_OK, intent);
                                    }
                                    finish();
                                } else {
                                    ToastUtils.show(DynamicDetailActivity.this, R.string.cash_failure, 0);
                                }
                            }
                        });
                    }
                });

                deleteDialog.show();
            } else {
                // For a non-owner on an image post the icon simply disappears on tap. Other post
                // types offer the more/report menu instead.
                if (feedType == FeedBO.FeedType.INS_IMAGE) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    showMoreMenu();
                }
            }
        }
    }

    /**
     * Re-applies the square sizing after a rotation. Each media view that was inflated gets full
     * width and a height equal to the new screen width; for example, a new width of 1920 gives a
     * height of 1920.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth = DensityUtil.getScreenWidth();
        if (insImageView != null) {
            ViewGroup.LayoutParams params = insImageView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = screenWidth;
            insImageView.setLayoutParams(params);
        }
        if (insVideoLayout != null) {
            ViewGroup.LayoutParams params = insVideoLayout.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = screenWidth;
            insVideoLayout.setLayoutParams(params);
        }
        if (replayCoverView != null) {
            ViewGroup.LayoutParams params = replayCoverView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = screenWidth;
            replayCoverView.setLayoutParams(params);
        }
        if (shortVideoCover != null) {
            ViewGroup.LayoutParams params = shortVideoCover.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = screenWidth;
            shortVideoCover.setLayoutParams(params);
        }
    }

    /**
     * Order matters here: initParams must fill feedType before the stub switch, and the views must
     * be found before bindFeed or the network load can fill them.
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_dynamic_detail);

        initParams();

        // One touch listener built around this activity, attached to the floating tab bar below.
        Listenactivity componentLiseractivity = new Listenactivity(this);

        ViewGroup rootLayout = (ViewGroup) findViewById(R.id.layout_root);
        titleLayout = (ActCustomTitleLayout) findViewById(R.id.layout_title);
        titleLayout.applyTitleBack();
        titleLayout.applyTitleText();
        titleLayout.setupMenuView(this);
        titleLayout.setTitleText(getString(R.string.join_now));
        // Title clicks go to TitleClickListener, which is given this activity.
        titleLayout.setOnComponentClicked(new TitleClickListener(this));
        headerView = (ViewGroup) this.findViewById(R.id.layout_header);
        userInfoLayout = (ViewGroup) findViewById(R.id.layout_user_info);
        userInfoLayout.setOnClickListener(this);
        deleteButton = (LowMemImageView) this.findViewById(R.id.img_del);
        deleteButton.setOnClickListener(this);
        avatarView = (RoundImageView) findViewById(R.id.img_avatar);
        genderIcon = (ImageView) findViewById(R.id.img_gender);
        levelIcon = (ImageView) findViewById(R.id.img_level);
        nameText = (TextView) findViewById(R.id.txt_name);
        timeText = (TextView) findViewById(R.id.txt_time);
        browseCountText = (TextView) findViewById(R.id.txt_browse_count);
        ViewGroup detailLayout = (ViewGroup) findViewById(R.id.layout_detail);
        bottomLayout = (DynamicBottomLayout) this.findViewById(R.id.layout_bottom);
        ViewGroup commentLikeLayout = (ViewGroup) this.findViewById(R.id.layout_comment_like);
        pinnedView = (PinnedView) this.findViewById(R.id.layout_float_tabs);
        pinnedView.setColorScheme(0);
        pinnedView.setOnTouchListener(componentLiseractivity);

        pinnedScrollView = (PinnedScrollView) findViewById(R.id.scroll_view_pinned);
        // The scroll view is given the header and the floating tabs, and reports pin changes back
        // to onPinnedChanged through setCallback(this).
        pinnedScrollView.setHeaderView(headerView);
        pinnedScrollView.setPinnedView(pinnedView);
        pinnedScrollView.setCallback(this);
        // FOCUS_BEFORE_DESCENDANTS together with focusable flags lets the scroll view take focus
        // itself before any child view does.
        pinnedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        pinnedScrollView.setFocusable(true);
        pinnedScrollView.setFocusableInTouchMode(true);
        pinnedScrollView.setOnTouchListener(new ScrollTouchListener(this));

        insImageStub = (ViewStub) findViewById(R.id.view_stub_header_ins_image);
        insVideoStub = (ViewStub) findViewById(R.id.view_stub_header_ins_video);
        replayStub = (ViewStub) findViewById(R.id.view_stub_header_replay);
        shortVideoStub = (ViewStub) findViewById(R.id.view_stub_header_short_vid);

        // All four media headers are sized as squares whose side is the current screen width.
        int screenWidth = DensityUtil.getScreenWidth();

        // The ordinal selects which header stub to inflate. Each branch then looks up only the
        // views inside that inflated layout.
        switch (feedType.ordinal()) {
            // Ordinal 0: image header, no right title icon, delete icon shown.
            case 0:
                titleLayout.hideRightIcon();
                insImageStub.inflate();
                insImageView = (LowMemImageView) findViewById(R.id.img_ins);
                ViewGroup.LayoutParams params1 = insImageView.getLayoutParams();
                params1.width = screenWidth;
                params1.height = screenWidth;
                insImageView.setLayoutParams(params1);
                insImageDescText = (TextView) findViewById(R.id.txt_ins_desc);
                insImageAnimation = (ImageView) findViewById(R.id.ins_img_animation);
                deleteButton.setVisibility(View.VISIBLE);
                break;
            // Ordinal 1: video header. The share button in the bottom bar is hidden for this type.
            case 1:
                insVideoStub.inflate();
                insVideoLayout = (ViewGroup) findViewById(R.id.layout_ins_video);
                ViewGroup.LayoutParams params2 = insVideoLayout.getLayoutParams();
                params2.width = screenWidth;
                params2.height = screenWidth;
                insVideoLayout.setLayoutParams(params2);
                insVideoView = (VideoView) findViewById(R.id.view_ins_video);
                insVideoCover = (LowMemImageView) findViewById(R.id.img_ins_video_cover);
                videoLoadingBar = (ProgressBar) findViewById(R.id.progress_video_load);
                insVideoDescText = (TextView) findViewById(R.id.txt_ins_desc);
                bottomLayout.setShareBtnShow(false);
                insImageAnimation = (ImageView) findViewById(R.id.ins_img_animation);
                deleteButton.setVisibility(View.VISIBLE);
                break;
            // Ordinal 2: replay header with a non-flashing status label. The delete icon is
            // hidden.
            case 2:
                replayStub.inflate();
                ViewGroup replayLayout = (ViewGroup) findViewById(R.id.layout_replay);
                replayStatusView = (LiveFlashTextView) findViewById(R.id.img_status_online);
                replayStatusView.setFlashed(false);
                replayCoverView = (LowMemImageView) findViewById(R.id.img_replay_cover);
                ViewGroup.LayoutParams params3 = replayCoverView.getLayoutParams();
                params3.width = screenWidth;
                params3.height = screenWidth;
                replayCoverView.setLayoutParams(params3);
                replayNumText = (TextView) findViewById(R.id.txt_replay_num);
                replayDescText = (TextView) findViewById(R.id.txt_replay_desc);
                insImageAnimation = (ImageView) findViewById(R.id.ins_img_animation);
                deleteButton.setVisibility(View.GONE);
                break;
            // Ordinal 3: short-video header with the delete icon hidden. It has no break and falls
            // through to default, which only breaks.
            case 3:
                shortVideoStub.inflate();
                ViewGroup shortVideoLayout = (ViewGroup) findViewById(R.id.layout_short_vid);
                shortVideoCover = (LowMemImageView) findViewById(R.id.img_short_vid_cover);
                ViewGroup.LayoutParams params4 = shortVideoCover.getLayoutParams();
                params4.width = screenWidth;
                params4.height = screenWidth;
                shortVideoCover.setLayoutParams(params4);
                shortVideoDescText = (TextView) findViewById(R.id.txt_short_vid_desc);
                insImageAnimation = (ImageView) findViewById(R.id.ins_img_animation);
                deleteButton.setVisibility(View.GONE);
            default:
                break;
        }
        if (FeedBO.FeedType.INS_IMAGE == feedType) {
            if (feed != null) {
                TextUtils.equals(feed.getUserId(), UserSession.instance.getUserId());
            }
        }

        // Read-only home types hide the delete icon whatever the post type set above.
        if (StringUtil.isReadOnlyHomeType(feedHomeType)) {
            deleteButton.setVisibility(View.GONE);
        }

        // With a passed feed, the like and comment lists are cleared before binding, so the
        // fragment built in bindFeed starts without them. Without a feed the detail is requested
        // by id, but only when the network is available.
        if (feed != null) {
            feed.setLikeList((List) null);
            feed.setCommentList((List) null);
            bindFeed(feed);
        } else {
            if (checkNetworkAvailable()) {
                FeedDetailModel.Holder.instance.loadFeedDetail(userId, resourceId, feedId,
                        feedType.getValue(), new FeedLoadCallback(this));
            }
        }
    }

    /**
     * Dismisses any open delete dialog before the base class tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread while the activity is registered, between onResume
     * and onPause.
     */
    public void onEventMainThread(FeedDetailEvent event) {
        // If the share dialog is already attached, the event is ignored so the same fragment is
        // not shown twice.
        if (shareFragment != null && shareFragment.isAdded()) {
            return;
        }
        if (shareFragment == null) {
            shareFragment = ShareDialogFragment.newInstance(206,
                    0, 26, 0);
        }
        shareFragment.setShareExtra(event.extra);
        // Types 3 and 2 share the event's video info under different share type codes. Type 1
        // builds its own info. Any other type only updates the extra and shows nothing.
        switch (event.type) {
            case 3:
                shareFragment.shareType = 213;
                shareFragment.shareKind = 0;
                shareFragment.videoInfo = event.videoInfo;
                shareFragment.show(getSupportFragmentManager(), "ShareDialog");
                break;
            case 2:
                shareFragment.shareType = 206;
                shareFragment.shareKind = 0;
                shareFragment.videoInfo = event.videoInfo;
                shareFragment.show(getSupportFragmentManager(), "ShareDialog");
                break;
            case 1:
                shareFragment.shareType = 210;
                shareFragment.shareKind = 1;

                // A throwaway VideoDataInfo carries just the capture URL and the configured share
                // URL. refresh() is called after the proxy setters, before it is handed to the
                // fragment.
                VideoDataInfo vTemp = new VideoDataInfo("");
                vTemp.proxy.access_videocapture(event.captureUrl, 2);
                vTemp.proxy.access_shareurl(ShareConfig.getShareUrl(), 2);
                vTemp.refresh();
                shareFragment.videoInfo = vTemp;

                shareFragment.show(getSupportFragmentManager(), "ShareDialog");
                break;
        }
    }

    /**
     * Unregisters from EventBus, pauses the video and records its position for onRestart, then
     * resets the bottom bar mode to 0.
     */
    @Override
    public void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
        if (insVideoView != null) {
            insVideoView.pause();
            videoPosition = insVideoView.getCurrentPosition();
        }

        bottomLayout.setMode(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (shareFragment != null) {
                shareFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Shows the cover and loading bar again and seeks to the saved position. The seek-complete
     * listener set in bindFeed then restarts playback and hides both 320 ms later.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (insVideoView != null) {
            insVideoCover.setVisibility(View.VISIBLE);
            videoLoadingBar.setVisibility(View.VISIBLE);
            insVideoView.seekTo(videoPosition);
        }

    }

    /**
     * Registering here pairs with the unregister in onPause, so share events are received only
     * while the page is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String markKey = getFragmentsTag();
        // The saved fragment state (under BaseActivity.getFragmentsTag()) is dropped from the
        // bundle, so it is not handed back on recreation.
        if (!TextUtils.isEmpty(markKey)) {
            outState.remove(markKey);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fills feed, feedType and the ids either from a parcelled FeedBO or from the separate id
     * extras. Missing extras fall back to defaults: clickType 3, resource type ordinal 0,
     * deleteForResult false.
     */
    @Override
    public boolean initParams() {
        Intent arguments = this.getIntent();
        if (arguments != null) {
            feed = (FeedBO) arguments.getParcelableExtra("param_feed");
            clickType = arguments.getIntExtra("param_click_type", 3);
            feedHomeType = arguments.getStringExtra("param_feed_home_type");
            if (feed != null) {
                feedType = feed.getFeedType();
                feedId = feed.getFeedId();
                userId = feed.getUserId();
                resourceId = feed.getResourceId();
            } else {
                // Reverses startDetailById, which stores the enum ordinal. If the extra is
                // missing, ordinal 0 is used.
                feedType = FeedBO.FeedType.values()[arguments.getIntExtra("param_resource_type", 0)];
                feedId = arguments.getStringExtra("param_feed_id");
                userId = arguments.getStringExtra("param_user_id");
                resourceId = arguments.getStringExtra("param_resource_id");
            }

            deleteForResult = arguments.getBooleanExtra("for_result_on_delete", false);
        }
        return super.initParams();
    }

    /**
     * 开始高亮动画
     */
    public final void playHighlightAnimation(final ImageView view) {
        // Made visible first, then a set of six animations runs on a timeline: scale and fade-in
        // over 0–200 ms, scale steps starting at 200, 300 and 400 ms, then a fade-out from 500 to
        // 900 ms.
        view.setVisibility(View.VISIBLE);
        // false means each child animation keeps its own interpolator rather than sharing one from
        // the set.
        AnimationSet set = new AnimationSet(false);
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 1.4f,
                1.0f, 1.4f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);

        ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                1.4f, 1.0f,
                1.4f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(100);
        scaleAnimation2.setStartOffset(200);

        ScaleAnimation scaleAnimation3 = new ScaleAnimation(
                1.0f, 1.1f,
                1.0f, 1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(100);
        scaleAnimation3.setStartOffset(300);

        ScaleAnimation scaleAnimation4 = new ScaleAnimation(
                1.1f, 1.0f,
                1.1f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation4.setDuration(100);
        scaleAnimation4.setStartOffset(400);

        AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0f);
        alphaAnimation2.setDuration(400);
        alphaAnimation2.setStartOffset(500);

        set.addAnimation(scaleAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation2);
        set.addAnimation(scaleAnimation3);
        set.addAnimation(scaleAnimation4);
        set.addAnimation(alphaAnimation2);
        view.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                // The overlay is hidden only if the activity is still alive when the 900 ms
                // sequence ends.
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationStart(Animation arg0) {

            }

        });
    }

    /**
     * 绑定数据
     */
    public final void bindFeed(final FeedBO feed) {
        // 打点统计
        if (clickType == 3) {
            // Maps clickType to the report code: 3 gives 0, 2 gives 2, and 1 or 0 give 1. Any
            // other value sends no report. The last argument is 1 for image posts and 2 for all
            // other types.
            StringUtil.reportFeedView(feed.getFeedId(), 0, feed.getFeedType() == FeedBO.FeedType.INS_IMAGE ? 1 : 2);
        } else if (clickType == 2) {
            StringUtil.reportFeedView(feed.getFeedId(), 2, feed.getFeedType() == FeedBO.FeedType.INS_IMAGE ? 1 : 2);
        } else if (clickType == 1
                || clickType == 0) {
            StringUtil.reportFeedView(feed.getFeedId(), 1, feed.getFeedType() == FeedBO.FeedType.INS_IMAGE ? 1 : 2);
        }

        // 初始化头部信息
        userInfoLayout.setVisibility(View.VISIBLE);
        avatarView
                .loadImage(feed.getAvatarUrl(), R.drawable.default_icon);
        avatarView.setVirefiedType(feed.getVerifiedType());
        nameText.setText(feed.getNickname());
        // Gender is compared as text, so any value other than "1" or "0" hides the icon.
        if (TextUtils.equals("1", "" + feed.getGender())) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.ic_dialog_male);
        } else if (TextUtils.equals("0", "" + feed.getGender())) {
            genderIcon.setVisibility(View.VISIBLE);
            genderIcon.setImageResource(R.drawable.ic_dialog_female);
        } else {
            genderIcon.setVisibility(View.GONE);
        }

        // A level icon is shown only for levels 1 to 200 inclusive.
        if (feed.getLevel() < 1 || feed.getLevel() > 200) {
            levelIcon.setVisibility(View.GONE);
        } else {
            levelIcon.setVisibility(View.VISIBLE);
            UserUtils.setLevelImage(levelIcon, feed.getLevel());
        }

        timeText.setText(StringUtil.formatTime(feed.getPublishTime()));
        browseCountText.setText(feed.getViewCount() + "");

        // 初始化内容部分
        switch (feedType.ordinal()) {
            // Replay header: the description is hidden when empty, and the play count and cover
            // are shown.
            case 2:
                if (TextUtils.isEmpty(feed.getDescription())) {
                    replayDescText.setVisibility(View.GONE);
                } else {
                    replayDescText.setVisibility(View.VISIBLE);
                    replayDescText.setText(feed.getDescription());
                }
                replayNumText.setText(feed.getPlayCount() + "");
                replayCoverView.displayImage(feed.getCoverUrl(),
                        R.drawable.bg_feed_item);
                // Tapping an unliked post updates the like state in the fragment and plays the
                // highlight. A long press opens the full video player for this feed.
                final GestureDetector detector1 = new GestureDetector(this, new CardGestureListener(this.feed, new CardGestureListener.GestureCallback() {
                    @Override
                    public boolean onTap(MotionEvent e, FeedBO bo) {
                        if(!bo.isLiked()) {
                            commentLikeFragment.updateLikeState(false);
                            playHighlightAnimation(insImageAnimation);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLongPress(MotionEvent e, FeedBO bo) {
                        openVideoPlayer(DynamicDetailActivity.this.feed);
                        return true;
                    }
                }));
                // Every touch is fed to the detector and consumed by returning true, so the
                // cover's own click handling never sees the events.
                replayCoverView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector1.onTouchEvent(event);
                        return true;
                    }
                });
                break;
            // Video header: same tap-to-like gesture, but a long press is consumed without action.
            // Playback starts right away with the cover and loading bar on top.
            case 1:
                if (TextUtils.isEmpty(feed.getDescription())) {
                    insVideoDescText.setVisibility(View.GONE);
                } else {
                    insVideoDescText.setVisibility(View.VISIBLE);
                    insVideoDescText.setText(feed.getDescription());
                }
                insVideoCover.displayImage(feed.getCoverUrl(),
                        R.drawable.bg_feed_item);
                // 添加手势识别
                final GestureDetector detector2 = new GestureDetector(this, new CardGestureListener(this.feed, new CardGestureListener.GestureCallback() {
                    @Override
                    public boolean onTap(MotionEvent e, FeedBO bo) {
                        if(!bo.isLiked()) {
                            commentLikeFragment.updateLikeState(false);
                            playHighlightAnimation(insImageAnimation);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLongPress(MotionEvent e, FeedBO bo) {
                        return true;
                    }
                }));

                insVideoView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector2.onTouchEvent(event);
                        return true;
                    }
                });

                // 创建MediaController
                mediaController = new MediaController(this);
                // The controller is attached but kept GONE, so the standard playback controls stay
                // hidden while the player still has one.
                mediaController.setMediaPlayer(insVideoView);
                mediaController.setVisibility(View.GONE);
                insVideoView.setMediaController(mediaController);

                // The completion listener restarts the video, so it loops.
                insVideoView.setOnCompletionListener(new CompletionListener());
                insVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // 播放之前消除封面和加载动画
                        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                            @Override
                            public void onSeekComplete(MediaPlayer mp) {
                                // Playback restarts after every seek, including the one from
                                // onRestart. The cover and loading bar are hidden 320 ms later if
                                // the activity is still alive.
                                insVideoView.start();
                                insVideoView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing() || isDestroyed()) {
                                            return;
                                        }

                                        insVideoCover.setVisibility(View.GONE);
                                        videoLoadingBar.setVisibility(View.GONE);
                                    }
                                }, 320);

                            }
                        });
                        // 强制重新测量
                        insVideoView.post(new Runnable() {
                            @Override
                            public void run() {
                                // Forces a new measure of the video view once it is prepared.
                                insVideoView.requestLayout();
                            }
                        });
                        // 调整视频高度
                        insVideoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After 160 ms the measured size is scaled so the shorter side
                                // equals the screen width. Example, width 1080: a 720×1280 video
                                // becomes 1080×1920, and a 1280×720 video becomes 1920×1080.
                                // Nothing changes while either measured side is 0.
                                float videoWidth = insVideoView
                                        .getMeasuredWidth();
                                float videoHeight = insVideoView
                                        .getMeasuredHeight();
                                if (videoWidth != 0 && videoHeight != 0) {

                                    int height = DensityUtil.getScreenWidth();
                                    ViewGroup.LayoutParams params = insVideoView
                                            .getLayoutParams();
                                    if (videoWidth < videoHeight) {
                                        params.width = height;
                                        params.height = (int) (videoHeight
                                                / videoWidth * height);
                                    } else {
                                        params.height = height;
                                        params.width = (int) (videoWidth
                                                / videoHeight * height);
                                    }
                                    insVideoView.setLayoutParams(params);
                                    insVideoView.requestLayout();
                                }
                            }
                        }, 160);
                        // Hides the cover and loading bar 320 ms after prepare, giving the first
                        // frames time to render under them.
                        insVideoView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                insVideoCover.setVisibility(View.GONE);
                                videoLoadingBar.setVisibility(View.GONE);
                            }
                        }, 320);
                    }

                });
                // The URI is set and start is called immediately; the player begins once
                // preparation completes.
                insVideoView.setVideoURI(Uri.parse(feed.getVideoUrl()));
                insVideoView.requestFocus();
                insVideoView.start();
                break;
            // Short-video header: newlines in the description are turned into spaces before
            // display.
            case 3:
                if (TextUtils.isEmpty(feed.getDescription())) {
                    shortVideoDescText.setVisibility(View.GONE);
                } else {
                    shortVideoDescText.setVisibility(View.VISIBLE);
                    String desc = "";
                    if (!TextUtils.isEmpty(feed.getDescription())) {
                        desc = feed.getDescription().replaceAll("\n", " ");
                    }
                    shortVideoDescText.setText(desc);
                }

                shortVideoCover.displayImage(feed.getCoverUrl(),
                        R.drawable.bg_feed_item);
                final GestureDetector detector3 = new GestureDetector(this, new CardGestureListener(this.feed, new CardGestureListener.GestureCallback() {
                    @Override
                    public boolean onTap(MotionEvent e, FeedBO bo) {
                        if(!bo.isLiked()) {
                            commentLikeFragment.updateLikeState(false);
                            playHighlightAnimation(insImageAnimation);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLongPress(MotionEvent e, FeedBO bo) {
                        // A long press opens the player with a bitmap taken from the current cover
                        // view as its starting image.
                        openVideoPlayerWithCover(DynamicDetailActivity.this.feed, ShortVideoCard.getBitmapFromView(shortVideoCover));
                        return true;
                    }
                }));
                shortVideoCover.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector3.onTouchEvent(event);
                        return true;
                    }
                });
                break;
            // Image header: a tap can like the post, and a long press is consumed with no action.
            case 0:
                if (TextUtils.isEmpty(feed.getDescription())) {
                    insImageDescText.setVisibility(View.GONE);
                } else {
                    insImageDescText.setVisibility(View.VISIBLE);
                    insImageDescText.setText(feed.getDescription());
                }
                insImageView.displayImage(feed.getCoverUrl(),
                        R.drawable.bg_feed_item);
                final GestureDetector detector4 = new GestureDetector(this, new CardGestureListener(this.feed, new CardGestureListener.GestureCallback() {
                    @Override
                    public boolean onTap(MotionEvent e, FeedBO bo) {
                        if(!bo.isLiked()) {
                            commentLikeFragment.updateLikeState(false);
                            playHighlightAnimation(insImageAnimation);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLongPress(MotionEvent e, FeedBO bo) {
                        return true;
                    }
                }));
                insImageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        detector4.onTouchEvent(event);
                        return true;
                    }
                });
                break;
            default:
                break;
        }

        // The floating tabs show the feed's counts. Tab changes there are mirrored onto the
        // fragment's own tab bar when it exists.
        pinnedView.setCommentNum(feed.getCommentCount());
        pinnedView.setLikeNum(feed.getLikeCount());
        pinnedView.setCallback(new PinnedView.OnTabChangeListener() {
            @Override
            public void onTabChanged(int tabIndex) {
                PinnedView tabs = commentLikeFragment.getTabsView();
                if (tabs != null) {
                    tabs.selectTab(tabIndex);
                }
            }
        });
        // 评论列表、点攒列表
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // The fragment gets the feed and the click type, its count callback, and the bottom bar it
        // drives.
        commentLikeFragment = CommentLikeFragment.newInstance(feed, 1, clickType);
        // The fragment reaches commentCallback (and the pinned tabs) through the page's CommentCountListener.
        commentLikeFragment.setCallback(new CommentCountListener(this));
        commentLikeFragment.setBottomLayout(bottomLayout);
        transaction.add(R.id.layout_comment_like, commentLikeFragment);
        // commitAllowingStateLoss lets the add go through even when bindFeed runs after the
        // activity state has been saved, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开动态详情页
     */
    public static void startDetail(Context context, FeedBO data,
                                   int clickType) {
        // A null context is ignored without starting anything.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        // A non-Activity context has no task to start in, so FLAG_ACTIVITY_NEW_TASK is added in
        // that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_feed", data);
        intent.putExtra("param_click_type", clickType);
        context.startActivity(intent);
    }

    /**
     * 打开动态详情页，删除后回传结果
     */
    public static void startDetailForResult(Context ctx, FeedBO bo, int clickType, String feedHomeType, int requestCode) {
        // Only MyMomentActivity starts the page for a result. Any other caller gets a plain start,
        // so no result reaches it even though the delete-result flag is set.
        if (ctx == null) {
            return;
        }
        Intent intent = new Intent(ctx, DynamicDetailActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_feed", bo);
        intent.putExtra("param_click_type", clickType);
        intent.putExtra("param_feed_home_type", feedHomeType);
        intent.putExtra("for_result_on_delete", true);
        if(ctx instanceof MyMomentActivity) {
            ((MyMomentActivity)ctx).startActivityForResult(intent, requestCode);
        } else {
            ctx.startActivity(intent);
        }
    }

    /**
     * 根据动态id打开详情页
     */
    public static void startDetailById(Context context, String feedId,
                                       String userId, String resourceId, FeedBO.FeedType feedType) {
        // Passes ids instead of a FeedBO, so onCreate loads the post from FeedDetailModel. The
        // type travels as its ordinal and initParams turns it back into the enum.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("param_feed_id", feedId);
        intent.putExtra("param_user_id", userId);
        intent.putExtra("param_resource_id", resourceId);
        intent.putExtra("param_resource_type", feedType.ordinal());
        context.startActivity(intent);
    }

    /**
     * 打开视频播放页
     *
     * @param bo feed信息
     */
    public final void openVideoPlayer(FeedBO bo) {
        // Converts the feed to VideoDataInfo only to read its video id. The player activity is
        // given that id and source code 19 through the intent.
        VideoDataInfo dataInfo = FeedBO.toVideoDataInfo(null, bo);
        Intent intent = new Intent();
        intent.putExtra("extra_dynamic_comment_like", 0);
        LiveVideoPlayerFragment.fillIntent(intent, dataInfo.getVideoId(), 19, false);
        intent.setClass(this, LiveVideoPlayerActivity.class);
        startActivity(intent);
    }

    /**
     * 带封面图打开视频播放页
     */
    public final void openVideoPlayerWithCover(FeedBO bo, Bitmap bitmap) {
        // Same conversion as openVideoPlayer, but the player is started with the full info and a
        // cover bitmap.
        VideoDataInfo dataInfo = FeedBO.toVideoDataInfo(null, bo);
        Intent intent = new Intent();
        intent.putExtra("extra_dynamic_comment_like", 0);
        LiveVideoPlayerFragment.startWithCover(this, intent, dataInfo, null, bitmap, 19, "19");
    }

    /**
     * Keeps the floating tabs and the fragment's tabs on the same index. When pinned, the floating
     * bar copies the fragment's index on a posted run; when unpinned, the fragment's tabs copy the
     * floating bar's index.
     */
    @Override
    public void onPinnedChanged(boolean pinned) {
        final PinnedView tabs = commentLikeFragment.getTabsView();
        // Without a fragment tab view there is nothing to sync, so the change is ignored.
        if (tabs == null) {
            return;
        }
        if (pinned) {
            pinnedView.post(new Runnable() {
                @Override
                public void run() {
                    if (tabs.getCurrentIndex() != 0) {
                        tabs.getCurrentIndex();
                    }
                    pinnedView.selectTab(tabs.getCurrentIndex());
                }
            });
        } else {
            if (tabs.getCurrentIndex() != 0) {
                tabs.getCurrentIndex();
            }

            tabs.selectTab(pinnedView.getCurrentIndex());
        }
    }

    /**
     * 自动重播
     */
    public class CompletionListener implements MediaPlayer.OnCompletionListener {

        /**
         * Restarts the inline video each time it finishes, which makes playback loop.
         */
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            insVideoView.start();

        }

    }
}
