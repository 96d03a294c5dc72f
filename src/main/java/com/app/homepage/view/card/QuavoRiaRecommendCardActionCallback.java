/*
 * Handles a tap on a recommendation tile's follow button by asking FollowManager for the opposite
 * of the owner's current follow state. It keeps the card, holder, video and context from bind
 * time. It hands the reply to a QuavoRiaRecommendCardFollowCallback built from the same four
 * objects.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import app.dialog.bind.FollowManager;
import app.live.ui.AnalyticsReporter;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountManager2;

class QuavoRiaRecommendCardActionCallback implements View.OnClickListener {
    public final QuavoRiaRecommendCard card;
    public final QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder holder;
    public final VideoDataInfo videoDataInfo;
    public final Context context;

    public QuavoRiaRecommendCardActionCallback(QuavoRiaRecommendCard card,
            QuavoRiaRecommendCard.QuavoRiaRecommendCardHolder holder, VideoDataInfo videoDataInfo, Context context) {
        this.card = card;
        this.holder = holder;
        this.videoDataInfo = videoDataInfo;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // If the holder, the video or the context is null, the tap does nothing: no dialog, no
        // request and no report.
        if (holder != null && videoDataInfo != null && context != null) {
            boolean followed = videoDataInfo.followed;
            // The loading dialog appears only when the context is a BaseActivity. Any other
            // context still sends the request, just without the dialog.
            if (context instanceof BaseActivity) {
                ((BaseActivity) context).showLoadingDialog();
            }
            // toggle the follow state of the video's owner
            FollowManager.sendFollowDefault(videoDataInfo.userId, !followed, new QuavoRiaRecommendCardFollowCallback(card, context, videoDataInfo, holder));
            // The report is sent only for a follow, when followed was false, and never for an
            // unfollow. followed is read before the request, and this method does not change
            // videoDataInfo.followed.
            if (!followed) {
                AnalyticsReporter.reportFollowAll(2, 8, videoDataInfo.userId, AccountManager2.INSTANCE.getUserId(), -1);
            }
        }
    }
}
