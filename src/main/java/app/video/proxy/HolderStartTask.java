/*
 * Wraps a call to KewlPlayerVideoHolder.dispatchPrepared for one fixed holder as a Runnable, so
 * any executor can run it.
 */
package app.video.proxy;

import com.app.kewlplayer.KewlPlayerVideoHolder;

public class HolderStartTask implements Runnable {
    public final KewlPlayerVideoHolder holder;

    public HolderStartTask(KewlPlayerVideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchPrepared(this.holder);
    }
}
