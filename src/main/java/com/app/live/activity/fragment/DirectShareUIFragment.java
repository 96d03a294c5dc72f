/*
 * Base for share pages that offer the share channels at once. initShareViews filters shareMgr's
 * channels into shareList and binds one slot from each of the three id arrays per channel. A
 * click, or a shareTo preset by a subclass, builds a ShareData around the clone of
 * getVideoInfo2(), hands it to shareMgr.shareVideo and then calls onShareFinished. On watch, live
 * and live-room pages, sns type 213 with channel 106 instead asks for storage permission and goes
 * through VideoWatermarker, whose callback does the share later. Subclasses supply the video info,
 * scene and source type, and they react through the progress, cancel and finish hooks.
 */
package com.app.live.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.snsUtils.SnsBaseFragment;
import com.app.util.PermissionUtil;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.util.BaseMediaHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.tasksystem.TaskManager;
import com.torrovex.video.chat.vcall.sevencontrol.ui.LiveRoomShareFragment;

import app.context.AppState;
import app.common.helper.AppHelper;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;
import app.shortvideo.VideoWatermarker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 直接弹出分享UI的Fragment的基类
 */
public abstract class DirectShareUIFragment extends SnsBaseFragment implements ShareFragmentHelper.ShareResultListener, View.OnClickListener {
    public static enum FromType{
        FROM_QR, //二维码渠道
        FROM_USER_PAGE, // 主播主页
        FROM_ANCHOR_PAGE, // 自己主播页
        FROM_SEARCH_PAGE //搜索
    }
    /**
     * Resolved once, when the class loads, from StatsReporter.getDir() plus a fixed file name.
     */
    public static final String DEFAULT_SHARE_IMAGE = StatsReporter.getDir() + "share_default.webp";
    /**
     * Set in onCreate and null before it; toasts, prefs, permission requests and the watermarker
     * all use this field rather than getActivity().
     */
    public Activity activity3;
    /**
     * Holds shareItems and shareMode and performs the share; initShareViews and onClick use it
     * without a null check, so a subclass must set it first; onDestroy tears it down.
     */
    public ShareMgr shareMgr = null;
    /**
     * 当前分享视频的信息
     */
    public VideoDataInfo videoInfo;
    /**
     * Rebuilt on each shareToInstagram call and given shareCallback, so its results come back
     * through that callback.
     */
    public VideoWatermarker shareController;

    /**
     * 分享数据
     */
    public ShareFragmentHelper.ShareData shareParams;

    public int shareSource;
    /** Where the shared upload was entered from (the upload's enterSource); 0 when unknown. */
    public int enterSource;

    public int shareStep;

    public int shareCount;
    /**
     * Copied into ShareData.isPkLive on each click.
     */
    public boolean isPublic;
    /**
     * Rebuilt by buildShareList; position i here is shown in slot i of itemIds, iconIds and
     * titleIds.
     */
    public LinkedList<ShareTargets.ShareTarget> shareList = new LinkedList<>(); //分享列表
    public String shareText; //分享文案
    public String shareTitle;    //微直播分享附加的标题,如果shareTitle不为空为微直播分享
    public String shareTag;      // short id stamped on the shared picture, empty for none

    /**
     * Parallel slot tables: index i of itemIds, iconIds and titleIds belongs to shareList.get(i),
     * so at most fourteen channels fit.
     */
    public final int[] itemIds = {R.id.dlg_uplive_share_first, R.id.dlg_uplive_share_second,
            R.id.dlg_uplive_share_third, R.id.dlg_uplive_share_fourth, R.id.dlg_uplive_share_fifth,
            R.id.dlg_uplive_share_sixth, R.id.dlg_uplive_share_seventh, R.id.dlg_uplive_share_eighth,
            R.id.dlg_uplive_share_ninth, R.id.dlg_uplive_share_tenth, R.id.dlg_uplive_share_eleventh,
            R.id.dlg_uplive_share_twelfth, R.id.dlg_uplive_share_thirteenth, R.id.dlg_uplive_share_fourteenth};
    public final int[] iconIds = {R.id.dlg_uplive_share_first_icon, R.id.dlg_uplive_share_second_icon,
            R.id.dlg_uplive_share_third_icon, R.id.dlg_uplive_share_fourth_icon, R.id.dlg_uplive_share_fifth_icon,
            R.id.dlg_uplive_share_sixth_icon, R.id.dlg_uplive_share_seventh_icon, R.id.dlg_uplive_share_eighth_icon,
            R.id.dlg_uplive_share_ninth_icon, R.id.dlg_uplive_share_tenth_icon, R.id.dlg_uplive_share_eleventh_icon,
            R.id.dlg_uplive_share_twelfth_icon, R.id.dlg_uplive_share_thirteenth_icon, R.id.dlg_uplive_share_fourteenth_icon};
    public final int[] titleIds = {R.id.dlg_uplive_share_first_title, R.id.dlg_uplive_share_second_title,
            R.id.dlg_uplive_share_third_title, R.id.dlg_uplive_share_fourth_title, R.id.dlg_uplive_share_fifth_title,
            R.id.dlg_uplive_share_sixth_title, R.id.dlg_uplive_share_seventh_title, R.id.dlg_uplive_share_eighth_title,
            R.id.dlg_uplive_share_ninth_title, R.id.dlg_uplive_share_tenth_title, R.id.dlg_uplive_share_eleventh_title,
            R.id.dlg_uplive_share_twelfth_title, R.id.dlg_uplive_share_thirteenth_title, R.id.dlg_uplive_share_fourteenth_title};

