/*
 * Handles the publish server's reply for a PublishVidInfo. On success it tells the upload callback
 * the upload finished, copies tag data onto the returned FeedBO, stamps the timing fields, reports
 * the upload and hands the feed back. The failure results record a publish error.
 */
package com.app.shortvideo.presenter;

import app.api.ResultCallback;

import com.app.dynamic.presenter.bo.FeedBO;

public class PublishResultListener implements ResultCallback {

    public final PublishVidInfo info;

    public PublishResultListener(final PublishVidInfo info) {
        this.info = info;
    }

    @Override
    public void onResult(final int type, Object msg) {
        // Only type 1 with a FeedBO payload reaches onPublished. Type 2, or a success without a
        // FeedBO, ends in setError, and any other type is ignored.
        if (type == VidInfo.RESULT_STATUS_OK) {
            if (this.info.callback != null) {
                this.info.callback.onUploadFinished();
            }
            if (msg != null && msg instanceof FeedBO) {
                if (info.mentionTags != null || info.topicTags != null) {
                    // Tags and the anonymous flag are written onto the feed only when the post is
                    // private and at least one tag list is set.
                    if (info.isPrivate) {
                        ((FeedBO) msg).tags = info.mentionTags;
                        ((FeedBO) msg).topicTags = info.topicTags;
                        ((FeedBO) msg).anonymousFlag = info.isPrivate;
                    }
                }
                info.statusCode = "200";
                info.endTime = System.currentTimeMillis();
                info.totalDuration = info.endTime - info.startTime;
                info.endTime2 = System.currentTimeMillis();
                info.uploadDuration2 = info.endTime2 - info.startTime2;
                // Report type 1 marks a success, so reportUpload skips the network refresh it does
                // only for type 2.
                info.reportUpload(info.publishType, 1, info.videoId, info.videoSizeKb,
                        info.uploadDuration, info.uploadDuration2, "");
                if (info.callback != null) {
                    info.callback.onPublished((FeedBO) msg);
                }
            } else {
                info.setError(VidInfo.ErrorCode.PUBLISH_ERROR, VidInfo.ErrorCode.PUBLISH_ERROR.msg);
            }
        } else if (type == 2) {
            info.setError(VidInfo.ErrorCode.PUBLISH_ERROR, VidInfo.ErrorCode.PUBLISH_ERROR.msg);
        }
    }

}
