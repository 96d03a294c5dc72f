/*
 * Main-thread step run after the video is published, calling the helper's onShareStart on the
 * callback's fragment.
 */
package com.app.live.utils;

/**
 * 视频上传成功回调。
 */
public class UploadSuccessTask implements Runnable {
    public final VideoUploadCallback callback;

    public UploadSuccessTask(VideoUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.helper.onShareStart(callback.fragment);
    }
}
