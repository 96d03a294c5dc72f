package lib.app.track;

import base.app.stats.EventTracker;

/**
 * The tracking of a short video report by its reason type, run on a worker after the report was
 * taken. No tracking event of the report types is named anywhere, so nothing is sent.
 */
public class ReportTypeTask implements Runnable {

    public final EventTracker tracker;
    public final int typeCode;
    public final String feedId;

    public ReportTypeTask(EventTracker tracker, int typeCode, String feedId) {
        this.tracker = tracker;
        this.typeCode = typeCode;
        this.feedId = feedId;
    }

    @Override
    public void run() {
    }
}
