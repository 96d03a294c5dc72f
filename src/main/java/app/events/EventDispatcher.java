/*
 * Fans one dispatch out over a list of LazyLoadTask listeners. Each listener's loadFlags chooses
 * whether it runs inline on the caller's thread or is wrapped in a DispatchTask and handed to
 * ThreadPools.execute2. DispatchTask carries the same string and int that dispatch received, so
 * both paths call loadIfNeeded with the same arguments. getDefault only forwards to the EventBus
 * library's shared default bus.
 */
package app.events;

import android.os.SystemClock;

import app.bootstrap.LazyLoadTask;
import app.letter.chat.TaskHolder;
import app.logging.ThreadPools;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.List;

import de.greenrobot.event.EventBus;

public class EventDispatcher {

    public EventDispatcher() {

    }

    /** The app's event bus, which screens and managers post their events to. */
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public void dispatch(String what, int resultCode) {
        long startTime = SystemClock.uptimeMillis();
        TaskHolder holder = new TaskHolder(3);
        // The list comes from the payload of a TaskHolder built with 3. The cast checks only that
        // the payload is a List, so an element of another type fails inside the loop below.
        List<LazyLoadTask> loadLists = (List<LazyLoadTask>) holder.payload;
        if (loadLists == null) {
            return;
        }

        for (LazyLoadTask listener : loadLists) {
            // 标志为2时在当前线程直接执行，否则交给线程池
            if (listener.loadFlags == 2) {
                listener.loadIfNeeded(what, resultCode);
            } else {
                ThreadPools.execute2(new DispatchTask(listener, what, resultCode));
            }
        }
        long endTime = SystemClock.uptimeMillis();
        loadLists.size();
    }

    public static class DispatchTask implements Runnable {
        public LazyLoadTask listener;
        public String message;
        public int argument;

        public DispatchTask(LazyLoadTask listener, String message, int argument) {
            this.listener = listener;
            this.message = message;
            this.argument = argument;
        }

        @Override
        public void run() {
            try {
                // Any Throwable, errors included, stops here and is only logged at debug level.
                listener.loadIfNeeded(message, argument);
            } catch (Throwable e) {
                LogHelper.d("a", "background run exception: " + e);
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
