/*
 * A single shared instance, reached through Holder.INSTANCE, tracks two ints, state and status,
 * each guarded by its own lock. valueListeners are told about state changes and listeners about
 * status changes, and every notification runs on the main thread. setTimedStatus sets status to 1
 * for a duration, then resetRunnable sets it back to 0. getStatus also reports 0 once the deadline
 * has passed, even if that runnable has not run yet.
 */
package app.util.state;

import android.os.Handler;
import android.os.Looper;

import app.logging.MainHandler;

import java.util.LinkedList;

public class StateNotifier {
    public LinkedList<StateListener> valueListeners = new LinkedList<>();
    public LinkedList<StateListener> listeners = new LinkedList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Object valueLock = new Object();
    public Object statusLock = new Object();
    /**
     * Posted through MainHandler when a timed status expires; it sets status to 0 and notifies
     * listeners.
     */
    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            status = 0;
            dispatchAll();
        }
    };
    /**
     * -1 means the value has never been set.
     */
    public int state = -1;
    public int status = -1;
    public long timeoutDeadline;

    private StateNotifier() {
    }

    public static class Holder {
        public static final StateNotifier INSTANCE = new StateNotifier();
    }

    public int getState() {
        synchronized (valueLock) {
            return state;
        }
    }

    public int getStatus() {
        synchronized (statusLock) {
            // a timed status falls back to 0 once its deadline has passed
            if (status == 1 && System.currentTimeMillis() >= timeoutDeadline) {
                status = 0;
            }
            return status;
        }
    }

    public final void notifyListener(StateListener listener) {
        // On the main thread, a listener runs at once while the caller still holds the lock; from
        // other threads, it is posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            listener.onChanged(this);
        } else {
            mainHandler.post(() -> listener.onChanged(this));
        }
    }

    public final void dispatchAll() {
        for (StateListener listener: listeners) {
            notifyListener(listener);
        }
    }

    public final void setState(int state) {
        synchronized (valueLock) {
            // Listeners hear only real changes; setting the current value again does nothing.
            if (this.state != state) {
                this.state = state;
                for (StateListener listener: valueListeners) {
                    notifyListener(listener);
                }
            }
        }
    }

    public final void setStatus(int status) {
        synchronized (statusLock) {
            if (this.status != status) {
                this.status = status;
                dispatchAll();
            }
        }
    }

    public void setTimedStatus(boolean active, long duration) {
        if (active && duration > 0) {
            // A status that is already timed has its pending reset cancelled, so only the newest
            // duration counts. Example: a 3000 ms call followed 1000 ms later by a 5000 ms call
            // resets about 6000 ms after the first call.
            if (status == 1) {
                MainHandler.removeCallbacks2(resetRunnable);
            }
            MainHandler.postDelayed2(resetRunnable, duration);
            timeoutDeadline = System.currentTimeMillis() + duration;
            setStatus(1);
        } else {
            setStatus(0);
        }
    }
}
