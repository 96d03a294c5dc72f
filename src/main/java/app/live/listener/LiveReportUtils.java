/*
 * Static helpers that turn live-stream failures, switch codes and session starts into
 * EventReporter analytics events, most with a matching debug log line. Error and switch codes are
 * translated into a source number or a main/sub code pair. Some routes first run a
 * ConnectivityChecker and report only from its callback, adding whether the check succeeded (1) or
 * failed (2) and how long it took. Every disconnect report ends in reportDisconnectDetail, which
 * also attaches the current account's area and country code. Null strings are sent as empty
 * strings.
 */
package app.live.listener;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;
import app.analytics.EventReporter;
import app.pay.CommonUtils2;
import app.jsbridge.ConnectivityChecker;
import com.app.user.account.AccountManager2;

public class LiveReportUtils {
    /**
     * Logs every argument except play_mode, then builds and sends an lm_live_disconnect event.
     */
    public static void reportDisconnectDetail(int role, String vid, int live_time, int video_type, int sdk_type, int main_code, int sub_code, int server_code, String reason, int dns_parsed, int google_connect_result, int google_connect_time, int video_status, int play_mode, int exitflag) {
        LogHelper.d("lm_live_disconnect", "role : " + role + ", vid : " + vid + ", live_time : " + live_time + ", video_type : " + video_type + ", sdk_type : " + sdk_type + ", main_code : " + main_code + ", sub_code : " + sub_code + ", server_code : " + server_code + ", reason : " + reason + ", dns_parsed : " + dns_parsed + ", google_connect_result : " + google_connect_result + ", google_connect_time : " + google_connect_time + ", video_status : " + video_status + ", exitflag : " + exitflag);
        // An empty or null vid skips the event entirely; only the log line above records such a
        // call.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        EventReporter builder = EventReporter.createDefault("lm_live_disconnect");
        builder.values.put("role", Integer.valueOf(role));
        if (vid == null) {
            vid = "";
        }
        builder.putString("vid", vid);
        builder.values.put("live_time", Integer.valueOf(live_time));
        builder.values.put("video_type", Integer.valueOf(video_type));
        builder.values.put("sdk_type", Integer.valueOf(sdk_type));
        builder.values.put("main_code", Integer.valueOf(main_code));
        builder.values.put("sub_code", Integer.valueOf(sub_code));
        builder.values.put("server_code", Integer.valueOf(server_code));
        builder.putString("reason", reason == null ? "" : reason);
        builder.values.put("dns_parsed", Integer.valueOf(dns_parsed));
        builder.values.put("google_connect_result", Integer.valueOf(google_connect_result));
        builder.values.put("google_connect_time", Integer.valueOf(google_connect_time));
        // report_source is fixed at 0 for every event built here.
        builder.values.put("report_source", 0);
        builder.values.put("video_status", Integer.valueOf(video_status));
        builder.values.put("play_mode", Integer.valueOf(play_mode));
        builder.putString("mobile_os", "android");
        // getCurrentAccount() is used directly, so an account must exist when this runs.
        String area = AccountManager2.INSTANCE.getCurrentAccount().area;
        builder.putString("area", area == null ? "" : area);
        String countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
        builder.putString("country_code", countryCode == null ? "" : countryCode);
        // exitflag is added last, through putIntAndRun, which receives the builder; no separate
        // send call follows.
        CommonUtils2.putIntAndRun(exitflag, builder.values, "exitflag", builder);
    }

    /**
     * Sends a kewl_80007 event only from the connectivity callback, so the event is asynchronous
     * and its timing depends on the checker. cgoogle is "1" on success or "2" on failure, tgoogle
     * is the contact time as a long, and dns_parsed is passed through as parsed_dns.
     */
    public static void reportKewlError(int source, final String vid, final int dns_parsed) {
        ConnectivityChecker connectivityChecker = new ConnectivityChecker();
        connectivityChecker.checkConnectivity(new ConnectivityChecker.ConnectivityCallback() {
            @Override // app.jsbridge.ConnectivityChecker.ConnectivityCallback
            public void onResult(boolean success, long contactTime) {
                EventReporter builder = EventReporter.createDefault("kewl_80007");
                builder.values.put("source", Integer.valueOf(source));
                builder.putString("cgoogle", success ? "1" : "2");
                builder.values.put("tgoogle", Long.valueOf(contactTime));
                // pinggoogle is sent empty on both kewl_80007 paths.
                builder.putString("pinggoogle", "");
                String str = vid;
                if (str == null) {
                    str = "";
                }
                builder.putString("vid", str);
                builder.values.put("parsed_dns", Integer.valueOf(dns_parsed));
                builder.send();
            }
        });
    }

    /**
     * Synchronous form of reportKewlError: no connectivity check runs. cgoogle and tgoogle are
     * both the string "0", whereas tgoogle is a long on the async path, and parsed_dns is fixed at
     * 1.
     */
    public static void reportKewlErrorSimple(int source, String vid) {
        EventReporter builder = EventReporter.createDefault("kewl_80007");
        builder.values.put("source", Integer.valueOf(source));
        builder.putString("cgoogle", "0");
        builder.putString("tgoogle", "0");
        builder.putString("pinggoogle", "");
        if (vid == null) {
            vid = "";
        }
        builder.putString("vid", vid);
        builder.values.put("parsed_dns", Integer.valueOf(1));
        builder.send();
    }

