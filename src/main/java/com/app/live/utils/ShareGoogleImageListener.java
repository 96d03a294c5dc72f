/*
 * Image-load callback for sharing to Google. When the cover image loads, it has ShareMgr write the
 * bitmap to a media file, converts the path to a Uri and calls shareGooglePlus with the video's
 * shareUrl. When loading fails it logs the cause and resets the share state. Both paths stop early
 * when shareMgr.isContextValid() returns false.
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

public class ShareGoogleImageListener implements ImageUtils.BitmapCallback {

    public final ShareMgr shareMgr;
    public final VideoDataInfo info;

    public ShareGoogleImageListener(ShareMgr shareMgr, VideoDataInfo videoInfo) {
        this.shareMgr = shareMgr;
        this.info = videoInfo;
    }

    @Override
    public void onBitmapLoaded(final String uriStr, View view, final Bitmap loadedImage) {
        // 验证分享上下文
        if (!this.shareMgr.isContextValid()) {
            return;
        }

        String imagePath = this.shareMgr.prepareMediaFile(loadedImage);
        Uri localImageUri = null;
        // An empty or null path leaves the Uri null, and shareGooglePlus is still called with it.
        if (!TextUtils.isEmpty(imagePath)) {
            localImageUri = FileUriUtil.pathToUri(imagePath);
        }
        final Uri imageUri = localImageUri;
        String url = this.info.shareUrl;
        this.shareMgr.shareGooglePlus(url, imageUri);
    }

    @Override
    public void onBitmapFailed(String uriStr, View view, ImageLoadError failReason) {
        StringBuilder sb = CommonUtils2.newBuilderWith("shareToGoogle SHARE_GOOGLE onLoadingFailed ");
        // The cause text passed here is empty when failReason or its cause is null.
        twitter4j.a_2.l(sb, failReason != null && failReason.cause != null ? failReason.cause.toString() : "", " uriStr = ", uriStr, "share");
        // 验证分享上下文
        if (!this.shareMgr.isContextValid()) {
            return;
        }

        // 资源清理
        this.shareMgr.resetShareState();
    }
}
