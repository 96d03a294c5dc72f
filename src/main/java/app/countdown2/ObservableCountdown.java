/*
 * A CountdownTimer fixed at 1000 ms ticks that is its own tick target, and that holds the
 * callback, changed flag, visible range and observers dispatchTick reads.
 */
package app.countdown2;

import java.util.Observer;
import java.util.WeakHashMap;

/**
 *支持 ViewHolder 回调
 */

public class ObservableCountdown extends CountdownTimer implements CountdownTimer.TickListener {
    public volatile boolean changed;
    public TickCallback callback;
    public final VisibleRange visibleRange = new VisibleRange();
    public static class VisibleRange{
        /**
         * -1 means no position is known yet.
         */
        public int firstPosition = -1;
        public int lastPosition = -1;
    }
    /**
     * Weak keys let an observer drop out once nothing else holds it; the values are not read.
     */
    public final WeakHashMap<Observer,Object> observers = new WeakHashMap<>();
    public ObservableCountdown(long millisInFuture) {
        super(millisInFuture, 1000);
        target = this;
    }
    public interface TickCallback {

    }
}
