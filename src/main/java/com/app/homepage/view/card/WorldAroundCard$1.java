/*
 * Click handler that opens live playback of one video, using the thumbnail bitmap captured at
 * click time. It then tells the card's optional videoDataCallback which video and index were
 * clicked, and reports the stream through cardHelper. The index given to the constructor reaches
 * only the callback; the report takes its position from the video itself.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import app.jsbridge.StatReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

class WorldAroundCard$1 implements View.OnClickListener {
    public final WorldAroundCard.WorldAroundHolder holder;
    public final Context context;
    public final VideoDataInfo info;
    public final int index;
    public final WorldAroundCard card;

    public WorldAroundCard$1(WorldAroundCard card, Context context, VideoDataInfo info, WorldAroundCard.WorldAroundHolder holder, int index) {
        this.card = card;
        this.context = context;
        this.info = info;
        this.holder = holder;
        this.index = index;

    }

    @Override
    public void onClick(View v) {
        LiveVideoPlayerFragment.startLiveWithIds(context, info, card.userManager, holder.shotView.getCapture()
                , 75, -1, card.cardFlag, card.loadState);
        // The callback is optional; playback and the report happen either way.
        if (card.videoDataCallback != null) {
            card.videoDataCallback.onVideoData(info, index);
        }
        VideoDataInfo videoData = info;
        byte type = card.cardHelper.resolveType(videoData, (byte) 0);
        // The report uses the video's showRank, narrowed to short, as the position, rather than
        // the index given to the constructor.
        card.cardHelper.reportStream("WorldAroundCard", 107, videoData.vid, videoData.userId, (short) videoData.showRank, (byte) 3, StatReporter.parseLabelId(videoData), StatReporter.getLabelName(videoData), type, (byte) 2);
    }
}
