/*
 * Reacts when a banner view animation finishes by hiding the banner's emoji text and then asking
 * the banner to scroll its users. Start and repeat events are ignored.
 */
package com.app.user.view;

import android.view.View;
import android.view.animation.Animation;

public class BannerAnimationListener implements Animation.AnimationListener {

    public final SeyHiBannersAnamition banner;

    public BannerAnimationListener(SeyHiBannersAnamition banner) {
        this.banner = banner;
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // INVISIBLE rather than GONE keeps the text's space in the layout.
        banner.emojiText.setVisibility(View.INVISIBLE);
        banner.scrollUsers();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }




}
