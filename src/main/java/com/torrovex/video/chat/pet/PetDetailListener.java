package com.torrovex.video.chat.pet;

/**
 * The pet detail list's callback: the detail view whose list the header redraws.
 */
public class PetDetailListener implements PetDetailView.DetailCallback {
    public final PetDetailView detailView;

    public PetDetailListener(PetDetailView detailView) {
        this.detailView = detailView;
    }
}
