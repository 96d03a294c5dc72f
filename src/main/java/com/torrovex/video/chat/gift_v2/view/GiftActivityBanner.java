/*
 * Inflates a banner image with 4 dp rounded corners and centre-inside scaling, and reports taps on
 * it. The caller stores a GroupMeta with setGiftActivityInfo and a listener with
 * setOnBannerClickListener. A tap hands the most recently stored GroupMeta to that listener; when
 * no listener is set, the tap does nothing.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

import giftgroup.GroupMeta;

public class GiftActivityBanner extends FrameLayout {

    public FrescoImageWarpper image;
    public GroupMeta activityInfo;
    public BannerClickListener bannerClickListener;

    public GiftActivityBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftActivityBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this FrameLayout, so the image lookup below can find it.
        LayoutInflater.from(context).inflate(R.layout.gift_activity_banner, this, true);

        image = (FrescoImageWarpper) findViewById(R.id.gift_activity_banner_image);

        int corner = DensityUtil.dp2px(4);
        image.setRoundingRadii(corner, corner, corner, corner);
        GenericDraweeHierarchy genericDraweeHierarchy = image.getHierarchy();
        // The scale type is applied only when the image already has a hierarchy.
        if (genericDraweeHierarchy != null) {
            genericDraweeHierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    // activityInfo is still null here if no info was stored before the tap.
                    bannerClickListener.onBannerClick(activityInfo);
                }
            }
        });
    }

    public void setGiftActivityInfo(GroupMeta giftActivityInfo) {
        this.activityInfo = giftActivityInfo;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        bannerClickListener = listener;
    }

    public interface BannerClickListener {
        void onBannerClick(GroupMeta giftActivityInfo);
    }
}
