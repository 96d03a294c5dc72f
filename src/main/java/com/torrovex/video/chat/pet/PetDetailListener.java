package com.torrovex.video.chat.pet;

/** The detail list's callback: lets the list's head row reach the detail view it sits in. */
public class PetDetailListener implements PetDetailView.DetailCallback {
    public final PetDetailView detailView;

    public PetDetailListener(PetDetailView detailView) {
        this.detailView = detailView;
    }
}
