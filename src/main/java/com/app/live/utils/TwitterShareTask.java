/*
 * Runnable that shares a video to Twitter with its cover image. When shareMode is 0 it loads the
 * cover from videoCapture and writes the bitmap to a media file through ShareMgr. The resulting
 * Uri and the shareUrl then go to ShareMgr.shareTwitter. Any other mode turns videoCapture
 * straight into a Uri. Each path checks shareMgr.isContextValid() before sharing, and an empty
 * videoCapture ends the task without sharing or resetting.
 */
package com.app.live.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.app.live.activity.VideoDataInfo;

import app.config2.FileUriUtil;
import app.pay.CommonUtils2;
import imageload.ImageLoadError;

public class TwitterShareTask implements Runnable {

    public final ShareMgr shareMgr;
    public final VideoDataInfo info;

    public TwitterShareTask(ShareMgr shareMgr, VideoDataInfo videoInfo) {
        this.shareMgr = shareMgr;
        this.info = videoInfo;
    }

    @Override
    public void run() {
        // 加载封面图片
        final VideoDataInfo videoInfo = info;
        if (!TextUtils.isEmpty(videoInfo.videoCapture)) {
            // shareMode 为 0 时先下载封面图, 否则直接按本地路径使用
            if(shareMgr.shareMode == 0) {
                CommonsSDK.loadImageDefault(videoInfo.videoCapture, new ImageUtils.BitmapCallback() {
                    @Override
                    public void onBitmapLoaded(final String uriStr, View view, final Bitmap loadedImage) {
                        // 验证分享上下文
                        if (!shareMgr.isContextValid()) {
                            return;
                        }

                        String imagePath = shareMgr.prepareMediaFile(loadedImage);
                        Uri localImageUri = null;
                        // An empty or null media path leaves the Uri null; shareTwitter is still
                        // called with it.
                        if (!TextUtils.isEmpty(imagePath)) {
                            localImageUri = FileUriUtil.pathToUri(imagePath);
                        }
                        final Uri imageUri = localImageUri;
                        // 执行Twitter分享
                        ShareMgr.shareTwitter(shareMgr, videoInfo.shareUrl, imageUri);
                    }

                    @Override
                    public void onBitmapFailed(String uriStr, View view, ImageLoadError failReason) {
                        // A failed load does not share. It logs the cause, then resets the share
                        // state if the context is still valid.
                        StringBuilder sb = CommonUtils2.newBuilderWith("shareTwitterCallTwitterPage onLoadingFailed ");
                        // The cause text passed here is empty when failReason or its cause is
                        // null.
                        twitter4j.a_2.l(sb, failReason != null && failReason.cause != null ? failReason.cause.toString() : "",
                                " uriStr = ", uriStr, "share");
                        // 验证分享上下文
                        if (!shareMgr.isContextValid()) {
                            return;
                        }

                        // 资源清理
                        shareMgr.resetShareState();
                    }
                });
            }else{
                // In this branch videoCapture is used as a local path. No image is loaded and no
                // media file is written, and there is no path here that resets the share state.
                if (!shareMgr.isContextValid()) {
                    return;
                }
                Uri imageUri = FileUriUtil.pathToUri(videoInfo.videoCapture);
                ShareMgr.shareTwitter(shareMgr, videoInfo.shareUrl, imageUri);
            }
        }
    }
}
