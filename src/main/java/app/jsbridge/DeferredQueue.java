/*
 * Pairs a handler with a list of tasks that DeferredRunnable parks there while ready is false.
 */
package app.jsbridge;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class DeferredQueue {
    public Handler handler;
    public List<Runnable> pending = new ArrayList<>();
    public boolean ready = false;
    
    public DeferredQueue(Handler handler) {
        this.handler = handler;
    }
}
