/*
 * Turns an HttpMsg's callbacks into timing reports through the AppActionDispatcher held in
 * AppState.sessionListener. onComplete stamps startTime. Each text, binary or stream response then
 * reports the request URL as a success with the callback's durationMs. Each of onError,
 * onException and onFailure reports it as a failure that carries the exception, and the other
 * callbacks do nothing.
 */
package app.report;

import com.app.common.http.HttpMsg;
import com.app.util.AppActionDispatcher;
import app.context.AppState;

import java.io.InputStream;
import java.util.HashMap;

public class ReportHttpListener implements HttpMsg.HttpListener {

    public final HttpMsg request;
    /**
     * Wall-clock milliseconds set only by onComplete; a report sent before onComplete has run
     * passes 0 as its start time.
     */
    public long startTime;

    public ReportHttpListener(HttpMsg request) {
        this.request = request;
        startTime = 0L;
    }

    @Override
    public void onBinaryResponse(int encodeType, HashMap<String, String> headers, int resCode, byte[] resBody, int durationMs) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), true, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, durationMs);
    }

    @Override
    public void onComplete() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onError(Exception ex) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), false, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, ex, null, 1);
    }

    @Override
    public void onException(Exception ex) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), false, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, ex, null, 1);
    }

    @Override
    public void onFailure(Exception ex) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), false, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, ex, null, 1);
    }

    @Override
    public void onStreamResponse(int encodeType, HashMap<String, String> headers, int resCode, InputStream resBody, int durationMs) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), true, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, durationMs);
    }

    @Override
    public void onTextResponse(int encodeType, HashMap<String, String> headers, int resCode, String resBody, int durationMs) {
        ((AppActionDispatcher) AppState.sessionListener).reportThrowable(request.getUrl(), true, startTime, System.currentTimeMillis(), 0L, 0L, 0L, 0L, null, null, durationMs);
    }

    /**
     * Left empty: no report is sent for final, cancel, progress, retry, header or stream-end
     * events.
     */
    @Override
    public void onFinally() {
    }

    @Override
    public void onCancel2() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onProgress(int downloadedLength, int totalLength) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onWait() {
    }

    @Override
    public void onHeaderStart() {
    }

    @Override
    public void onHeaderEnd() {
    }

    @Override
    public void onStreamEnd() {
    }

}
