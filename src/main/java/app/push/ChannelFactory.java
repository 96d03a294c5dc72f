/*
 * Builds named loggers that share one event queue. The constructor mode decides which collections
 * the two untyped fields hold.
 */
package app.push;

import logging.LogFactory;
import logging.NamedLogger;
import logging2.SubstituteLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class ChannelFactory implements LogFactory {
    public boolean enabled;
    public Object entries;
    public Object pending;

    // Mode 1 holds a weak set and a list; mode 2 holds the logger map and the event queue.
    public ChannelFactory(int i) {
        // Any mode other than 1 or 2 leaves both fields null.
        if (i != 1) {
            if (i != 2) {
                return;
            }
            this.enabled = false;
            this.entries = new HashMap<>();
            this.pending = new LinkedBlockingQueue<>();
            return;
        }
        this.entries = Collections.newSetFromMap(new WeakHashMap<>());
        this.pending = new ArrayList<>();
    }

    /**
     * The casts assume mode 2. In mode 1, the set and the list would cause a ClassCastException.
     */
    public void reset() {
        ((Map) this.entries).clear();
        ((LinkedBlockingQueue) this.pending).clear();
    }

    /**
     * Returns the cached logger for a name, or creates one bound to the shared queue and the
     * current enabled value. The method is synchronized, so each name gets one logger.
     */
    @Override
    public synchronized NamedLogger getLogger(String str) {
        SubstituteLogger logger = (SubstituteLogger) ((Map) this.entries).get(str);
        if (logger == null) {
            logger = new SubstituteLogger(str, (LinkedBlockingQueue) this.pending, this.enabled);
            ((Map) this.entries).put(str, logger);
        }
        return logger;
    }
}
