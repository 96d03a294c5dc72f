/*
 * Receives the upload events for ShareHelper.onVideoShared: an error and a published feed each
 * post a task to the main thread through MainHandler, and that task uses the stored helper and
 * fragment, while messages are only logged and progress and the finished signal are ignored.
 */
package com.app.live.utils;

import androidx.fragment.app.Fragment;

import app.logging.MainHandler;
import com.app.dynamic.presenter.bo.FeedBO;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.util.LogHelper;

/**
 * 视频上传回调。
 */
public class VideoUploadCallback implements VidInfo.UploadCallback {
    public final ShareHelper helper;
    public final Fragment fragment;

    public VideoUploadCallback(ShareHelper helper, Fragment fragment) {
        this.helper = helper;
        this.fragment = fragment;
    }

    @Override
    public void onMessage(String msg) {
        // The message is logged under an onFileNotExist label whatever it says.
        LogHelper.d("share", "uploadVid onFileNotExist " + msg);
    }

    @Override
    public void onError(VidInfo.ErrorCode code) {
        LogHelper.d("share", "uploadVid onFailure ErrorCode " + code.toString());
        MainHandler.post2(new UploadFailureTask(this));
    }

    @Override
    public void onUploadFinished() {

    }

    @Override
    public void onPublished(FeedBO feed) {
        MainHandler.post2(new UploadSuccessTask(this));
    }

    @Override
    public void onProgress2(int permillage) {

    }
}
