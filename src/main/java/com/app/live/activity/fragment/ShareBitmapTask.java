/*
 * Saves a share bitmap to a file on the thread that runs this task, then returns to the activity's
 * main handler to finish the share. There it hides the loading indicator shown by
 * ShareImageLoadListener, passes the saved path to the video info's proxy, refreshes that info and
 * hands the share data to the share manager.
 */
package com.app.live.activity.fragment;

import android.graphics.Bitmap;

import com.app.live.activity.fragment.ShareFragmentHelper.ShareData;

import app.common.helper.AppHelper;

import app.chat.media.ScreenshotManager;

public class ShareBitmapTask implements Runnable {
    public final Bitmap bitmap;
    public final ShareDialogFragment fragment;
    public final ShareData shareData;

    public ShareBitmapTask(ShareDialogFragment fragment, Bitmap bitmap, ShareData shareData) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.shareData = shareData;
    }

    public void run() {
        // Writing the file happens here, off the main thread when run through ThreadPools.execute2
        // as ShareImageLoadListener does.
        final String path = ScreenshotManager.saveBitmap(bitmap, false);
        // The handler comes from the fragment's activity, so the fragment must still be attached
        // when the save finishes.
        AppHelper.getHandler(fragment.getActivity()).post(new Runnable() {
            public void run() {
                fragment.showLoading(false);
                shareData.videoInfo.proxy.access_videocapture(path, 2);
                shareData.videoInfo.refresh();
                fragment.shareMgr.shareVideo(shareData);
            }
        });
    }
}
