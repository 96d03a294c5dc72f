/*
 * Passes the result of a bitmap load to the watch-live fragment: the loaded bitmap on success, or
 * null on failure. Either way the fragment gets one setLoadedBitmap call per callback.
 */
package com.torrovex.video.chat.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.utils.ImageUtils;
import imageload.ImageLoadError;
import app.pay.StringHelper;

import java.util.ArrayList;

public class WatchLiveImageLoadListener implements ImageUtils.BitmapCallback {

    public final ChatFraWatchLive fragment;

    public WatchLiveImageLoadListener(ChatFraWatchLive chatFraWatchLive) {
        this.fragment = chatFraWatchLive;
    }

    @Override
    public void onBitmapFailed(String str, View view, ImageLoadError imageLoadError) {
        // A null error still builds, with an empty reason.
        StringHelper.newBuilderWith("SevenVcallonLoadingFailed:  failReason:").append(imageLoadError != null ? imageLoadError.toString() : "").toString();
        // Failure passes null, so the fragment sees a missing image in the same way whatever the
        // error was.
        this.fragment.setLoadedBitmap(null);
    }

    @Override
    public void onBitmapLoaded(String str, View view, Bitmap bitmap) {
        ChatFraWatchLive chatFraWatchLive = this.fragment;
        ArrayList<Integer> arrayList = ChatFraWatchLive.interactiveViewIds;
        chatFraWatchLive.setLoadedBitmap(bitmap);
    }
}
