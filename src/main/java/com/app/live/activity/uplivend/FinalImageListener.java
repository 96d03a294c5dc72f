/*
 * Ends the rank card's image swap: when the second image has finished loading, it is shown and the
 * first image view is hidden, with each step skipped if its view is null.
 */
package com.app.live.activity.uplivend;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.facebook.drawee.controller.BaseControllerListener;

public class FinalImageListener extends BaseControllerListener {

    public final NewUpLiveEndAdpater.RankViewHolder holder;

    public FinalImageListener(NewUpLiveEndAdpater.RankViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (holder.rankImage2 != null) {
            holder.rankImage2.setVisibility(View.VISIBLE);
        }
        if (holder.rankImage1 != null) {
            holder.rankImage1.setVisibility(View.GONE);
        }
    }

}
