/*
 * Collects the state around an instant message that failed to send and turns it into one
 * kewl_im_send_failed event, whose prepare() is then called. The constructor fixes the room, host,
 * kid mode and IM type. Callers set the connection flags, pendingMsgId and counters before calling
 * report().
 */
package com.torrovex.video.chat.activity;

import android.text.TextUtils;

import app.analytics.EventReporter;
import com.app.user.account.AccountManager2;

public class ImSendFailedReport {
    public String vid;
    public String hostId;
    public boolean kidMode;

    public boolean imType;
    public boolean imConnected;
    public boolean imJoined;

    public boolean rcConnected;
    public boolean rcJoined;

    public boolean netDisconnected;

    public String pendingMsgId;
    public long sendTime;
    public int retryCount;
    public int headCount;

    public ImSendFailedReport(String vid, String hostId, boolean kidMode, boolean imType) {
        this.vid = vid;
        this.hostId = hostId;
        this.kidMode = kidMode;
        this.imType = imType;
    }

    /**
     * Nothing is reported without a pending message id, whether it is null or empty.
     */
    public void report() {
        if (TextUtils.isEmpty(pendingMsgId))
            return;

        EventReporter reporter = EventReporter.createDefault("kewl_im_send_failed");
        // The 1/2 codes are not the same way round. imType and kid give 1 for true, while the
        // connection, join and netconn flags give 2 for true; for example, imConnected false gives
        // imconn 1.
        reporter.params.put("imtype", Integer.valueOf(imType ? 1 : 2));
        reporter.params.put("imconn", Integer.valueOf(imConnected ? 2 : 1));
        reporter.params.put("imjoin", Integer.valueOf(imJoined ? 2 : 1));
        reporter.params.put("rcconn", Integer.valueOf(rcConnected ? 2 : 1));
        reporter.params.put("rcjoin", Integer.valueOf(rcJoined ? 2 : 1));
        reporter.params.put("kid", Integer.valueOf(kidMode ? 1 : 2));
        reporter.params.put("netconn", Integer.valueOf(netDisconnected ? 2 : 1));
        reporter.putString("hostid", hostId != null ? hostId : "");
        reporter.putString("vid", vid != null ? vid : "");
        reporter.params.put("retrycount", Integer.valueOf(retryCount));
        reporter.params.put("headCount", Integer.valueOf(headCount));
        String userId = AccountManager2.INSTANCE.getUserId();
        reporter.putString("userid2", userId != null ? userId : "");
        reporter.prepare();

        // After each report, a second report() returns early until a new pendingMsgId is set;
        // headCount is kept.
        retryCount = 0;
        pendingMsgId = "";
    }

}
