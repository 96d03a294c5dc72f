package com.torrovex.video.chat.pet;

import android.view.ViewTreeObserver;

/**
 * Waits for the backpack's slider to be laid out (its width is known then), once, and then turns the
 * backpack to the side of the decoration in use and previews that decoration's icon.
 */
public class BackpackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PetBackpackView backpackView;
    public final PetBackpackView.SlideDirection direction;
    public final String icon;

    public BackpackLayoutListener(PetBackpackView backpackView, PetBackpackView.SlideDirection direction, String icon) {
        this.backpackView = backpackView;
        this.direction = direction;
        this.icon = icon;
    }

    @Override
    public void onGlobalLayout() {
        if (backpackView.slider != null) {
            backpackView.slider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        backpackView.slideTo(direction);
        if (direction == PetBackpackView.SlideDirection.LEFT) {
            backpackView.loadIcons(icon, "");
        } else {
            backpackView.loadIcons("", icon);
        }
    }
}
