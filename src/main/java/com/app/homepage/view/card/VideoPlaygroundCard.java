/*
 * Adds to the feature card's binding. The parent binds the item view first; then the holder is
 * read from the view's tag, the entry becomes currentItem, video content is filled from the first
 * video, and a click listener reports the selection to statHelper with a thumbnail capture.
 * Entries without videos stop after the parent binding and the currentItem update.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.counter.VideoEntry;

import com.app.live.activity.VideoDataInfo;

public class VideoPlaygroundCard extends VideoFeatureCard {

    @Override
    public void bindItemView(View itemView, VideoEntry ve, final int position, Context c) {
        // The parent binds first, so the content and click listener set below take the place of
        // anything the parent set on those views.
        super.bindItemView(itemView, ve, position, c);

        Object tag = itemView.getTag();
        if (tag == null || !(tag instanceof VideoFeatureCardHolder)) {
            return;
        }
        final VideoFeatureCardHolder holder = (VideoFeatureCardHolder) tag;

        currentItem = ve;
        // Null or empty video lists return here, leaving only what the parent bound.
        if (ve.videos == null || ve.videos.size() <= 0) {
            return;
        }
        final VideoDataInfo info = ve.videos.get(0);

        bindVideoContent(holder, info, position);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is taken at click time from the holder's videoShot view.
                Bitmap bitmap = holder.videoShot.getCapture();

                if (statHelper != null) {
                    statHelper.onVideoSelected(info, bitmap, position);
                }
            }
        });
    }
}
