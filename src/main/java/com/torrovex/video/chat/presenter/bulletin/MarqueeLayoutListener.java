/*
 * Builds and starts the bulletin animation once the layout has been measured. It picks the shop or
 * image background, computes the slide distance from the layout's right edge capped near the
 * screen edge, then creates slide-in and slide-out animators stored on the presenter. Only
 * slide-in starts here; MarqueeSlideEndListener starts slide-out.
 */
package com.torrovex.video.chat.presenter.bulletin;

import android.animation.ValueAnimator;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import app.callback.DensityUtil;

import android.view.animation.LinearInterpolator;

import com.app.livesdk.R;

public class MarqueeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LiveBullenInPresenter presenter;
    public final String imageUrl;
    public final boolean isShop;
    public final int scale;

    public MarqueeLayoutListener(LiveBullenInPresenter presenter, String imageUrl, boolean isShop, int scale) {
        this.presenter = presenter;
        this.imageUrl = imageUrl;
        this.isShop = isShop;
        this.scale = scale;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so later layout passes don't build new animators; each showMarquee call
        // adds a fresh listener.
        presenter.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int layoutWidth = presenter.layout.getWidth();
        int layoutLeft = presenter.layout.getLeft();
        Uri picUri = Uri.parse(imageUrl);
        // Shop bulletins use a drawable behind the marquee and hide the image; others clear that
        // background and load imageUrl into bgImage.
        if (isShop) {
            presenter.marquee.setBackgroundResource(R.drawable.bulletin_shop_round_bg);
            presenter.bgImage.setVisibility(View.INVISIBLE);
        } else {
            presenter.bgImage.setVisibility(View.VISIBLE);
            presenter.marquee.setBackgroundResource(0);
            presenter.bgImage.setImageURI(picUri);

        }

        int startLocation = layoutLeft + layoutWidth;
        // Example: left 30, width 1000, screen 1080 px, scale 3 gives start 1030 and cap 1080 - 60
        // = 1020, so the layout enters from 1020 px to the right and slides to 0 over 1 s.
        int endLocation = Math.min(startLocation, DensityUtil.getScreenWidth() - 20 * scale);
        presenter.slideInAnimator = new ValueAnimator();
        presenter.slideInAnimator.setInterpolator(new LinearInterpolator());
        presenter.slideInAnimator.setDuration(1000L);
        presenter.slideInAnimator.setFloatValues((float) endLocation, 0.0f);
        presenter.slideInAnimator.addUpdateListener(new MarqueeSlideUpdateListener(this));
        presenter.slideInAnimator.addListener(new MarqueeSlideEndListener(this));

        float endX = (float) Math.min(startLocation, DensityUtil.getScreenWidth() - 20 * scale);
        presenter.slideOutAnimator = new ValueAnimator();
        // Slide-out holds 2 s after it is started, then accelerates to minus the same distance in
        // 0.5 s.
        presenter.slideOutAnimator.setStartDelay(2000L);
        presenter.slideOutAnimator.setDuration(500L);
        presenter.slideOutAnimator.setFloatValues(0.0f, -endX);
        presenter.slideOutAnimator.setInterpolator(new AccelerateInterpolator());
        presenter.slideOutAnimator.addUpdateListener(new MarqueeFadeUpdateListener(this));
        presenter.slideOutAnimator.addListener(new MarqueeFadeEndListener(this));

        presenter.slideInAnimator.start();
    }
}
