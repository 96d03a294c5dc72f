/*
 * Click handler for a rank head card. On click it opens live playback of the list's first video
 * with the card's userManager, the bitmap currently in the holder's shotView, and the card's flag
 * and load state. It then reports the stream under the head card's name, with the index narrowed
 * to short.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import app.jsbridge.StatReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

class VideoWorldHeadCard$1 implements View.OnClickListener {
    public final Context context;
    public final RankHeadCard.CurrentRankHolder holder;
    public final ArrayList list;
    public final int index;
    public final RankHeadCard card;

    public VideoWorldHeadCard$1(RankHeadCard card, ArrayList list, Context context, RankHeadCard.CurrentRankHolder holder, int index) {
        this.card = card;
        this.list = list;
        this.context = context;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens for a null or empty list: neither playback nor the report.
        if (null == list || list.size() <= 0) return;
        LiveVideoPlayerFragment.startLiveWithIds(context, (VideoDataInfo) list.get(0), card.userManager, holder.shotView.getCapture(), 106
                , -1, card.cardFlag, card.loadState);
        VideoDataInfo videoData = (VideoDataInfo) list.get(0);
        // The type is resolved from the same first video and passed to the report with its label
        // id and name.
        byte type = card.cardHelper.resolveType(videoData, (byte) 0);
        card.cardHelper.reportStream("WorldCurrentRankHeadCard", 106, videoData.vid, videoData.userId, (short) index, (byte) 3, StatReporter.parseLabelId(videoData), StatReporter.getLabelName(videoData), type, (byte) 2);
    }
}
