/*
 * Wraps a call to KewlPlayerVideoHolder.dispatchCompletion for one fixed holder as a Runnable, so
 * any executor can run it.
 */
package app.video.proxy;

import com.app.kewlplayer.KewlPlayerVideoHolder;

public class HolderStopTask implements Runnable {
    public final KewlPlayerVideoHolder holder;

    public HolderStopTask(KewlPlayerVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchCompletion(this.holder);
    }
}
