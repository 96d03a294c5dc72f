package com.app.kewlplayer;

/**
 * Posted once the first frame is rendered: the loading indicator of the holder goes away.
 */
public class LoadingStartTask implements Runnable {
    public final KewlPlayerVideoHolder holder;

    public LoadingStartTask(KewlPlayerVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchLoading(this.holder, false);
    }
}
