/*
 * Wraps an HTTP message so its lifecycle callbacks first reach an internal listener, which
 * timestamps stages and then forwards each call to the caller's own listener. setListener stores
 * the caller's listener and installs the internal one in its place, so callers use the usual API.
 * On text, binary, error and exception callbacks the stored ticks become durations, which report
 * sends to one or two stat sinks. Response, error and exception callbacks also send a retry event
 * once progress was seen, and they record success or failure in the current session data if there
 * is any.
 */
package com.app.live.utils;

import android.text.TextUtils;

import app.context.AppState;
import session.SessionData;
import com.app.common.http.HttpMsg;
import com.app.common.http.RespErrCodeException;
import com.app.user.account.SessionManager;
import com.app.util.AppActionDispatcher;

import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.HashMap;

import org.json.JSONObject;

public abstract class StatHttpMsg extends HttpMsg {

    /**
     * Set by the constructors and setNeedEncrypt; subclasses or callers read it as a public flag.
     */
    public boolean mEncrypt;

    // Timeline ticks for request lifecycle
    private long mStartTick;
    /**
     * Each tick is a wall-clock millisecond value stamped by a listener callback; report only uses
     * differences between pairs of them.
     */
    private long mConnectedTick;
    private long mReadContentTick;
    private long mEndTick;
    private long mContentLength;
    private long mDnsStartTick;
    private long mDnsEndTick;
    private long mTLSStartTick;
    private long mTLSEndTick;

    /**
     * Last lifecycle stage seen: 1 after onRetry, 2 after onComplete, 3 after onFinally, 4 after
     * onWait; report passes it on as-is.
     */
    private int mStep;

    /**
     * When true, report sends the detailed dispatcher report and the sensors report.
     */
    private boolean mbNeedReport;
    /**
     * When true, report sends at least the sensors report, even if the detailed report is off.
     */
    private boolean mbNeedSensorsReport;

    /**
     * The caller's listener. It must be set through setListener before any forwarding callback
     * fires, because those callbacks call it without a null check.
     */
    private HttpMsg.HttpListener originListener;
    private HttpMsg.HttpListener statListener = new HttpMsg.HttpListener() {
        // Set once any progress callback gives a positive total. Nothing in this file sets it back
        // to false, and it decides whether the retry event is sent.
        public boolean hasProgress = false;

        @Override
        public void onFinally() {
            // Only stamps state and does not forward to the caller's listener.
            mStep = 3;
            mTLSStartTick = System.currentTimeMillis();
        }

        @Override
        public void onStart() {
            // This tick, minus mStartTick, becomes connectDuration in report.
            mConnectedTick = System.currentTimeMillis();
            originListener.onStart();
        }

        @Override
        public void onHeaderStart() {
        }

        @Override
        public void onProgress(int i, int i2) {
            originListener.onProgress(i, i2);
            if (i2 > 0) {
                this.hasProgress = true;
            }
        }

        @Override
        public void onHeaderEnd() {
            mTLSEndTick = System.currentTimeMillis();
        }

        @Override
        public void onTextResponse(int i, HashMap<String, String> hashMap, int i2, String str, int i3) {
            // mEndTick must be stamped before report, which reads it for duration and
            // readDuration.
            mEndTick = System.currentTimeMillis();
            mContentLength = i2;
            // The response body is passed so report can read its gdelay field; the last argument
            // is reported as the result kind.
            report(true, null, str, i3);
            originListener.onTextResponse(i, hashMap, i2, str, i3);

            if (this.hasProgress) {
                reportRetry(true, 0, "");
            }

            SessionData sessionData = SessionManager.getInstance().sessionData;
            if (sessionData != null) {
                sessionData.recordRequest(getUrl(), true);
            }
        }

        @Override
        public void onBinaryResponse(int i, HashMap<String, String> hashMap, int i2, byte[] bArr, int i3) {
            mEndTick = System.currentTimeMillis();
            mContentLength = i2;
            // Binary bodies carry no JSON, so an empty string is passed and gdelay is reported as
            // 0.
            report(true, null, "", i3);
            originListener.onBinaryResponse(i, hashMap, i2, bArr, i3);

            if (this.hasProgress) {
                reportRetry(true, 0, "");
            }

            SessionData sessionData = SessionManager.getInstance().sessionData;
            if (sessionData != null) {
                sessionData.recordRequest(getUrl(), true);
            }
        }

        @Override
        public void onComplete() {
            // reset stamps every tick with the same time, so at this point all durations derived
            // from them are 0 until later callbacks move the ticks.
            reset();
            mStep = 2;
            originListener.onComplete();
        }

        @Override
        public void onError(Exception exc) {
            // Result kind 1 marks an error. The caller's listener is told only after both reports,
            // so the stats are sent before the caller acts.
            report(false, exc, "", 1);

            if (this.hasProgress) {
                // Default code when the exception is null or of another type. A null exception
                // also leaves the message empty.
                int errCode = 1021;
                String errMsg = "";
                if (exc != null) {
                    errMsg = exc.toString();
                    if (exc instanceof RespErrCodeException) {
                        errCode = ((RespErrCodeException) exc).getErrCode();
                    } else if (exc instanceof UnknownHostException) {
                        errCode = 2014;
                    }
                }
                reportRetry(false, errCode, errMsg);
            }

            originListener.onError(exc);

            SessionData sessionData = SessionManager.getInstance().sessionData;
            if (sessionData != null) {
                sessionData.recordRequest(getUrl(), false);
            }
        }

        @Override
        public void onException(Exception exc) {
            // A null exception is replaced by one with the message "timeout" for the report only;
            // the caller's listener still gets the original null.
            report(false, exc != null ? exc : new Exception("timeout"), "", 2);

            if (this.hasProgress) {
                reportRetry(false, 124, "timeout");
            }

            originListener.onException(exc);

            SessionData sessionData = SessionManager.getInstance().sessionData;
            if (sessionData != null) {
                sessionData.recordRequest(getUrl(), false);
            }
        }

        @Override
        public void onFailure(Exception exc) {
            // Only forwards; it triggers no report and no session record.
            originListener.onFailure(exc);
        }

        @Override
        public void onCancel2() {
        }

        @Override
        public void onWait() {
            mReadContentTick = System.currentTimeMillis();
            mStep = 4;
            originListener.onWait();
        }

        @Override
        public void onPrepare() {
            originListener.onPrepare();
        }

        @Override
        public void onRetry() {
            // Starts the span that onStreamEnd closes; report turns it into dnsDuration.
            mDnsStartTick = System.currentTimeMillis();
            mStep = 1;
        }

        @Override
        public void onStreamEnd() {
            mDnsEndTick = System.currentTimeMillis();
        }

        @Override
        public void onStreamResponse(int i, HashMap<String, String> hashMap, int i2, InputStream inputStream, int i3) {
            // Stream responses skip report, so no timing stats are sent for them, but the retry
            // event and the session record still are.
            originListener.onStreamResponse(i, hashMap, i2, inputStream, i3);

            if (this.hasProgress) {
                reportRetry(true, 0, "");
            }

            SessionData sessionData = SessionManager.getInstance().sessionData;
            if (sessionData != null) {
                sessionData.recordRequest(getUrl(), true);
            }
        }
    };

