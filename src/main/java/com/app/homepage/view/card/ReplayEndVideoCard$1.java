/*
 * Handles a tap on a replay-end video card. It fetches the video's capture image through
 * ImageUtils.getMemoryCachedBitmap, then hands the video, that bitmap and the bound index to the
 * card's statHelper.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;

class ReplayEndVideoCard$1 implements View.OnClickListener {

    public final ReplayEndVideoCard card;
    public final VideoDataInfo currentVideo;
    public final int index;

    public ReplayEndVideoCard$1(ReplayEndVideoCard replayEndVideoCard, VideoDataInfo videoDataInfo, int i) {
        this.card = replayEndVideoCard;
        this.currentVideo = videoDataInfo;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String str = this.currentVideo.videoCapture;
        boolean debug = CommonsSDK.debugEnabled;
        Bitmap bitmap = ImageUtils.getMemoryCachedBitmap(str, -1, -1);
        // statHelper is read at click time. When it is null, the tap has no effect.
        if (this.card.statHelper != null) {
            this.card.statHelper.onVideoSelected(this.currentVideo, bitmap, this.index);
        }
    }
}
