package com.im.imtools;

import com.im.imhttp.IMHttpRequest;
import com.im.imlogic.IMMsg;

/**
 * Debug commands of the IM SDK: a message of sub type 101 (chatroom, private, event, group or
 * system) carries a test for this client to run (DNS lookup, HTTP request or ping), whose result
 * goes to the registered {@link IMDebugReportListener} with the command's {@link IMDebugContext}.
 */
public final class IMDebuger {

    /** Receives the results of the debug tests; set once by the app's chat manager. */
    public static volatile IMDebugReportListener mReportListener;

    private IMDebuger() {
    }

    /**
     * Takes a debug command message. The command's content keys are named nowhere in the tree, so
     * no test is run and nothing is reported.
     */
    public static void handle(IMMsg msg) {
    }

    /** Where and how one debug command's results are reported. */
    public static class IMDebugContext {
        /** Id of the command the results answer. */
        public int mCmdID;
        /** Whether the results also go to the analytics report. */
        public boolean mIsReportShence;
        /** URL the results are posted to, or empty. */
        public String mReportUrl;
        /** User the results are sent to as a private message, or empty. */
        public String mReportUID;
        /** Group the results are sent to as a group message, or empty. */
        public String mReportGID;
    }

    public interface IMDebugReportListener {

        void onIMReportDnsResult(boolean success, IMDebugContext context, String record, String host,
                                 String content, String[] ips, long delay);

        void onIMReportHttpRequest(boolean success, IMDebugContext context, IMHttpRequest.CMHttpMonitorData data);

        void onIMReportPingResult(boolean success, IMDebugContext context, IMPingTest.CMPingContext pinger);
    }
}
