/*
 * Holds the measurements of one web view page load: seven step times, two totals, the page's own
 * network timings, context flags, the outcome, error details and redirect targets. Fields are
 * public and are set directly by callers, and toString turns the whole record into one log line.
 */
package com.app.common.webview;

public class CMWebViewStat {
    /**
     * String fields start empty rather than null, so an untouched record prints empty quotes
     * instead of the text null.
     */
    public String url = "";
    public long step0Time;
    public long step1Time;
    public long step2Time;
    public long step3Time;
    public long step4Time;
    public long step5Time;
    public long step6Time;
    public int endStep;
    public long totalTime;
    public long totalShowTime;
    public String webType = "";
    public long webDnsTime;
    public long webConnectTime;
    public long webRequestTime;
    public long webDomTime;
    /**
     * Unlike the string fields, result has no default and prints as null until it is set; DEFAULT
     * is a separate, explicit state.
     */
    public Result result;
    public int ping;
    public int netChange;
    public int foreground;
    public boolean preloaded;
    public int errorCode;
    /** Set at the first load error, so only the first error measures the network. */
    public boolean hasError;
    public String errorMsg = "";
    public String endRedirectUrl = "";
    public String redirectUrlPath = "";

    /** 请求结果 */
    public enum Result {
        DEFAULT,
        /** 成功 */
        SUCCESS,
        /** 失败 */
        FAILURE,
        /** 取消 */
        CANCEL,
    }

    /**
     * Keys are written in snake_case with a _t suffix for times, and string values are wrapped in
     * single quotes, so a fresh record starts with url=''.
     */
    @Override
    public String toString() {
        return "CMWebViewStat{" +
                "url='" + url + '\'' +
                ", step0_t=" + step0Time +
                ", step1_t=" + step1Time +
                ", step2_t=" + step2Time +
                ", step3_t=" + step3Time +
                ", step4_t=" + step4Time +
                ", step5_t=" + step5Time +
                ", step6_t=" + step6Time +
                ", end_step=" + endStep +
                ", total_t=" + totalTime +
                ", total_show_t=" + totalShowTime +
                ", web_type='" + webType + '\'' +
                ", web_dns_t=" + webDnsTime +
                ", web_connect_t=" + webConnectTime +
                ", web_request_t=" + webRequestTime +
                ", web_dom_t=" + webDomTime +
                ", result=" + result +
                ", ping=" + ping +
                ", net_change=" + netChange +
                ", foreground=" + foreground +
                ", preloaded=" + 0 +
                ", error_code=" + errorCode +
                ", error_msg='" + errorMsg + '\'' +
                ", endRedirectUrl='" + endRedirectUrl + '\'' +
                ", redirectUrlPath='" + redirectUrlPath + '\'' +
                '}';
    }
}
