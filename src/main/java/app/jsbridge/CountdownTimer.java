/*
 * Counts down on the main looper: start stamps an elapsed-realtime deadline and posts message 1,
 * and each message then finishes, waits out a final partial interval, or ticks and re-posts
 * itself. cancel sets paused and drops queued messages; it and the handler both lock the timer, so
 * a message already running completes before cancel takes effect.
 */
package app.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    public long finishTime;
    public boolean paused = false;
    
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized(CountdownTimer.this) {
                if (paused) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0L) {
                    onFinish();
                    return;
                }
                
                // With less than one interval left no tick is sent; the handler waits for the
                // remainder, and the next message calls onFinish.
                if (millisLeft < countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                    return;
                }
                
                long timeBeforeTick = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                long timeAfterTick = SystemClock.elapsedRealtime();
                long timeElapsed = timeAfterTick - timeBeforeTick;

                // Subtracting the tick's own duration keeps ticks on schedule; if onTick ran
                // longer than an interval, whole intervals are added back, so interval 1000 and a
                // 2300 ms tick go from -1300 to -300 to a 700 ms delay.
                long delay = countDownInterval - timeElapsed;

                while (delay < 0L) {
                    delay += countDownInterval;
                }

                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    };
    
    public abstract void onTick(long millisUntilFinished);
    
    public abstract void onFinish();
    
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }
    
    public final synchronized void cancel() {
        paused = true;
        handler.removeMessages(1);
    }
    
    public long getMillisUntilFinished() {
        // Not synchronized; returns 0 after cancel or for a non-positive duration, and clamps to 0
        // once the deadline has passed.
        if (paused || millisInFuture <= 0L) {
            return 0L;
        }
        
        long remaining = finishTime - SystemClock.elapsedRealtime();
        return remaining > 0L ? remaining : 0L;
    }
    
    public final synchronized CountdownTimer start() {
        paused = false;
        if (millisInFuture <= 0L) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
        return this;
    }
}
