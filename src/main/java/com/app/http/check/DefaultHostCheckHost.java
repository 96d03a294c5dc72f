package com.app.http.check;

import android.os.Message;

import app.analytics.EventReporter;
import app.hostcheck.HostConfig;
import app.ui.toast.NamedHandlerThread;

import hosts.HostReportHandler;

/**
 * The app's host-check hooks; assigning it to hostDelegate is what switches HostChecker on.
 */
public class DefaultHostCheckHost implements HostChecker.HostCheckHost {


    public DefaultHostCheckHost() {
    }

    @Override
    public int threshold() {
        return 70;
    }

    /** Sends the failed host's counts from the report thread ("DNS-RPT"). */
    @Override
    public void reportFail(String host, int failCount, int requestCount, int type, String msg) {
        EventReporter reporter = EventReporter.createDefault("kewl_check_domain_fail");
        reporter.params.put("host", host);
        reporter.params.put("fail", Integer.valueOf(failCount));
        reporter.params.put("request", Integer.valueOf(requestCount));
        reporter.params.put("type", Integer.valueOf(type));
        reporter.params.put("msg", msg);
        if (HostChecker.sReportHandler != null) {
            Message message = Message.obtain(HostChecker.sReportHandler);
            message.obj = reporter;
            message.sendToTarget();
        } else {
            reporter.report();
        }
    }

    /** Makes sure the report thread runs before a check may report from it. */
    @Override
    public void prepareCheck() {
        if (HostChecker.sReportThread == null) {
            (HostChecker.sReportThread = new NamedHandlerThread("DNS-RPT")).start();
            HostChecker.sReportHandler = new HostReportHandler(HostChecker.sReportThread.getLooper());
        }
    }

    @Override
    public String checkHostUrl() {
        return HostConfig.getApiHost() + "/dns/v2/index";
    }
}
