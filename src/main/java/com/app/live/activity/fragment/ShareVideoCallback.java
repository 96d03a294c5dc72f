/*
 * Receives progress, success and failure from a video watermarking job. Progress is forwarded to
 * the loading dialog, and both end states disable that dialog and clear the fragment's watermarker
 * reference. On success the watermarked file path is put on the fragment's pending share, which is
 * then shared. On failure a toast reports either a share failure or no network.
 */
package com.app.live.activity.fragment;

import com.app.common.util.NetworkUtil;
import com.app.live.uicommon.R;
import com.ralviria.recordlib.service.util.BaseMediaHelper;

import app.context.AppState;
import app.live.callback.PlayerStateCallback;
import app.resources.ResourceProvider;
import app.shortvideo.VideoWatermarker;
import app.chat.media.ToastUtil;

public class ShareVideoCallback implements VideoWatermarker.WatermarkCallback {
    public final ShareDialogFragment fragment;
    public final PlayerStateCallback loadingDialog;

    public ShareVideoCallback(ShareDialogFragment fragment, PlayerStateCallback loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }

    public void onProgress(int index) {
        loadingDialog.onIndexChanged(index);
    }

    /**
     * The result object must be an EditVideoInfo; its output path replaces productUrl, and source
     * 213 makes getNormalShareText produce an empty share text.
     */
    public void onResult(Object obj) {
        loadingDialog.onEnabledChanged(false);
        BaseMediaHelper.EditVideoInfo info = (BaseMediaHelper.EditVideoInfo) obj;
        fragment.pendingShare.videoInfo.productUrl = info.mOutputPath;
        fragment.pendingShare.actionType = 106;
        fragment.pendingShare.shareSource = 213;
        fragment.shareMgr.shareVideo(fragment.pendingShare);
        // Clearing the reference marks the watermark job as finished for the fragment.
        fragment.watermarker = null;
    }

    public void onError() {
        loadingDialog.onEnabledChanged(false);
        // The network state picks the message: connected means the share itself failed, otherwise
        // the network-unavailable text is shown.
        if (NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.share_failed), 1000);
        } else {
            ToastUtil.showToast(AppState.application, ResourceProvider.getInstance().getString(R.string.net_not_available), 1000);
        }
        fragment.watermarker = null;
    }
}
