/*
 * TimerTask that runs one reportStats pass for its service on the Timer's own thread.
 */
package app.report;

import java.util.TimerTask;

public class ReportTimerTask extends TimerTask {

    public final ReportService service;

    public ReportTimerTask(ReportService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ReportService.reportStats(this.service);
    }

}
