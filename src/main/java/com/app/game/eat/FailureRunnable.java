/*
 * Runs on the handler after a failed image request: calls the load callback's onFailure when one
 * was given, then clears loadingImage so loadImage can start again.
 */
package com.app.game.eat;

public class FailureRunnable implements Runnable {
    public final ImageSubscriber subscriber;

    public FailureRunnable(ImageSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        FoodEntity.LoadCallback r = subscriber.callback;
        if (r != null) {
            r.onFailure();
        }
        // The flag is cleared only after onFailure returns, so a loadImage call made from inside
        // onFailure is still dropped.
        subscriber.foodEntity.loadingImage = false;
    }
}
