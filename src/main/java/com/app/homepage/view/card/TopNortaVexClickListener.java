package com.app.homepage.view.card;

import android.view.View;

import base.app.stats.EventTracker;

/**
 * Click handler for the guard layout. It passes the card's refKey and refSource when clicked, not
 * when created.
 */
public class TopNortaVexClickListener implements View.OnClickListener {
    private final PersonalTopNortaVex card;
    public TopNortaVexClickListener(PersonalTopNortaVex card) {
        this.card = card;
    }
    @Override
    public void onClick(View v) {
        // Report code 4006 is the same one used for the guardian clicks in PersonalTopNortaVex.
        card.reportEvent(card.refKey, card.refSource);
        EventTracker.report(4006);
    }
}
