package com.app.live.activity.fragment;

/**
 * Posted once the eat-game share page's player area is laid out: builds the preview player.
 */
public class InitPlayerTask implements Runnable {
    public final EatGameShareFragment fragment;

    public InitPlayerTask(EatGameShareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.initPlayerHolder2();
        }
    }
}
