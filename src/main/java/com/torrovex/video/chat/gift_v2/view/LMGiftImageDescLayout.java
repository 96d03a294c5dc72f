/*
 * Shows a gift's tip banner image and scrolling tip text over the gift's tip background color.
 * setData binds a selected gift and hides the view when there is no gift or its tip is not
 * complete. It never makes the view visible itself, so callers must show it. onVisibilityChanged
 * restarts the marquee when the view becomes visible and stops it otherwise.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.MediaUtils;
import app.gift.QuadeLioModel;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.leaderboard.SimpleMarqueeView;

public class LMGiftImageDescLayout extends ConstraintLayout {
    public LMCommonImageView bannerImage;
    public SimpleMarqueeView marqueeView;

    public interface GiftDescImageListener {

    }

    public LMGiftImageDescLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMGiftImageDescLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.lm_dressgift_tip_layout, this);

        bannerImage = findViewById(R.id.lm_dress_image_banner);
        marqueeView = findViewById(R.id.lm_dress_tv_tips);

    }

    /**
     * Called when this view or one of its ancestors changes visibility, so hiding a parent also
     * stops the marquee. Stopping before starting means each start begins from a stopped marquee.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (marqueeView == null) {
            return;
        }

        if (visibility == View.VISIBLE) {
            marqueeView.stopScroll();
            marqueeView.tryStartScroll();
        } else {
            marqueeView.stopScroll();
        }
    }

    /**
     * Last gift passed to setData, kept even when it is null or has no complete tip.
     */
    public QuadeLioModel.PanelHost selectedGift;

    public void setOnGiftDescImageLayoutListener(GiftDescImageListener listener) {

    }

    public void setData(QuadeLioModel.PanelHost gift) {

        selectedGift = gift;
        if (gift == null) {
            setVisibility(GONE);
            return;
        }

        GiftInfo giftInfo = null;
        // Hosts that are not GiftInfo are treated as GiftItem wrappers; a GiftItem with no gift
        // falls through to the hide branch.
        if(gift instanceof GiftInfo){
            giftInfo = (GiftInfo) gift;
        }else{
            giftInfo = ((GiftItem) gift).gift;
        }
        if(giftInfo != null && giftInfo.isTipComplete()){
            this.bannerImage.displayImage(giftInfo.tipBannerUrl, -1, null);
            this.marqueeView.setText(giftInfo.tipContent);
            // The restart is posted to the view's queue, so it runs after the current pass, once
            // the new text is set.
            marqueeView.post(new Runnable() {
                @Override
                public void run() {
                    marqueeView.stopScroll();
                    marqueeView.tryStartScroll();
                }
            });
            if(!TextUtils.isEmpty(giftInfo.tipBackgroundColor)){
                // A missing # is prepended before parsing, and a missing color leaves the previous
                // background in place.
                if(giftInfo.tipBackgroundColor.startsWith("#")){
                    int color = MediaUtils.parseColorOrDefault(giftInfo.tipBackgroundColor, R.color.transparent);
                    setBackgroundColor(color);
                }else{
                    int color = MediaUtils.parseColorOrDefault(CommonUtils2.newBuilderWith("#").append(giftInfo.tipBackgroundColor).toString(), R.color.transparent);
                    setBackgroundColor(color);
                }
            }
            return;
        }
        // Without a complete tip the marquee is stopped before hiding, so no scroll keeps running
        // on a gone view.
        marqueeView.stopScroll();
        setVisibility(View.GONE);
    }
}
