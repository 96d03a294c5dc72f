/*
 * Receives the result of loading a share image. On success it shows the fragment's loading state
 * and hands the bitmap to a thread pool through ShareBitmapTask, which saves it and then continues
 * the share. On failure it only shows a short toast, and the loading state is never shown.
 */
package com.app.live.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.fragment.ShareFragmentHelper.ShareData;
import com.app.live.uicommon.R;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;
import app.logging.ThreadPools;
import app.chat.media.ToastUtil;

public class ShareImageLoadListener implements ImageUtils.BitmapCallback {
    public final ShareDialogFragment fragment;
    public final ShareData shareData;

    public ShareImageLoadListener(ShareDialogFragment fragment, ShareData shareData) {
        this.fragment = fragment;
        this.shareData = shareData;
    }

    /**
     * Loading is shown before the background save so the user sees progress; ShareBitmapTask turns
     * it off again on the main thread.
     */
    public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
        fragment.showLoading(true);
        ThreadPools.execute2(new ShareBitmapTask(fragment, bitmap, shareData));
    }

    public void onBitmapFailed(String s, View view, ImageLoadError brokenImageLoadingInfo) {
        // No share is attempted on failure; the toast lasts 2000 ms.
        ToastUtil.showToastRes(fragment.getContext(), R.string.data_null_tip, 2000);
    }
}