    /**
     * Maps an error code to a kewl_80007 source and decides whether a connectivity check runs
     * first. Codes 2, 5, 6 and 13 take the checked route, with sources 2, 3, 3 and 10; parsed_dns
     * is 0 for code 5 and 1 for the others. Codes 0, 1, 3, 7, 12 and 14 report at once, as sources
     * 0, 4, 5, 1, 9 and 11.
     */
    public static void reportErrorCode(int errorCode, String vid) {
        if (errorCode != 0) {
            if (errorCode != 1) {
                if (errorCode != 2) {
                    if (errorCode != 3) {
                        if (errorCode != 5) {
                            if (errorCode != 6) {
                                if (errorCode != 7) {
                                    switch (errorCode) {
                                        case 12:
                                            reportKewlErrorSimple(9, vid);
                                            return;
                                        case 13:
                                            reportKewlError(10, vid, 1);
                                            return;
                                        case 14:
                                            reportKewlErrorSimple(11, vid);
                                            return;
                                        default:
                                            // Any unmatched code is offset by 100; for example,
                                            // code 4 becomes source 104 and code 9 becomes 109.
                                            reportKewlErrorSimple(errorCode + 100, vid);
                                            return;
                                    }
                                }
                                reportKewlErrorSimple(1, vid);
                                return;
                            }
                            reportKewlError(3, vid, 1);
                            return;
                        }
                        reportKewlError(3, vid, 0);
                        return;
                    }
                    reportKewlErrorSimple(5, vid);
                    return;
                }
                reportKewlError(2, vid, 1);
                return;
            }
            reportKewlErrorSimple(4, vid);
            return;
        }
        reportKewlErrorSimple(0, vid);
    }

    /**
     * Translates a switch code into a disconnect report with role 0, video_status 0, and
     * serverDelay as server_code. Code 12, and any code outside 0 to 15, sends nothing.
     */
    public static void reportSwitch(String vid, int videoCreateTime, int videoType, int sdkType, int switchCode, int serverDelay, String reason, int playMode, int exitflag) {
        switch (switchCode) {
            // Main/sub pairs: 0 gives 1/0; 1, 2 and 3 give 2/2, 2/4 and 2/3; 4, 7 to 11, 13 and 14
            // give main 3 with subs 1, 5, 7, 6, 8, 9, 2 and 10; 15 gives 4/1.
            case 0:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 1, 0, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 1:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 2, 2, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 2:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 2, 4, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 3:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 2, 3, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 4:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 1, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 5:
                // Codes 5 and 6 both send 3/3, but only after a connectivity check, and differ
                // only in dns_parsed (2 or 1). reportDisconnectAsync takes reason before
                // dns_parsed, with video_status after them.
                reportDisconnectAsync(0, vid, videoCreateTime, videoType, sdkType, 3, 3, serverDelay, reason, 2, 0, playMode, exitflag);
                return;
            case 6:
                reportDisconnectAsync(0, vid, videoCreateTime, videoType, sdkType, 3, 3, serverDelay, reason, 1, 0, playMode, exitflag);
                return;
            case 7:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 5, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 8:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 7, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 9:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 6, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 10:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 8, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 11:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 9, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 12:
            default:
                return;
            case 13:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 2, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 14:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 3, 10, serverDelay, 0, reason, playMode, exitflag);
                return;
            case 15:
                reportDisconnect(0, vid, videoCreateTime, videoType, sdkType, 4, 1, serverDelay, 0, reason, playMode, exitflag);
                return;
        }
    }

    /**
     * Synchronous path: dns_parsed, google_connect_result and google_connect_time are all sent as
     * 0, unlike the 1 or 2 result the async path reports.
     */
    public static void reportDisconnect(int role, String vid, int live_time, int video_type, int sdk_type, int main_code, int sub_code, int server_code, int video_status, String reason, int play_mode, int exitflag) {
        reportDisconnectDetail(role, vid, live_time, video_type, sdk_type, main_code, sub_code, server_code, reason, 0, 0, 0, video_status, play_mode, exitflag);
    }

    /**
     * Runs a connectivity check and reports only from its callback, with result 1 on success or 2
     * on failure and the contact time narrowed to int. If the callback never runs, nothing is
     * sent.
     */
    public static void reportDisconnectAsync(final int role, final String vid, final int live_time, final int video_type, final int sdk_type, final int main_code, final int sub_code, final int server_code, final String reason, final int dns_parsed, final int video_status, final int play_mode, final int exitflag) {
        ConnectivityChecker connectivityChecker = new ConnectivityChecker();
        connectivityChecker.checkConnectivity(new ConnectivityChecker.ConnectivityCallback() {
            @Override // app.jsbridge.ConnectivityChecker.ConnectivityCallback
            public void onResult(boolean success, long contactTime) {
                LiveReportUtils.reportDisconnectDetail(role, vid, live_time, video_type, sdk_type, main_code, sub_code, server_code, reason, dns_parsed, success ? 1 : 2, (int) contactTime, video_status, play_mode, exitflag);
            }
        });
    }

    /**
     * Logs the start of a live session, then sends lm_start_live with role, vid, video type and
     * sdk type. When vid is empty or null, only the log line is written.
     */
    public static void reportStartLive(int role, String vid, int video_type, int sdk_type) {
        LogHelper.d("lm_start_live", "role : " + role + ", vid : " + vid + ", video_type : " + video_type + ", sdk_type : " + sdk_type);
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        EventReporter builder = EventReporter.createDefault("lm_start_live");
        builder.values.put("role", Integer.valueOf(role));
        if (vid == null) {
            vid = "";
        }
        builder.putString("vid", vid);
        builder.values.put("video_type", Integer.valueOf(video_type));
        CommonUtils2.putIntAndRun(sdk_type, builder.values, "sdk_type", builder);
    }
}
