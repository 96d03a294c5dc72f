/*
 * Click handler that starts live playback of the first video in a list it keeps, then reports the
 * stream view. It passes the card's userInfo, the thumbnail bitmap captured at click time, and the
 * card's flag and load state. It then resolves a type through the card's listHelper and reports
 * under the card's name, with the index narrowed to short and the video's label id and name.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import app.jsbridge.StatReporter;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

class VideoWorldCard$1 implements View.OnClickListener {
    public final Context context;
    public final WorldCurrentRankCard.WorldCurrentRankCardHolder holder;
    public final ArrayList list;
    public final int index;
    public final WorldCurrentRankCard card;

    public VideoWorldCard$1(WorldCurrentRankCard card, ArrayList list, Context context, WorldCurrentRankCard.WorldCurrentRankCardHolder holder, int index) {
        this.card = card;
        this.list = list;
        this.context = context;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list does nothing: no playback starts and no report is sent.
        if (null == list || list.size() <= 0) return;
        LiveVideoPlayerFragment.startLiveWithIds(context, (VideoDataInfo) list.get(0), card.userInfo,
                holder.currentShot.getCapture(), 106
                , -1, card.cardFlag, card.loadState);
        VideoDataInfo videoData = (VideoDataInfo) list.get(0);
        // The type is resolved from the same first video that was just launched, so playback and
        // report describe one item.
        byte type = card.listHelper.resolveType(videoData, (byte) 0);
        card.listHelper.reportStream("WorldCurrentRankCard", 106, videoData.vid, videoData.userId, (short) index, (byte) 3, StatReporter.parseLabelId(videoData), StatReporter.getLabelName(videoData), type, (byte) 2);
    }
}
