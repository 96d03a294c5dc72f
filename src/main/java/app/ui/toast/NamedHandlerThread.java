package app.ui.toast;

import android.os.HandlerThread;

/**
 * A HandlerThread that always carries a name, so that it can be told apart in traces.
 */
public class NamedHandlerThread extends HandlerThread {
    public NamedHandlerThread(String name) {
        super(name);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
