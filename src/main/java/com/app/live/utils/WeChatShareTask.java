/*
 * Carries a WeChat link share's inputs from ShareHelper.shareToPlatform and, when run, starts
 * loading the video's capture image with a WeChatImageLoadListener, which holds this task and does
 * the send once the bitmap arrives.
 */
package com.app.live.utils;

import androidx.fragment.app.Fragment;

import com.app.live.activity.VideoDataInfo;

/**
 * 微信分享。
 */
public class WeChatShareTask implements Runnable {
    public final ShareHelper shareHelper;
    public final VideoDataInfo videoInfo;
    public final Fragment fragment;
    public final String shareText;
    public final String title;

    public WeChatShareTask(ShareHelper shareHelper, VideoDataInfo videoDataInfo,
                           Fragment fragment, String shareText, String title) {
        this.shareHelper = shareHelper;
        this.videoInfo = videoDataInfo;
        this.fragment = fragment;
        this.shareText = shareText;
        this.title = title;
    }

    @Override
    public void run() {
        ImageUtils.BitmapCallback listener = new WeChatImageLoadListener(this);
        // Loading the image only starts here; the result arrives later in the listener's
        // callbacks.
        CommonsSDK.loadImageSimple(videoInfo.videoCapture, listener);
    }
}
