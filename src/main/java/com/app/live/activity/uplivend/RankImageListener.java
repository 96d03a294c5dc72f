/*
 * Continues the rank card's image sequence. Once the first image has loaded as an animation, it
 * watches the frames, and at the last one it stops playback and loads the second image into
 * rankImage2, handing off to FinalImageListener.
 */
package com.app.live.activity.uplivend;

import android.graphics.drawable.Animatable;
import android.view.View;

import android.util.Pair;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public class RankImageListener extends BaseControllerListener {


    public final NewUpLiveEndAdpater.RankViewHolder holder;
    public final Pair<String, String> imageUrls;

    public RankImageListener(NewUpLiveEndAdpater.RankViewHolder holder, Pair<String, String> imageUrls) {
        this.holder = holder;
        this.imageUrls = imageUrls;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        // A still image yields no animatable, so the sequence ends here and only the first image
        // stays.
        if (animatable == null) {
            return;
        }
        AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
        animatedDrawable2.setAnimationListener(new BaseAnimationListener() {
            @Override
            public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
                int frameCount = drawable.getFrameCount();
                if (frameCount <= 0) return;
                // The last frame index is frameCount - 1, so with 30 frames the switch happens at
                // frame 29. A count of zero or less is ignored.
                frameCount -= 1;
                if (frameNumber >= frameCount) {
                    drawable.stop();
                    if (holder.rankImage2 != null) {
                        holder.rankImage2.setVisibility(View.VISIBLE);
                        holder.rankImage2.loadUriIfChanged(holder.rankImage2.buildUrl(imageUrls.second), new FinalImageListener(holder));
                    }
                }
            }
        });
    }

}