    /**
     * Report request statistics.
     *
     * @param success  Whether the request succeeded.
     * @param exc      Exception if failed.
     * @param response Response body string.
     * @param error    Result kind (1 on error, 2 on timeout, otherwise the value given by the response callback).
     */
    public void report(boolean success, Exception exc, String response, int error) {
        // All locals are shared by both report blocks; the second block assigns every one it uses
        // again, so it doesn't rely on the first block.
        long gdelay;
        AppState.SessionListener sessionListener;
        String url;
        String version;
        long startTick;
        long endTick;
        long readDuration;
        long contentLength;
        long duration;
        long connectDuration;
        int id;
        int retryCount;
        String ip;
        String protocol;
        long dnsDuration;
        long tlsDuration;

        // Detailed report
        if (mbNeedReport) {
            // Extract gdelay from response if successful
            if (success && !TextUtils.isEmpty(response)) {
                try {
                    // optInt gives 0 when the key is missing. A body such as {"gdelay":35} gives
                    // 35, and a body that isn't JSON throws and falls back to 0.
                    gdelay = new JSONObject(response).optInt("gdelay");
                } catch (Exception e) {
                    e.printStackTrace();
                    gdelay = 0;
                }
            } else {
                gdelay = 0;
            }

            sessionListener = AppState.sessionListener;
            url = getUrl();
            startTick = mStartTick;
            endTick = mEndTick;
            // Example: start 1000, connected 1150, read 1400, end 1600 give duration 600,
            // connectDuration 150 and readDuration 200.
            readDuration = endTick - mReadContentTick;
            contentLength = mContentLength;
            duration = endTick - startTick;
            connectDuration = mConnectedTick - startTick;
            id = getId();
            retryCount = getRealRetryExecuteCount();
            // Null or empty values become "", so the report never receives null for the IP or
            // protocol.
            ip = TextUtils.isEmpty(getIpFrom()) ? "" : getIpFrom();
            protocol = TextUtils.isEmpty(getProtocol()) ? "" : getProtocol();
            int step = mStep;
            dnsDuration = mDnsEndTick - mDnsStartTick;
            tlsDuration = mTLSEndTick - mTLSStartTick;

            // The global session listener must be an AppActionDispatcher here, or the cast throws
            // ClassCastException.
            AppActionDispatcher dispatcher = (AppActionDispatcher) sessionListener;
            dispatcher.reportException(url, success, startTick, endTick, readDuration,
                    contentLength, duration, connectDuration, exc, id, retryCount,
                    ip, protocol, step, dnsDuration, tlsDuration, gdelay, error);
        }

        // Sensors report
        if (mbNeedSensorsReport || mbNeedReport) {
            // Extract gdelay from response if successful
            if (success && !TextUtils.isEmpty(response)) {
                try {
                    gdelay = new JSONObject(response).optInt("gdelay");
                } catch (Exception e) {
                    e.printStackTrace();
                    gdelay = 0;
                }
            } else {
                gdelay = 0;
            }

            url = getUrl();
            startTick = mStartTick;
            endTick = mEndTick;
            readDuration = endTick - mReadContentTick;
            contentLength = mContentLength;
            duration = endTick - startTick;
            connectDuration = mConnectedTick - startTick;
            id = getId();
            retryCount = getRealRetryExecuteCount();
            ip = TextUtils.isEmpty(getIpFrom()) ? "" : getIpFrom();
            protocol = TextUtils.isEmpty(getProtocol()) ? "" : getProtocol();
            int step = mStep;
            dnsDuration = mDnsEndTick - mDnsStartTick;
            tlsDuration = mTLSEndTick - mTLSStartTick;

            version = AppHelper.systemVersion;

            // Nothing is sent for an empty or null URL.
            if (!TextUtils.isEmpty(url)) {
                StringBuilder builder = new StringBuilder();

                // The detail text is built only for failures whose exception has a message; on
                // success it stays empty.
                if (!success && exc != null && exc.getMessage() != null) {
                    // Removing every '&' turns a message "a&b" from an IOException into
                    // "error_code=<code>, exception=IOException, detail_msg=ab".
                    String message = exc.getMessage().replaceAll("&", "");
                    builder.append("error_code=").append(AppHelper.getErrorCode(exc))
                            .append(", exception=").append(exc.getClass().getSimpleName())
                            .append(", detail_msg=").append(message);
                }

                AppHelper.reportNetworkStatusV2(url, success, startTick, endTick, readDuration, contentLength,
                        duration, connectDuration, builder.toString(), id, retryCount, ip, protocol, step,
                        dnsDuration, tlsDuration, gdelay, 1, AppHelper.getErrorCode(exc), error);
            }
        }
    }

