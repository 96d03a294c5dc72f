/*
 * Runnable holding a holder and a boolean, which it passes to
 * KewlPlayerVideoHolder.dispatchLoading when run. Both values are fixed at construction.
 */
package app.video.proxy;

import com.app.kewlplayer.KewlPlayerVideoHolder;

public class SetFlagTask implements Runnable {
    public final KewlPlayerVideoHolder holder;
    public final boolean flag;

    public SetFlagTask(KewlPlayerVideoHolder holder, boolean flag) {
        this.holder = holder;
        this.flag = flag;
    }

    @Override
    public void run() {
        KewlPlayerVideoHolder.dispatchLoading(this.holder, this.flag);
    }
}
