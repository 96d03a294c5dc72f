package com.app.game.pk.rendabex;

/**
 * The host control's match answers; its play-again timer and friend-PK end runnable act on
 * {@link #control}.
 */
public class HostMatchCallback {
    public final PKHostControl control;

    public HostMatchCallback(PKHostControl control) {
        this.control = control;
    }
}
