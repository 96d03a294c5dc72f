/*
 * Runnable that loads the video's cover image (videoCapture) for an Instagram share. On success it
 * has ShareMgr write the bitmap to a media file, turns the path into a Uri and calls
 * ShareMgr.shareInstagram. On failure it logs the cause and resets ShareMgr's share state. Both
 * callbacks first check shareMgr.isContextValid() and stop when it is false.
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

public class InstagramShareTask implements Runnable {

    public final ShareMgr shareMgr;
    public final VideoDataInfo info;

    public InstagramShareTask(ShareMgr shareMgr, VideoDataInfo videoInfo) {
        this.shareMgr = shareMgr;
        this.info = videoInfo;
    }

    @Override
    public void run() {
        // An empty or null cover URL ends the task with no load. The share state is then neither
        // used nor reset.
        if ( !TextUtils.isEmpty(this.info.videoCapture)) {
            CommonsSDK.loadImageDefault(this.info.videoCapture, new ImageUtils.BitmapCallback() {
                @Override
                public void onBitmapLoaded(String uriStr, View view, final Bitmap loadedImage) {
                    // 验证分享上下文
                    if (!shareMgr.isContextValid()) {
                        return;
                    }

                    // If prepareMediaFile returns an empty path, imageUri stays null and
                    // shareInstagram is still called with null.
                    String imagePath = shareMgr.prepareMediaFile(loadedImage);
                    Uri localImageUri = null;
                    if (!TextUtils.isEmpty(imagePath)) {
                        localImageUri = FileUriUtil.pathToUri(imagePath);
                    }
                    final Uri imageUri = localImageUri;
                    ShareMgr.shareInstagram(shareMgr, imageUri);
                }

                @Override
                public void onBitmapFailed(String uriStr, View view, ImageLoadError failReason) {
                    StringBuilder sb = CommonUtils2.newBuilderWith("shareToInstargam onLoadingFailed ");
                    // The cause text passed here is empty when failReason or its cause is null.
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
        }
    }
}
