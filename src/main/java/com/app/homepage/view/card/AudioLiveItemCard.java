package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

import app.counter.VideoEntry;
import app.homepage.card.VideoCardListener;

/**
 * A live audio room in the audio list (rank 1 of list "112"): drawn like a featured video cell;
 * a tap goes to {@link #cardClickListener}, which the audio list sets, else to the stat helper.
 */
public class AudioLiveItemCard extends VideoFeatureCard {

    public VideoCardListener cardClickListener;

    @Override
    public void bindItemView(final View itemView, final VideoEntry entry, final int position, final Context context) {
        super.bindItemView(itemView, entry, position, context);
        if (cardClickListener == null || entry == null) {
            return;
        }
        ArrayList<VideoDataInfo> videos = entry.videos;
        if (videos == null || videos.isEmpty()) {
            return;
        }
        final VideoDataInfo info = videos.get(0);
        final VideoCardListener listener = cardClickListener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoSelected(info, null, position);
            }
        });
    }
}
