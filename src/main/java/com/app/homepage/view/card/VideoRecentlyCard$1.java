/*
 * Click handler for a recent-video card. It keeps the card, the clicked video and its list
 * position, and on click passes them to the card's statHelper with no bitmap, if a statHelper is
 * set.
 */
package com.app.homepage.view.card;

import android.view.View;

import com.app.live.activity.VideoDataInfo;

class VideoRecentlyCard$1 implements View.OnClickListener {
    public final VideoDataInfo info;
    public final int position;
    public final VideoRecentlyCard card;

    public VideoRecentlyCard$1(VideoRecentlyCard card, VideoDataInfo info, int position) {
        this.card = card;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (this.card.statHelper != null) {
            this.card.statHelper.onVideoSelected(this.info, null, this.position);
        }
    }
}
