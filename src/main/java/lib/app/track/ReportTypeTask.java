package lib.app.track;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import base.app.stats.EventTracker;

/**
 * The tracking of a short video report by its reason type, run on a worker after the report was
 * taken: a kewl_report_sh row (the report dialog's table, ReportPresenter.sendReportStat) with the
 * feed as kid and the reason type as act.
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
        EventReporter event = new EventReporter("kewl_report_sh");
        event.setTrackEnabled(true);
        event.putParam("kid", feedId == null ? "" : feedId);
        event.params.put("act", typeCode);
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putParam("userid2", uid == null ? "" : uid);
        event.send();
    }
}
