/*
 * Shows the streamer's share panel after an eat game: a muted preview of the recorded video, an
 * upload progress area and a row of share buttons. On view creation it copies the upload flags
 * from the UploadStateHolder singleton, reads any share URL already stored there, and picks one of
 * three states: uploading, failed or done. Share buttons only go through once a share URL is
 * known. Retry clears both the local and the singleton flags and posts an UploadRetryTask to the
 * upload manager's handler. That manager is reached by casting shareCallback to
 * ChatFraUplive.EatGameShareListener. onDestroy releases the player and drops the singleton's
 * listener.
 */
package com.app.live.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.context.AppState;
import app.callback.DensityUtil;
import app.chat.media.ToastUtil;
import com.app.user.login.view.util.LoadingDlgManager;
import app.video.proxy.PlaybackListener;
import base.app.video.upload.UploadInfo;
import base.app.video.upload.UploadManager;
import base.app.video.upload.UploadRetryTask;
import base.app.video.upload.UploadStateHolder;
import base.app.video.upload.share.data.ShareServerInfo;

import com.app.kewlplayer.KewlPlayerVideoHolder;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.shortvideo.presenter.VidInfo;
import com.app.user.view.UploadProgressView;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraUplive;

import java.io.File;

/**
 * 数吃主播端分享动态
 */
public class EatGameShareFragment extends DirectShareUIFragment {

    /**
     * Read only in onClick, to take the enter source from its uploadInfo before a share starts.
     */
    public UploadManager shareData;
    public VidInfo vidInfo;
    public VideoDataInfo videoDataInfo;
    public FrameLayout playerContainer;
    public KewlPlayerVideoHolder playerHolder;
    public UploadProgressView uploadProgressView;
    public TextView uploadProgressText;
    public TextView uploadProgressDesc;
    public ImageView uploadRetryView;
    public View uploadProgressContainer;
    public View shareItemsView;
    public View closeView;
    public ShareCallback shareCallback;
    /**
     * These four flags mirror the fields of the same meaning in UploadStateHolder; onViewCreated
     * copies them in and onClickRetry clears both copies together.
     */
    public int progress;
    public boolean uploadSuccess;
    public boolean uploadFinished;
    public boolean requestShareUrlFinished;
    public String shareUrlH5;// 视频分享url
    /**
     * Created lazily by setSharing, so it exists only after the first call.
     */
    public LoadingDlgManager loadingDialog;

    @Override
    public VideoDataInfo getVideoInfo2() {
        return videoDataInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new StringBuilder("EatGameShareFragment :: onCreate() hashcode = ").append(this.hashCode()).toString();
        // Must run before onViewCreated, because applyShareInfo writes the share URL into shareMgr
        // and would fail on a null manager.
        shareMgr = new ShareMgr(this, getSnsType());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the view inflated the first time, so a second onCreateView call returns the same
        // hierarchy instead of inflating a new one.
        if (mRootView == null) {
            mRootView = View.inflate(getActivity(), R.layout.fragment_eat_game_end_share_layout, null);
            // An empty listener still makes the root clickable, so taps on the panel are consumed
            // and do not reach views behind it.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return mRootView;
    }

    @Override
    public int getLayoutResId() {
        return getDefaultLayoutResId();
    }

    @Override
    public int getSnsType() {
        return 219;
    }

    @Override
    public int getShareSourceType() {
        return 24;
    }

    /** No video scene for the eat-game result share, as for the user-card share. */
    @Override
    public int getShareScene() {
        return 0;
    }

    /**
     * Also called from onResume with false, so the dialog is created there if needed and any
     * leftover loading dialog is closed when the user returns.
     */
    @Override
    public void setSharing(boolean isShown) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDlgManager(getActivity());
        }

