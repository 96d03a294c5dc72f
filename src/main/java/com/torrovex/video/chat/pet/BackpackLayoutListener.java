package com.torrovex.video.chat.pet;

import android.view.ViewTreeObserver;

/**
 * Once the backpack's slider is laid out: slides the backpack to the side of the dressed item
 * (suits left, backdrops right), once. The item's icon is kept for the slide's caller.
 */
public class BackpackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PetBackpackView backpackView;
    public final PetBackpackView.SlideDirection direction;
    public final String iconUrl;

    public BackpackLayoutListener(PetBackpackView backpackView, PetBackpackView.SlideDirection direction, String iconUrl) {
        this.backpackView = backpackView;
        this.direction = direction;
        this.iconUrl = iconUrl;
    }

    @Override
    public void onGlobalLayout() {
        if (backpackView.slider != null) {
            ViewTreeObserver observer = backpackView.slider.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(this);
            }
        }
        backpackView.slideTo(direction);
    }
}
