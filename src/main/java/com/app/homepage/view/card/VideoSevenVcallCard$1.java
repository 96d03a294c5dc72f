/*
 * Click handler for a video card. At click time it grabs the bitmap currently shown in the
 * holder's thumbnail and hands it, with the video and its position, to the card's statHelper if
 * one is set.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;

class VideoSevenVcallCard$1 implements View.OnClickListener {
    public final int pos;
    public final VideoDataInfo info;
    public final VideoSevenVcallCard.VideoSevenVcallCardHolder holder;
    public final VideoSevenVcallCard card;

    public VideoSevenVcallCard$1(VideoSevenVcallCard card, VideoSevenVcallCard.VideoSevenVcallCardHolder holder, VideoDataInfo info, int pos) {
        this.card = card;
        this.holder = holder;
        this.info = info;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = holder.shotImage.getCapture();
        if (this.card.statHelper != null) {
            this.card.statHelper.onVideoSelected(info, bitmap, pos);
        }
    }
}
