/*
 * Click handler for a living-item card. When a video is set, it reports the video id through
 * HostSetUtils if the owning card has hostSetEnabled, then opens LiveVideoPlayerFragment with the
 * card's leftStatus and rightStatus. Event 4005 is reported on every click, including when video
 * is null.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import base.app.home.view.card.LivingItemCard;
import base.app.stats.EventTracker;
import base.live.host.room.setting.HostSetUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

public class PersonalLivingItemCard$1 implements View.OnClickListener {
    /**
     * All three are fixed at construction, so the handler acts on the video and context captured
     * when it was created.
     */
    public final Context context;
    public final LivingItemCard owner;
    public final VideoDataInfo video;

    public PersonalLivingItemCard$1(LivingItemCard livingItemCard, VideoDataInfo videoDataInfo, Context context) {
        this.owner = livingItemCard;
        this.video = videoDataInfo;
        this.context = context;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        VideoDataInfo videoDataInfo = this.video;
        if (videoDataInfo != null) {
            if (this.owner.hostSetEnabled) {
                HostSetUtils.report(videoDataInfo.getVideoId(), 1);
            }
            Context context = this.context;
            VideoDataInfo videoDataInfo2 = this.video;
            BaseCard card = this.owner;
            LiveVideoPlayerFragment.launch(context, videoDataInfo2, null, null, 2, -1, card.leftStatus, card.rightStatus);
        }
        EventTracker.report(4005);
    }
}
