/*
 * Stand-in for the recorder's FLV packet sender (the push of the encoded stream to the live server, which is
 * not rebuilt here): it keeps the packets it is given in its pool and sends none of them.
 */
package com.ralviria.recordlib.service.core;

import java.util.ArrayDeque;

public class KsyRecordSender {
    private final ArrayDeque<KSYFlvData> pool = new ArrayDeque<>();

    /** Queues one FLV tag of the given kind (type 6 = video; isConfiguration for sequence headers). */
    public synchronized void addToQueue(KSYFlvData data, int type, boolean isConfiguration) {
        if (data != null) pool.addLast(data);
    }

    /** The packets still waiting in the pool. */
    public synchronized long getPoolPackNumber() {
        return pool.size();
    }
}
