/*
 * Runnable that captures a holder with a width and a height. When run, it forwards all three to
 * KewlPlayerVideoHolder.dispatchInfo.
 */
package app.video.proxy;

import com.app.kewlplayer.KewlPlayerVideoHolder;

public class SetLayoutTask implements Runnable {
    public final KewlPlayerVideoHolder holder;
    public final int width;
    public final int height;

    public SetLayoutTask(KewlPlayerVideoHolder holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchInfo(this.holder, this.width, this.height);
    }
}
