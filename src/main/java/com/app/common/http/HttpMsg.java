/*
 * Describes one HTTP request for a queue-driven client: its URL, method, headers, body as text or
 * bytes, response type, priority, timeouts, tag and id, plus the listener that hears its
 * lifecycle. Queue code finds and cancels a message by tag or id through matchTag, matchMsgId and
 * the setCanceled overloads. Retries follow a set order: beforeRequestStart zeroes the counter,
 * each retry() adds one, and canRetry compares the counter with the retry limit. ListenerAdapter
 * turns the raw HttpListener callbacks into optional hooks with other names, and setRedirectUrl
 * fires one of those hooks.
 */
package com.app.common.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.pay.CommonUtils2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpMsg {
    /**
     * Preset values for setPriority; a new message starts at PRIORITY_NORMAL, and any other int is
     * accepted as well.
     */
    public final static int PRIORITY_HIGH = 10;
    public final static int PRIORITY_MIDDLE = 5;
    public final static int PRIORITY_NORMAL = 0;
    public final static int PRIORITY_LOW = -5;

    public enum ResponseType {
        TEXT, STREAM, BINARY;

    }

    public enum Method {
        GET, POST, PUT, DELETE;
    }

    /**
     * Callbacks fired on a message's listener; HttpMsgQueue.removeByTag fires onCancel2 for each
     * message it takes off the queue.
     */
    public interface HttpListener {

        public void onPrepare();

        public void onWait();

        public void onStart();

        /**
         * 请求被取消（按tag移出队列时回调）
         */
        void onCancel2();

        public void onRetry();

        public void onHeaderStart();

        public void onHeaderEnd();

        public void onStreamResponse(int statusCode, HashMap<String, String> headers, int size, InputStream stream, int id);

        public void onProgress(int cur, int count);

        public void onStreamEnd();

        public void onTextResponse(int statusCode, HashMap<String, String> headers, int size, String response, int id);

        public void onBinaryResponse(int statusCode, HashMap<String, String> headers, int size, byte[] response, int id);

        public void onComplete();

        public void onFinally();

        public void onException(Exception exception);

        public void onError(Exception e);

        public void onFailure(Exception e);

    }

    /**
     * Leaves every HttpListener callback empty, so subclasses override only the ones they need.
     * The lifecycle callbacks also hand on to the hooks of the same meaning under their other
     * names (onStarted, onQueued, onHeaderBegin, onCanceled...), which subclasses may override
     * instead; a socket timeout raised to onException also goes to onSocketTimeOut and onTimeout.
     */
    public static abstract class ListenerAdapter implements HttpListener {
        /**
         * onPrepare, onError, onFailure and the response and progress callbacks have no named
         * hook, so a subclass overrides them directly.
         */
        @Override
        public void onPrepare() {
        }

        @Override
        public void onWait() {
            onQueued();
        }

        @Override
        public void onStart() {
            onStarted();
        }

        @Override
        public void onRetry() {
            onRetryAttempt();
        }

        @Override
        public void onHeaderStart() {
            // onConnected runs before onHeaderBegin, so a subclass overriding both sees the
            // connection first.
            onConnected();
            onHeaderBegin();
        }

        @Override
        public void onHeaderEnd() {
            onHeaderFinish();
        }

        @Override
        public void onBinaryResponse(int statusCode, HashMap<String, String> responseHeaders, int size, byte[] response, int id) {
        }

        @Override
        public void onStreamResponse(int statusCode, HashMap<String, String> headers, int size, InputStream stream, int id) {
        }

        @Override
        public void onStreamEnd() {
            onStreamFinish();
        }

        @Override
        public void onProgress(int curCount, int totalCount) {
        }

        @Override
        public void onTextResponse(int statusCode, HashMap<String, String> responseHeaders, int size, String response, int id) {
        }

        @Override
        public void onComplete() {
            onFinished();
        }

        @Override
        public void onCancel2() {
            onCanceled();
        }

        @Override
        public void onError(Exception e) {
        }

        @Override
        public void onFailure(Exception e) {
        }

        @Override
        public void onException(Exception exception) {
            // For a timeout the order is onSocketTimeOut, then onTimeout, then onExceptionRaised;
            // every other exception reaches only onExceptionRaised.
            if (exception instanceof java.net.SocketTimeoutException) {
                onSocketTimeOut(exception);
                onTimeout();
            }
            onExceptionRaised(exception);
        }

        @Override
        public void onFinally() {
            // onFinallyDone runs before onReleased.
            onFinallyDone();
            onReleased();
        }

        /** The request waits in the queue (from onWait). */
        public void onQueued() {
        }

        /** The request starts (from onStart). */
        public void onStarted() {
        }

        /** The request is sent again (from onRetry). */
        public void onRetryAttempt() {
        }

        /** The connection answered: its headers begin (from onHeaderStart). */
        public void onConnected() {
        }

        /** From onHeaderStart. */
        public void onHeaderBegin() {
        }

        /** From onHeaderEnd. */
        public void onHeaderFinish() {
        }

        /** From onStreamEnd. */
        public void onStreamFinish() {
        }

        /** From onComplete. */
        public void onFinished() {
        }

        /** The request was taken off the queue (from onCancel2). */
        public void onCanceled() {
        }

        /** From onException, with the exception raised. */
        public void onExceptionRaised(Exception e) {
        }

        /** From onException when the exception is a SocketTimeoutException. */
        public void onSocketTimeOut(Exception e) {
        }

        /** From onException when the exception is a SocketTimeoutException. */
        public void onTimeout() {
        }

        /** From onFinally. */
        public void onFinallyDone() {
        }

        /** The request followed a redirect (from setRedirectUrl). */
        public void onRedirected() {
        }

        /** The request is done with and its resources let go (from onFinally). */
        public void onReleased() {
        }
    }

    private String url;


    private ResponseType type = ResponseType.TEXT;
    private Method method = Method.GET;
    private int priority = PRIORITY_NORMAL;
    /**
     * Only a flag: setting it takes nothing off a queue; HttpMsgQueue.clear sets it on every
     * queued message.
     */
    private boolean canceled = false;
    /**
     * Retry limit and the retries used since the last beforeRequestStart; canRetry compares the
     * two.
     */
    private int retry = 0;
    private int realRetryExecuteCount;
    /**
     * May stay null; setRedirectUrl checks its type, and HttpMsgQueue.removeByTag checks for null
     * before calling onCancel2.
     */
    private HttpListener listener;
    /**
     * Defaults to 0, so matchMsgId(0) matches every message whose id was never set.
     */
    private int id;
    private String tag;
    private String mIpFrom;
    private String mProtocol;
    private String reqTextData;
    private byte[] reqBinaryData;
    /**
     * This live map is what getHeaders hands out, so changes made through it go straight into the
     * request; enableMultipartMode writes Content-Type into it.
     */
    private Map<String, String> headers = new HashMap<>();

    private String mBoundary;// 多部分上传的分隔符
    private boolean mMultipartMode = false;
    private int connectTimeout = 0;
    private int readTimeout = 0;
    private boolean needHeartbeat = true;//是否开启心跳



    private boolean isWrapToImCon = true;// 是否需要封装到ImCon

    // 重定向后的Url
    private String redirectUrl;

    public HttpMsg() {
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * 开启多部分上传，请求方式改为POST并加上对应的Content-Type
     */
    public void enableMultipartMode(String boundary) {
        // Order matters: the Content-Type is written once here, so a later cleanHeader drops it
        // while isMultipartMode stays true, and a later setMethod can move the method away from
        // POST.
        mMultipartMode = true;
        mBoundary = boundary;
        setMethod(Method.POST);
        addMuiltpartHeader();
    }

    private void addMuiltpartHeader() {
        // For boundary "xyz" the header value becomes "multipart/form-data; boundary=xyz".
        String contentType = CommonUtils2.newBuilderWith("multipart/form-data; boundary=").append(mBoundary).toString();
        headers.put("Content-Type", contentType);
    }

    public boolean isMultipartMode() {
        return mMultipartMode;
    }

    /**
     * 一次任务执行前的回调，重置已重试次数
     */
    public boolean beforeRequestStart() throws Exception {
        // Always returns true here, so each run of the message starts with the full retry
        // allowance.
        realRetryExecuteCount = 0;
        return true;
    }

    public boolean canRetry() {
        // Uses <=, so the counter may reach the limit: with retry = 2 this is true at counts 0, 1
        // and 2 and false at 3; with the default 0 it is true only before the first retry().
        return realRetryExecuteCount <= retry;
    }

    public void onMsgAddToQueue() {
    }

    public void retry() {
        // Adds one with no bound; canRetry is what ends the cycle.
        realRetryExecuteCount++;
    }


    public String getProtocol() {
        return mProtocol;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public HttpMsg(String url) {
        this.url = url;
    }

    public String getIpFrom() {
        return mIpFrom;
    }

    public void setIpFrom(String ipFrom) {
        mIpFrom = ipFrom;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean matchTag(@NonNull String tag) {
        // TextUtils.equals is null-aware: if this message has no tag, a non-null tag never
        // matches.
        return TextUtils.equals(tag, this.tag);
    }

    public boolean matchMsgId(int msgId) {
        return msgId == this.id;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    /**
     * Changes the flag only when the tag matches, so it can be called on every message and affects
     * only the matching ones.
     */
    public void setCanceled(boolean canceled, @NonNull String tag) {
        if (matchTag(tag)) {
            setCanceled(canceled);
        }
    }

    public void setCanceled(boolean canceled, int msgId) {
        if (matchMsgId(msgId)) {
            setCanceled(canceled);
        }
    }

    public byte[] getReqBinaryData() {
        return reqBinaryData;
    }

    public void setReqBinaryData(byte[] reqBinaryData) {
        this.reqBinaryData = reqBinaryData;
    }

    public String getReqTextData() {
        return reqTextData;
    }

    public void setReqTextData(String reqTextData) {
        this.reqTextData = reqTextData;
    }

    public int getId() {
        return id;
    }

    /**
     * The queue keys messages by the id passed to offer, so set this first and pass the same value
     * there.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 如果已有该header，则替换掉该header
     */
    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void addHreaderKeyAndValue(String key, String value) {
        this.headers.put(key, value);
    }

    /**
     * 清除掉原有的header
     */
    public void cleanHeader() {
        this.headers.clear();
    }

    public Method getMethod() {
        return this.method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public int getRetry() {
        return retry;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public int getRealRetryExecuteCount() {
        return realRetryExecuteCount;
    }

    public HttpListener getListener() {
        return listener;
    }

    public void setListener(HttpListener listener) {
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the same url field as getUrl, not the redirect target.
     */
    public String getBaseUrl() {
        return url;
    }

    public ResponseType getType() {
        return type;
    }

    public void setType(ResponseType type) {
        this.type = type;
    }

    public boolean isNeedHeartbeat() {
        return needHeartbeat;
    }

    public void disabledHeartbeat() {
        this.needHeartbeat = false;
    }

    public void enabledHeartbeat() {
        this.needHeartbeat = true;
    }

    public boolean isWrapToImCon() {
        return isWrapToImCon;
    }

    public void setWrapToImCon(boolean wrapToImCon) {
        isWrapToImCon = wrapToImCon;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
        // getUrl still returns the old URL, as the new one is kept apart in redirectUrl; only a
        // ListenerAdapter hears of the redirect, and a plain HttpListener or a null listener gets
        // no call.
        if (listener instanceof ListenerAdapter) {
            ((ListenerAdapter) listener).onRedirected();
        }
    }

    public void onCancel(JSONObject data) {

    }

}