        if (isShown) {
            // The isShow check keeps a second show from running while the dialog is already up.
            if (loadingDialog != null && !loadingDialog.isShow()) {
                loadingDialog.setMessageRes(R.string.photostrim_tag_str_loading);
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onShareFinished(int shareTo) {

    }

    /**
     * None of the listener's callbacks are overridden here, so upload events sent through it do
     * not update this fragment's views. The anonymous class still holds a reference to this
     * fragment, which is why onDestroy clears it.
     */
    public final void resetUploadListener(){
        UploadStateHolder.getInstance().listener = new UploadStateHolder.UploadListener() {

        };
    }

    /**
     * Resets to a fresh upload: local flags and singleton fields go back to their starting values,
     * then the UI shows uploading at 0%, then the retry is queued.
     */
    public final void onClickRetry() {
        LogHelper.d("EatGame","EatGameShareFragment :: onClickRetry()");
        progress = 0;
        uploadSuccess = false;
        uploadFinished = false;
        requestShareUrlFinished = false;
        UploadStateHolder stateHolder = UploadStateHolder.getInstance();
        stateHolder.progress = 0;
        stateHolder.uploadSuccess = false;
        stateHolder.uploadFinished = false;
        stateHolder.listener = null;
        stateHolder.shareInfo = null;
        stateHolder.requestShareUrlFinished = false;
        resetUploadListener();
        updateUploadState(UPLOADING);
        setUploadProgress(0);
        if (shareCallback != null) {
            // Throws ClassCastException if shareCallback is set to anything other than a
            // ChatFraUplive.EatGameShareListener. If the manager or its handler is null, no retry
            // is posted and the UI stays at 0%.
            UploadManager uploadMgr = ((ChatFraUplive.EatGameShareListener) shareCallback).chatFraUplive.mUploadMgr;
            if (uploadMgr != null) {
                Handler handler = uploadMgr.handler;
                if (handler != null) {
                    // Posting runs the retry on the upload manager's own handler thread rather
                    // than inside this click.
                    handler.post(new UploadRetryTask(uploadMgr));
                }
            }
        }
    }

    /**
     * Needs the views bound in onViewCreated. For example, 42 sets the bar to 42 and the label to
     * "42%".
     */
    public final void setUploadProgress(int progress) {
        this.progress = progress;
        uploadProgressView.setProgress(progress);
        uploadProgressText.setText(progress + "%");
    }

    /**
     * 更新视频发布页面上传状态
     * @param state {@link #UPLOADING}
     * {@link #UPLOAD_FAILED}
     * {@link #UPLOAD_SUCCESS}
     */
    public final void updateUploadState(int state) {
        // Uses the private constants 3, 2 and 1. Any other value is ignored and the views are left
        // as they are.
        switch (state) {
            case UPLOADING:// 进度
            {
                uploadProgressContainer.setVisibility(View.VISIBLE);
                uploadProgressView.setVisibility(View.VISIBLE);
                uploadProgressText.setVisibility(View.VISIBLE);
                uploadProgressDesc.setText(AppState.application.getString(R.string.eatgame_share_uploading_content));
                uploadRetryView.setVisibility(View.GONE);
            }
            break;
            case UPLOAD_FAILED:// 上传失败
            {
                uploadProgressContainer.setVisibility(View.VISIBLE);
                uploadProgressView.setVisibility(View.VISIBLE);
                // On failure the bar stays visible but is emptied, and the percent label is hidden
                // while the retry icon is shown.
                uploadProgressView.setProgress(0.0f);
                uploadProgressText.setVisibility(View.INVISIBLE);
                uploadProgressDesc.setText(AppState.application.getString(R.string.eatgame_share_uploading_failed));
                uploadRetryView.setVisibility(View.VISIBLE);
            }
            break;
            case UPLOAD_SUCCESS:// 上传成功
            {
                // On success the description text is not changed; the whole container is simply
                // hidden.
                uploadProgressContainer.setVisibility(View.GONE);
                uploadProgressView.setVisibility(View.GONE);
                uploadRetryView.setVisibility(View.GONE);
            }
            break;
            default: break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up and listeners attached only while the hosting activity is alive.
        if (isActivityAlive()) {
            shareItemsView = mRootView.findViewById(R.id.share_items);
            initShareViews(shareItemsView);
            playerContainer = (FrameLayout) mRootView.findViewById(R.id.player_container);
            final FrameLayout playerArea = (FrameLayout) mRootView.findViewById(R.id.player_area);
            if (getActivity() != null) {
                // Assumes the host is an UpLiveActivity; its push size gives the video's aspect
                // ratio.
                int videoWidth = ((UpLiveActivity) getActivity()).pushWidth;
                int videoHeight = ((UpLiveActivity) getActivity()).pushHeight;
                new StringBuilder("EatGameShareFragment :: initView() videoWidth = ").append(videoWidth).append(" videoHeight = ").append(videoHeight).toString();
                if (videoWidth > 0 && videoHeight > 0 ) {
                    int width = DensityUtil.dpToPx(250.0f);
                    // Width is fixed at 250dp, and height is 240dp scaled by height/width plus
                    // 10dp, so both axes get the same 10dp on top of the video. For example, at
                    // density 2 with a 720x1280 push: width 500px, height 480*1280/720+20 = 873px.
                    int height = (int)(DensityUtil.dpToPx(240.0f) * videoHeight * 1.0f / videoWidth + DensityUtil.dpToPx(10.0f));

                    new StringBuilder("EatGameShareFragment :: initView() width = ").append(width).append(" height = ").append(height).toString();
                    final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                    layoutParams.gravity = Gravity.CENTER;
                    playerArea.setLayoutParams(layoutParams);
                }
            }
            closeView = mRootView.findViewById(R.id.close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareCallback != null) {
                        // Needs shareCallback to be an EatGameShareListener, as in onClickRetry.
                        ChatFraUplive.closeEatGameShare(((ChatFraUplive.EatGameShareListener) shareCallback).chatFraUplive);
                    }
                }
            });

            uploadProgressView = (UploadProgressView) mRootView.findViewById(R.id.upload_progress_view);
            uploadProgressText = (TextView) mRootView.findViewById(R.id.upload_progress_tv);
            uploadProgressDesc = (TextView) mRootView.findViewById(R.id.upload_progress_desc_tv);
            uploadProgressContainer = mRootView.findViewById(R.id.upload_progress_container);
            uploadRetryView = (ImageView) mRootView.findViewById(R.id.upload_retry_iv);
            uploadRetryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickRetry();
                }
            });

            // Player setup is queued on the view's message queue, so it runs after onViewCreated
            // returns instead of inside it.
            playerArea.post(new InitPlayerTask(this));
        }

        // Picks up an upload that began before this fragment existed, so a reopened panel shows
        // its real progress.
        progress = UploadStateHolder.getInstance().getProgress();
        uploadSuccess = UploadStateHolder.getInstance().uploadSuccess;
        uploadFinished = UploadStateHolder.getInstance().uploadFinished;
        requestShareUrlFinished = UploadStateHolder.getInstance().requestShareUrlFinished;
        boolean checkShareUrl = applyShareInfo(UploadStateHolder.getInstance().shareInfo);
        new StringBuilder("EatGameShareFragment :: initData() checkShareUrl: ").append(checkShareUrl).toString();
        LogHelper.d("EatGame",
                "EatGameShareFragment :: initData() mProgress = " + progress
                        + " mUploadSuccess = " + uploadSuccess
                        + " mIsUploadFinished = " + uploadFinished
                        + " mIsRequestShareUrlFinished = " + requestShareUrlFinished
                        + " checkShareUrl = " + checkShareUrl);
        // Failed when the upload ended without success, or when the URL request ended without a
        // usable URL. Done when a URL is present. Otherwise still uploading. For example,
        // finished=true, success=true, URL request not finished and no URL gives the uploading
        // state.
        if ((uploadFinished && !uploadSuccess) || (requestShareUrlFinished && !checkShareUrl)) {
            updateUploadState(UPLOAD_FAILED);
        } else if (checkShareUrl){
            updateUploadState(UPLOAD_SUCCESS);
        } else {
            updateUploadState(UPLOADING);
            setUploadProgress(UploadStateHolder.getInstance().getProgress());
            resetUploadListener();
        }
    }

    /**
     * Does nothing until vidInfo is set. A holder is reused: playback is closed and it is detached
     * from any former parent, because an Android view cannot be added to a second parent.
     */
    public void initPlayerHolder2() {
        if (vidInfo == null) {
            return;
        }
        if (playerHolder == null) {
            playerHolder = new KewlPlayerVideoHolder(getActivity(), null, false, false);
        } else {
            if (playerHolder.isPlaying()) {
                playerHolder.closeVideo(true, null);
            }

            if (playerHolder.getParent() != null) {
                ((ViewGroup) playerHolder.getParent()).removeView(playerHolder);
            }
        }

        playerHolder.setZOrderMediaOverlay(true);
        // The File is built only to log whether the recording exists and how long it is.
        final File file = new File(vidInfo.videoPath);
        new StringBuilder("EatGameShareFragment :: initPlayerHolder() mVidInfo.vidLocPath: ").append(vidInfo.videoPath)
                .append(" file exist = ").append(file.exists())
                .append(" file length = ").append(file.length()).toString();
        LogHelper.d("EatGame","EatGameShareFragment :: initPlayerHolder() mVidInfo.vidLocPath = " +  vidInfo.videoPath
                + " file exist = " + file.exists()
                + " file length = " + file.length());


        // A path is set only when one is given. Volume 0 on both channels keeps the preview
        // silent.
        if (!TextUtils.isEmpty(vidInfo.videoPath)) {
            playerHolder.setVideoPath(vidInfo.videoPath);
            playerHolder.setVolume(0f, 0f);
        }

        playerHolder.setParentView(playerContainer);
        playerHolder.setCallback(new PlaybackListener() {
            @Override
            public void onCompletion() {
            }

            @Override
            public void onPrepared() {
                // Playback starts as soon as the player is prepared. The null check covers a
                // prepare that arrives after onDestroy has cleared the holder.
                if (playerHolder != null) {
                    playerHolder.start();
                }
            }

            @Override
            public void onError(long code, String message) {
                new StringBuilder("EatGameShareFragment :: onPlayerError() params: ")
                        .append("code = [").append(code).append("], message = [")
                        .append(message).append("]").toString();
                LogHelper.d("EatGame", "EatGameShareFragment :: onPlayerError() code = [" + code + "], message = [" + message + "]");
            }

            @Override
            public void onBufferingUpdate(long current, long total) {

            }

            @Override
            public void onSarChanged(int num, int den) {

            }

            @Override
            public void onVideoSizeChanged2(int width, int height) {

            }
        });
    }

    /**
     * Returns true only for non-null info with a non-empty URL, and then also hands the URL to
     * shareMgr so share actions use it. On false, shareUrlH5 keeps its previous value.
     */
    public boolean applyShareInfo(ShareServerInfo shareServerInfo) {
        if (shareServerInfo != null && !TextUtils.isEmpty(shareServerInfo.shareUrl)) {
            shareUrlH5 = shareServerInfo.shareUrl;
            shareMgr.shareUrl = shareUrlH5;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed on to shareMgr, so share flows that opened another activity get their
        // answer back.
        super.onActivityResult(requestCode, resultCode, data);
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        new StringBuilder("EatGameShareFragment :: onDestroy() hashcode = ").append(this.hashCode()).toString();
        if (shareMgr != null) {
            shareMgr.destroyShare();
        }

        // The callback is cleared before release, so no late player event reaches this fragment.
        if (playerHolder != null) {
            playerHolder.setCallback(null);
            playerHolder.release();
            playerHolder = null;
        }
        // Clears the singleton's reference to the listener installed by resetUploadListener, which
        // captures this fragment.
        UploadStateHolder.getInstance().listener = null;
    }

    @Override
    public void onClick(View v) {
        if (!isActivityAlive()) {
            return;
        }

        if (v != null) {
            final int viewId = v.getId();
            // Any of the thirteen share-button ids must pass the URL check. Other views skip the
            // check and go straight to the base handler.
            if (viewId == R.id.dlg_uplive_share_first
                    || viewId == R.id.dlg_uplive_share_second
                    || viewId == R.id.dlg_uplive_share_third
                    || viewId == R.id.dlg_uplive_share_fourth
                    || viewId == R.id.dlg_uplive_share_fifth
                    || viewId == R.id.dlg_uplive_share_sixth
                    || viewId == R.id.dlg_uplive_share_seventh
                    || viewId == R.id.dlg_uplive_share_eighth
                    || viewId == R.id.dlg_uplive_share_ninth
                    || viewId == R.id.dlg_uplive_share_tenth
                    || viewId == R.id.dlg_uplive_share_eleventh
                    || viewId == R.id.dlg_uplive_share_twelfth
                    || viewId == R.id.dlg_uplive_share_thirteenth) {
                new StringBuilder("EatGameShareFragment :: onClick() params: mShareUrlH5 = [").append(shareUrlH5)
                        .append("] mIsUploadFinished = [").append(uploadFinished)
                        .append("] mUploadSuccess = [").append(uploadSuccess)
                        .append("] mIsRequestShareUrlFinished = [").append(requestShareUrlFinished)
                        .append("] mProgress = [").append(progress).append("]").toString();
                LogHelper.d("EatGame","EatGameShareFragment :: onClick() params: mShareUrlH5 = [" + shareUrlH5 + "]"
                        + " mIsUploadFinished = [" + uploadFinished + "]"
                        + " mUploadSuccess = [" + uploadSuccess + "]"
                        + " mIsRequestShareUrlFinished = [" + requestShareUrlFinished + "]"
                        + " mProgress = [" + progress + "]"
                );
                if (TextUtils.isEmpty(shareUrlH5)) {
                    // With no URL yet, the failed toast shows if the upload failed or the URL
                    // request already ended; otherwise the uploading toast shows. The share is
                    // then dropped.
                    if ((uploadFinished && !uploadSuccess)
                            || requestShareUrlFinished) {
                        ToastUtil.showToastRes(AppState.application, R.string.eatgame_share_uploading_failed, 0);
                    } else {
                        ToastUtil.showToastRes(AppState.application, R.string.eatgame_share_uploading_content, 0);
                    }
                    return;
                }
            }

            if (shareData != null) {
                UploadInfo uploadInfo = shareData.uploadInfo;
                // Falls back to enter source 0 when shareData has no uploadInfo.
                setEnterSource(uploadInfo != null ? uploadInfo.enterSource : 0);
            }
            super.onClick(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setSharing(false);
    }

    /**
     * These values only tell the three states in updateUploadState apart.
     */
    private static final int UPLOADING = 3;
    private static final int UPLOAD_FAILED = 2;
    private static final int UPLOAD_SUCCESS = 1;

    /**
     * Declares no methods; callers cast an instance to ChatFraUplive.EatGameShareListener to reach
     * its chatFraUplive.
     */
    public interface ShareCallback {
    }
}
