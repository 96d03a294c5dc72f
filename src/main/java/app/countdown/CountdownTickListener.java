/*
 * Relays countdown ticks to the binder registered on the shared controller. Each tick saves the
 * remaining time into the bound data and shows it split across two text views. Finishing cancels
 * the timer, shows zeros and reports event 35 to the card's listener.
 */
package app.countdown;

import app.homepage.card.ResultCallback;
import app.homepage.card.HomeCardBinding;

import app.jsbridge.CountDownTimer2;

import com.app.homepage.view.card.CountryCard;

public class CountdownTickListener implements CountDownTimer2.CountDownListener {

    public final CountdownController holder;

    public CountdownTickListener(CountdownController holder) {
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        CountdownController.CountdownListener listener = holder.listener;
        if (listener != null) {
            // the only listener implementation is the card's countdown binder
            HomeCardBinding binder = (HomeCardBinding) listener;
            // The remaining time is saved back into the group's timestamp, which the next bind counts
            // down from, even when the text views are missing.
            binder.data.timestamp = millisUntilFinished;
            if (binder.titleView != null && binder.subtitleView != null) {
                // The timer gives milliseconds, so dividing by 1000 passes whole seconds to
                // formatTime. The first two colon-separated pieces fill the two views, and the
                // views stay unchanged if fewer than two pieces come back.
                String[] parts = CountDownTimer2.formatTime(millisUntilFinished / 1000L).split(":");
                if (parts.length >= 2) {
                    binder.titleView.setText(parts[0]);
                    binder.subtitleView.setText(parts[1]);
                }
            }
        }
    }

    @Override
    public void onFinish() {
        // Cancel runs before the listener check, so the timer stops even when no listener is set.
        holder.timer.cancel();
        CountdownController.CountdownListener listener = holder.listener;
        if (listener != null) {
            HomeCardBinding binder = (HomeCardBinding) listener;
            if (binder.titleView != null && binder.subtitleView != null) {
                binder.titleView.setText("00");
                binder.subtitleView.setText("00");
            }
            CountryCard card = binder.card;
            ResultCallback eventListener = card.listener;
            if (eventListener != null) {
                // This fires only when the card has a listener, passing the data and the rank of
                // the card's current item.
                eventListener.onEvent((byte) 35, binder.data, card.currentItem.rank);
            }
        }
    }
}
