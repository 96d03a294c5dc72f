/*
 * Runs on the handler after a cancelled image request and only clears the entity's loadingImage
 * flag; the load callback is not notified.
 */
package com.app.game.eat;

public class CancelRunnable implements Runnable {
    public final ImageSubscriber subscriber;

    public CancelRunnable(ImageSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.foodEntity.loadingImage = false;
    }
}
