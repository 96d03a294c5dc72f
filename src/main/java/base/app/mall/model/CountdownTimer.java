package base.app.mall.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Ticks on the main thread once per interval from start() until stop(); the mall pages count the
 * products' expirations down by one on each tick.
 */
public abstract class CountdownTimer {
    /** A page that follows the mall's shared tick. */
    public interface Listener {
        void onCountdownTick(long time);
    }

    /** EventBus form of one tick, for screens that are not pages of the mall. */
    public static class Tick {
        public final long time;

        public Tick(long time) {
            this.time = time;
        }
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;

    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            onCountdownTick(System.currentTimeMillis());
            handler.postDelayed(this, interval);
        }
    };

    public CountdownTimer(long interval) {
        this.interval = interval;
    }

    /** Called once per interval with the time of the tick (ms). */
    public abstract void onCountdownTick(long time);

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tickTask, interval);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tickTask);
    }
}
