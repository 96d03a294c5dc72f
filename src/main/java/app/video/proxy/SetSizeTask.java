/*
 * Runnable that captures a holder with a width and a height. When run, it forwards all three to
 * KewlPlayerVideoHolder.dispatchError.
 */
package app.video.proxy;

import com.app.kewlplayer.KewlPlayerVideoHolder;

public class SetSizeTask implements Runnable {
    public final KewlPlayerVideoHolder holder;
    public final int width;
    public final int height;

    public SetSizeTask(KewlPlayerVideoHolder holder, int width, int height) {
        this.holder = holder;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchError(this.holder, this.width, this.height);
    }
}
