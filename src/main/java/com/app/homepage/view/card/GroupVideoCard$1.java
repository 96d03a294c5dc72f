/*
 * Click handler that takes the current bitmap from the holder's screenshot view. It passes that
 * bitmap and the stored video to the card's statHelper, if one is set, always with position 0. The
 * capture is taken when tapped, so it shows whatever the view displays at that moment.
 */
package com.app.homepage.view.card;

import android.graphics.Bitmap;
import android.view.View;

import com.app.live.activity.VideoDataInfo;

class GroupVideoCard$1 implements View.OnClickListener {
    public final GroupVideoCard card;
    public final VideoDataInfo info;
    public final GroupVideoCard.GroupVideoHolder holder;

    public GroupVideoCard$1(GroupVideoCard card, GroupVideoCard.GroupVideoHolder holder, VideoDataInfo info) {
        this.card = card;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Bitmap capture = this.holder.videoShotImg.getCapture();
        if (this.card.statHelper != null) {
            this.card.statHelper.onVideoSelected(this.info, capture, 0);
        }

    }
}
