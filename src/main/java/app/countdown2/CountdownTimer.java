/*
 * Runs a countdown on the main thread's Handler: each message 1 computes the time left until
 * stopTimeMillis, on the elapsedRealtime clock, calls dispatchTick, and sends the next message 1
 * so ticks stay on countDownInterval boundaries. dispatchTick advances the shared server clock by
 * one, shows the remaining seconds of the first unfinished queued treasure message, and, when the
 * countdown's changed flag is set, notifies its observers. handleMessage reads stopTimeMillis and
 * the cancelled and paused flags under the timer's lock, so stopTimeMillis must be set before the
 * first message 1 is sent.
 */
package app.countdown2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.torrovex.video.chat.presenter.treasurependant.PendantPresenterListener;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantPresenter;
import com.torrovex.video.chat.presenter.treasurependant.TreasurePendantQueue;

import java.util.Iterator;
import java.util.Map;
import java.util.Observer;

public class CountdownTimer {
    public final long millisInFuture;
    public final long countDownInterval;
    /**
     * Deadline on the SystemClock.elapsedRealtime clock; the tick handler stops rescheduling once
     * it is reached.
     */
    public long stopTimeMillis;
    public long pauseTimeMillis;
    public boolean cancelled = false;
    public boolean paused = false;
    public boolean running = false;
    public TickListener target;

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * target must be an ObservableCountdown and a non-null callback must be a
     * PendantPresenterListener; any other type throws ClassCastException here.
     */
    public static void dispatchTick(CountdownTimer timer, long millisUntilFinished) {
        if (timer.target != null) {
            ObservableCountdown observableCountdown = (ObservableCountdown)timer.target;
            ObservableCountdown.TickCallback callback = observableCountdown.callback;
            if (null !=callback) {
                PendantPresenterListener listener = (PendantPresenterListener) callback;
                // lastServerTime is the shared server clock in seconds, advanced one second per
                // tick (1000 ms interval); endTime is on the same clock. Example: endTime 30 with
                // lastServerTime 25 shows 5.
                TreasurePendantPresenter.lastServerTime += 1L;
                TreasurePendantQueue queue = listener.presenter.messageQueue;
                // first queued message whose status is still below 2
                TreasurePendantQueue.TreasureMessage message = null;
                // Only a message with status below 2 is picked, so finished messages are skipped
                // and the queue head moves forward as each one expires.
                if (!queue.messages.isEmpty() && queue.size() > 0) {
                    Iterator<TreasurePendantQueue.TreasureMessage> iterator = queue.messages.iterator();
                    while (iterator.hasNext()) {
                        TreasurePendantQueue.TreasureMessage next = iterator.next();
                        if (next != null && next.status < 2) {
                            message = next;
                            break;
                        }
                    }
                }
                if (message != null) {
                    listener.presenter.pendantView.setText(message.endTime - TreasurePendantPresenter.lastServerTime);
                    // Status 2 marks the message finished, so the next tick picks the following
                    // message; the scroll to the reward message happens once per message.
                    if (message.endTime - TreasurePendantPresenter.lastServerTime <= 0L) {
                        message.status = 2;
                        listener.presenter.scrollToRewardMessage(false, message);
                    }
                    listener.presenter.refreshPendantView();
                }
            }
            // Observers are notified only while changed is set; the pendant update above runs on
            // every tick regardless.
            if (!observableCountdown.changed) {
                return;
            }
            ObservableCountdown.VisibleRange visibleRange = observableCountdown.visibleRange;
            for (Map.Entry<Observer, Object> entry : observableCountdown.observers.entrySet()) {
                final Observer observer = entry.getKey();
                if (null == observer) {
                    continue;
                }
                // The range is passed only when both positions are known (not -1); otherwise
                // observers get null.
                if (visibleRange.firstPosition > -1 && visibleRange.lastPosition > -1) {
                    observer.update(null, visibleRange);
                    continue;
                }
                observer.update(null, null);
            }

        }
    }

    public final Handler tickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Locks the timer so the cancelled and paused flags and stopTimeMillis are read
            // consistently with any code that changes them under the same lock.
            synchronized(CountdownTimer.this) {
                if (CountdownTimer.this.cancelled) {
                    return;
                }

                if (CountdownTimer.this.paused) {
                    // Drops queued ticks so none fire while paused; ticking only resumes if a new
                    // message 1 is sent.
                    removeMessages(1);
                    return;
                }

                final long millisLeft = CountdownTimer.this.stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0L) {
                    // Finished: no further message is sent, so the handler goes idle.
                    CountdownTimer.this.running = false;
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    dispatchTick(CountdownTimer.this, millisLeft);
                    // Time spent in dispatchTick is subtracted so ticks do not drift later by the
                    // work each one does.
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay = CountdownTimer.this.countDownInterval - tickDuration;
                    // Last partial interval: with 400 ms left and a 10 ms tick, the next message
                    // comes after 390 ms, at the deadline.
                    if (millisLeft < CountdownTimer.this.countDownInterval) {
                        delay = millisLeft - tickDuration;
                        if (delay < 0L) {
                            delay = 0L;
                        }
                    } else {
                        // A tick longer than the interval skips to the next boundary: interval
                        // 1000 and tick 2300 give -1300, then -300, then 700.
                        while(delay < 0L) {
                            delay += CountdownTimer.this.countDownInterval;
                        }
                    }

                    // Uses what = 1, the same code that removeMessages(1) clears on pause.
                    this.sendMessageDelayed(this.obtainMessage(1), delay);
                }

            }
        }
    };


   public interface TickListener {}
}
