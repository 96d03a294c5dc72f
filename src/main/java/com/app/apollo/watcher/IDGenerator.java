package com.app.apollo.watcher;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Produces increasing int ids, starting at 1, from an atomic counter, retrying compare-and-set
 * until it succeeds.
 */
public class IDGenerator {

    private AtomicInteger ID;

    public IDGenerator() {
        ID = new AtomicInteger(0);
    }

    public int generateId() {
        for (;;) {
            int cur = ID.get();
            if (ID.compareAndSet(cur, cur + 1)) {
                return ID.get();
            }
        }
    }

}