    private void reportRetry(boolean success, int errCode, String errMsg) {
        HashMap<String, String> params = new HashMap<>();
        // Turned into the string "true" or "false", because every param value must be a String.
        Object successVal = success ? "true" : "false";
        params.put("success", successVal + "");
        params.put("error_code", errCode + "");
        params.put("error_text", errMsg);
        ((AppActionDispatcher) AppState.sessionListener).sendStatRequest("kewl_http_retry_report", params, false, true, false);
    }

    private void reset() {
        // A single time value keeps all reset ticks equal, so every difference between them starts
        // at exactly 0.
        long now = System.currentTimeMillis();
        mStartTick = now;
        mTLSStartTick = now;
        mTLSEndTick = now;
        mEndTick = now;
        mConnectedTick = now;
        mReadContentTick = now;
        mContentLength = 0L;
    }

    @Override
    public void setListener(HttpMsg.HttpListener httpListener) {
        // The caller's listener is kept for forwarding, and the parent class only ever sees
        // statListener.
        this.originListener = httpListener;
        super.setListener(statListener);
    }

    /**
     * Unchecked exception that carries only a message.
     */
    public static class DecryptException extends RuntimeException {
        public DecryptException(String s) {
            super(s);
        }
    }

    public StatHttpMsg(boolean z) {
        // Empty URL, detailed report as given, encryption off.
        this("", z, false);
    }

    public StatHttpMsg(String str, boolean z, boolean z2) {
        super(str);
        // The defaults are set first, then the arguments override the report and encryption flags.
        this.mbNeedReport = false;
        this.mbNeedSensorsReport = false;
        this.mEncrypt = false;
        this.mbNeedReport = z;
        this.mEncrypt = z2;
        // Installs the internal listener at once, so stage ticks are recorded even before a caller
        // listener is set.
        super.setListener(statListener);
    }

    public StatHttpMsg(String str) {
        // Unlike the other constructors, this one doesn't install statListener; it takes effect
        // only once setListener is called.
        super(str);
        this.mbNeedReport = false;
        this.mbNeedSensorsReport = false;
        this.mEncrypt = false;
    }

    public StatHttpMsg(boolean z, boolean z2) {
        this("", z, z2);
    }

    public void setReport(boolean z) {
        this.mbNeedReport = z;
    }

    /**
     * Turns the sensors-only report on or off, apart from the detailed report flag.
     */
    public void setSenorsReport(boolean z) {
        this.mbNeedSensorsReport = z;
    }

    public void setNeedEncrypt(boolean z) {
        this.mEncrypt = z;
    }
}
