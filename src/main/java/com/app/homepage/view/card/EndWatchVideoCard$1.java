package com.app.homepage.view.card;

import android.view.View;

import com.app.live.activity.VideoDataInfo;

/**
 * Click handler for EndWatchVideoCard, holding the video and position from the bind that created
 * it.
 */
class EndWatchVideoCard$1 implements View.OnClickListener {
    public final EndWatchVideoCard card;
    public final VideoDataInfo info;
    public final int position;

    public EndWatchVideoCard$1(EndWatchVideoCard card, VideoDataInfo info, int position) {
        this.card = card;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list's card listener (the end page's) opens the video as its event 37.
        if (this.card.cardListener != null) {
            this.card.cardListener.onEvent((byte) 37, this.info, this.position);
        }
    }
}