    /**
     * Sized and filled by initShareViews, one entry per shareList item; null until then.
     */
    public View[] shareItemViews;
    public BaseImageView[] shareIconViews;
    public TextView[] titleViews;

    /**
     * Turned on by onClick once video info is present; this class does not reset it.
     */
    public boolean shareStarted = false;
    /**
     * Chosen channel id. For generic pages onClick sets it from the clicked slot;
     * WatchShareFragment, LiveShareFragment, LiveRoomShareFragment and OtherShareFragment keep
     * whatever value is already here, 0 by default.
     */
    public int shareTo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity3 = getActivity();
    }

    @Override
    public void onDestroy() {
        if (shareMgr != null) {
            shareMgr.onResumeShare();   //call onResume() before destroyShare();
            shareMgr.destroyShare();
        }
        super.onDestroy();
    }


    /**
     * 根据可用分享列表初始化分享视图
     */
    public void initShareViews(View view) {
        // The arrays are sized from the filtered list, so the list must be built first; slots past
        // its size keep whatever visibility the layout gave them.
        buildShareList();
        int size = shareList.size();
        shareItemViews = new View[size];
        shareIconViews = new BaseImageView[size];
        titleViews = new TextView[size];
        for (int i = 0; i < size; i++) {
            ShareTargets.ShareTarget target = shareList.get(i);
            // A shareList longer than itemIds would run past the end of the id arrays here.
            shareItemViews[i] = view.findViewById(itemIds[i]);
            shareItemViews[i].setOnClickListener(this);
            shareItemViews[i].setVisibility(View.VISIBLE);
            shareIconViews[i] = (BaseImageView) view.findViewById(iconIds[i]);
            shareIconViews[i].setImageResource(target.iconRes);
            titleViews[i] = (TextView) view.findViewById(titleIds[i]);
            titleViews[i].setText(target.label);
        }
    }

    /**
     * 构建可用的分享列表
     */
    public void buildShareList() {
        // Cleared first so that calling it again does not append duplicates.
        shareList.clear();
        // Only channels listed in shareMgr.shareItems that also exist in ShareTargets.TARGETS are
        // kept, in shareMgr's order. shareMgr must be set before this runs.
        final HashMap<Integer, ShareTargets.ShareTarget> allTargets = ShareTargets.TARGETS;
        for (ShareTargets.ShareTarget target : shareMgr.shareItems) {
            ShareTargets.ShareTarget candidate = allTargets.get(target.id);
            if (candidate != null) {
                // Example: with shareItems ids 106, 114 and 121, all present in TARGETS, a
                // non-empty shareTitle leaves only 114 and 121, while an empty title keeps all
                // three.
                boolean isWLiveShare = !TextUtils.isEmpty(shareTitle);
                if (isWLiveShare) {
                    // 微直播分享时只保留 114、121 两个渠道
                    if (candidate.id == 114 || candidate.id == 121) {
                        shareList.add(candidate);
                    }
                } else {
                    shareList.add(candidate);
                }
            }
        }
    }

    /** The layout of a share page that picks its own; 0 for none. */
    public int getLayoutResId() {
        return 0;
    }

    /** The share pages' common layout; they inflate their own, so 0 (none). */
    public int getDefaultLayoutResId() {
        return 0;
    }

    public abstract int getShareSourceType();

    public void setEnterSource(int enterSource) {
        this.enterSource = enterSource;
    }

    public abstract int getShareScene();

    public abstract VideoDataInfo getVideoInfo2();

    /**
     * Called with true when the watermark path starts, and with false when it finishes or the
     * target app is missing; empty here.
     */
    public void setProgressVisible(boolean visible) {

    }

    public abstract void setSharing(boolean yes);

    /**
     * Called once the share has gone to shareMgr, either straight from onClick or from
     * shareCallback once the watermarked file is ready.
     */
    public abstract void onShareFinished(int shareTo);

    /**
     * Receives the watermark progress forwarded by shareCallback.onProgress; empty here.
     */
    public void onShareProgress(int progress) {

    }

    public void onShareCanceled() {

    }

    /**
     * Depends on shareParams, videoInfo and shareTo already set by onClick.
     */
    public VideoWatermarker.WatermarkCallback shareCallback = new VideoWatermarker.WatermarkCallback() {

        @Override
        public void onError() {
            onShareCanceled();
        }

        @Override
        public void onResult(Object obj) {
            // The result is cast to EditVideoInfo, and its output path replaces productUrl, so
            // shareVideo gets the edited file's path.
            BaseMediaHelper.EditVideoInfo editedInfo = (BaseMediaHelper.EditVideoInfo) obj;
            DirectShareUIFragment.this.shareParams.videoInfo.productUrl = editedInfo.mOutputPath;
            // On the path that leads here, onClick returned before setting actionType, so it still
            // holds the first shareMgr item's id until this line.
            DirectShareUIFragment.this.shareParams.actionType = DirectShareUIFragment.this.shareTo;
            DirectShareUIFragment.this.shareMgr.shareVideo(shareParams);
            onShareFinished(DirectShareUIFragment.this.shareTo);
            setProgressVisible(false);
        }

        @Override
        public void onProgress(int i) {
            onShareProgress(i);
        }
    };


    public final void shareToInstagram() {
        // When the activity is gone it returns quietly: no progress, no toast and no callback.
        if (!this.isActivityAlive()) {
            return;
        }
        this.shareController = new VideoWatermarker(activity3, mBaseHandler, shareCallback);
        // When Instagram is missing, the error callback runs so subclasses reset their sharing
        // state, just as a user cancel would.
        if (!AppHelper.isPackageInstalled("com.instagram.android")) {

            ToastUtils.showText(this.activity3, ResourceProvider.getInstance().getString(R.string.share_error_instagram_not_install), Toast.LENGTH_SHORT);

            this.shareCallback.onError();
            setProgressVisible(false);
            return;
        } else {
            setProgressVisible(true);
            // The source is the video path and the overlay text is the user name, both taken from
            // the clone made in onClick; a null videoInfo throws NullPointerException after
            // progress was already shown.
            VideoWatermarker.WatermarkInfo watermarkInfo = new VideoWatermarker.WatermarkInfo();
            Objects.requireNonNull(videoInfo);
            watermarkInfo.url = videoInfo.videoPath;
            watermarkInfo.text = videoInfo.userName;
            shareController.setWatermark(watermarkInfo);
        }
    }

    /**
     * Only successes count: the flag is written through both the raw editor and putValue, and task
     * 6 is requested, keyed by the activity's hashCode, only when the task system marks it as a
     * reward task.
     */
    public void reportShared(boolean succ) {
        if (succ) {
            PrefsStore prefs = PrefsStore.getInstance(activity3);
            prefs.editor.putBoolean("weather_shared", true);
            prefs.putValue("weather_shared", Boolean.TRUE);
        }
        if (succ && TaskManager.getInstance().isRewardTask(6)) {
            app.task.system.TaskManager.InstanceHolder.INSTANCE.requestTask(AccountManager2.INSTANCE.getUserId(), "6", getActivity().hashCode(), null);

        }
    }

    @Override
    public void onShareResult(boolean succ, int channelId) {
        // Every channel result goes to reportShared, which does nothing for a failure.
        reportShared(succ);
    }

    @Override
    public void onClick(View view) {

        // A null answer stops the click with a toast before any field changes.
        if (null == getVideoInfo2()) {
            ToastUtils.showResource(activity3, R.string.data_null_tip, Toast.LENGTH_SHORT);
            LogHelper.d("share", "onClick getVideoInfo() == null");
            return;
        }

        videoInfo = getVideoInfo2().clone();
        // For sns type 219 the clone's share URL is reset through its proxy and the info refreshed
        // before ShareData is built.
        if (getSnsType() == 219) {
            VideoDataInfoProxy proxy = videoInfo.proxy;
            proxy.access_shareurl(null, 2);
            videoInfo.refresh();
        }
        shareStarted = true;
        shareParams = new ShareFragmentHelper.ShareData();
        shareParams.videoInfo = videoInfo;
        shareParams.shareSource = getSnsType();
        // Placeholder that needs shareItems to be non-empty: every path below either overwrites it
        // with shareTo or returns into the watermark path, where shareCallback overwrites it.
        shareParams.actionType = shareMgr.shareItems.get(0).id;
        shareParams.eatgameNum = 0;
        shareParams.vidType = getShareScene();
        shareParams.shareFlag = getShareSourceType();
        shareParams.isPkLive = isPublic;
        // With no title the text comes from getShareText and liveType is 0; a title is used
        // verbatim and liveType is 1, matching the titled filter in buildShareList.
        if (TextUtils.isEmpty(shareTitle)) {
            shareParams.text = shareParams.getShareText();
            shareParams.liveType = 0;
        } else {
            shareParams.text = shareTitle;
            shareParams.liveType = 1;
        }

        boolean isWatchShare = this instanceof WatchShareFragment;

        // Generic pages map the clicked slot to its position in shareList, e.g. the third slot
        // shares shareList.get(2).id; the four named page types skip this and use the preset
        // shareTo.
        if (!isWatchShare && !(this instanceof LiveShareFragment) && !(this instanceof LiveRoomShareFragment) && !(this instanceof OtherShareFragment)) {
            int id = view.getId();
            if (id == R.id.dlg_uplive_share_first) {
                shareTo = shareList.get(0).id;
            } else if (id == R.id.dlg_uplive_share_second) {
                shareTo = shareList.get(1).id;
            } else if (id == R.id.dlg_uplive_share_third) {
                shareTo = shareList.get(2).id;
            } else if (id == R.id.dlg_uplive_share_fourth) {
                shareTo = shareList.get(3).id;
            } else if (id == R.id.dlg_uplive_share_fifth) {
                shareTo = shareList.get(4).id;
            } else if (id == R.id.dlg_uplive_share_sixth) {
                shareTo = shareList.get(5).id;
            } else if (id == R.id.dlg_uplive_share_seventh) {
                shareTo = shareList.get(6).id;
            } else if (id == R.id.dlg_uplive_share_eighth) {
                shareTo = shareList.get(7).id;
            } else if (id == R.id.dlg_uplive_share_ninth) {
                shareTo = shareList.get(8).id;
            } else if (id == R.id.dlg_uplive_share_tenth) {
                shareTo = shareList.get(9).id;
            } else if (id == R.id.dlg_uplive_share_eleventh) {
                shareTo = shareList.get(10).id;
            } else if (id == R.id.dlg_uplive_share_twelfth) {
                shareTo = shareList.get(11).id;
            } else if (id == R.id.dlg_uplive_share_thirteenth) {
                shareTo = shareList.get(12).id;
            }

        }
        // Stored before any branch, so a click that stops for a permission prompt still records
        // its channel.
        PrefsStore.getInstance(AppState.application).setLastShareChannel(shareTo);
        LogHelper.d("share", "onClick mShareTo = " + shareTo + " class = " + getClass().getSimpleName());

        // Channel 106 has its own route only on watch, live and live-room pages;
        // OtherShareFragment and generic pages take the plain route below even for 106.
        if (shareTo == 106 && (isWatchShare || this instanceof LiveShareFragment || this instanceof LiveRoomShareFragment)) {
            // Sns type 213 goes through the watermark path, which needs storage permission first;
            // both branches return, so onShareFinished is left to shareCallback.
            if (getSnsType() == 213) {
                if (PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
                    // Request code 2 is matched in onRequestPermissionsResult, which resumes with
                    // shareToInstagram once access is granted.
                    ActivityCompat.requestPermissions(activity3, PermissionUtil.storagePermissions, 2);
                    return;
                } else {
                    shareToInstagram();
                    return;
                }
            } else {
                int mode = shareMgr.shareMode;
                shareParams.actionType = shareTo;
                shareMgr.shareMode = mode;
                shareMgr.shareVideo(shareParams);
            }
        } else {
            // For channel 114 on a live page, the clone's status is updated through its proxy and
            // refreshed before sharing.
            if (shareTo == 114 && (this instanceof LiveShareFragment)) {
                videoInfo.proxy.access_status(3, 2);
                videoInfo.refresh();
            }
            shareParams.actionType = shareTo;
            shareMgr.shareVideo(shareParams);
        }
        // Reached only by branches that did not return above, each of which has already called
        // shareVideo.
        onShareFinished(shareTo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 2 is the storage request from onClick; if storage is still denied, the
        // denied-permission dialog is shown and nothing is shared.
        if (requestCode == 2) {
            if (!PermissionUtil.anyPermissionDenied(PermissionUtil.storagePermissions)) {
                shareToInstagram();
            } else {
                PermissionUtil.showPermissionDeniedDialog(activity3, permissions, false, 291, null);
            }
        }
    }
}
