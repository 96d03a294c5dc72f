/*
 * Main-thread step run after a failed upload: it calls the helper's onShareStart on the fragment
 * and shows a short "failed" toast.
 */
package com.app.live.utils;

import app.ui.toast.ToastUtils;

/**
 * 视频上传失败。
 */
public class UploadFailureTask implements Runnable {
    public final VideoUploadCallback callback;

    public UploadFailureTask(VideoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.helper.onShareStart(callback.fragment);
        ToastUtils.showText(callback.fragment.getActivity(), "failed", 1);
    }
}
