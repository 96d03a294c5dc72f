/*
 * Click handler for WorldTitleCard. It acts only when the captured page position equals 3. It
 * drops clicks that CommonsSDK.isWithinThreshold flags for the card's sequenceId and stamps the
 * accepted click's time there. It then reports stat event 11 and launches GlobalListNewActivity
 * with the current time. All other positions ignore the click.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.View;

import com.app.live.utils.CommonsSDK;
import com.app.user.global.view.GlobalListNewActivity;

import java.util.Objects;

import app.config3.SharedHolder;
import app.jsbridge.AppNavigator;
import app.jsbridge.StatReporter;
import app.global.main.PagePosition;

class WorldTitleCard$1 implements View.OnClickListener {


    public final PagePosition pagePosition;
    public final Context context;
    public final WorldTitleCard card;

    public WorldTitleCard$1(WorldTitleCard card, PagePosition pagePosition, Context context) {
        this.card = card;
        this.pagePosition = pagePosition;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (3 == this.pagePosition.position) {
            // sequenceId is updated only when a click is accepted, so the next click is tested
            // against the last accepted one, not the last attempted one.
            if (CommonsSDK.isWithinThreshold(card.sequenceId))
                return;
            card.sequenceId = System.currentTimeMillis();
            StatReporter.reportActivity(11);
            AppNavigator navigator = SharedHolder.getInstance().store;
            long currentTimeMillis = System.currentTimeMillis();
            // Throws NullPointerException when the shared store is null, which stops the handler
            // before the activity launch.
            Objects.requireNonNull(navigator);
            GlobalListNewActivity.launch(this.context, currentTimeMillis);
        }
    }
}
