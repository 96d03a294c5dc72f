package hosts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.analytics.EventReporter;

/**
 * Handler of the host-check report thread ("DNS-RPT"): a report posted to it as the message's
 * object is sent from that thread, away from the network and main threads.
 */
public class HostReportHandler extends Handler {

    public HostReportHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.obj instanceof EventReporter) {
            ((EventReporter) msg.obj).report();
        }
    }
}
