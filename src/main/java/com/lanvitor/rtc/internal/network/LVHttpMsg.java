package com.lanvitor.rtc.internal.network;

import java.util.Map;

/**
 * One HTTP request queued on the {@link HttpDispatcher}: its address (and the redirect target once
 * redirected), method, headers, the payload that receives the result, and its place in the queue.
 */
public class LVHttpMsg {

    public enum Method {
        GET, POST, PUT, DELETE, HEAD
    }

    public enum ResponseType {
        TEXT, STREAM
    }

    /** Receiver of the request's result. */
    public interface Payload {
    }

    public abstract static class AbstractPayload implements Payload {
    }

    public final String url;
    /** The address a redirect points to; null until the request is redirected. */
    public String contentType;
    public Method method = Method.GET;
    public Map<String, String> headers;
    public Payload payload;
    public ResponseType responseType = ResponseType.TEXT;
    /** Lower values are served first. */
    public int priority;
    /** Id of the request in the dispatcher's pending messages. */
    public int retryCount;

    public LVHttpMsg(String url) {
        this.url = url;
    }
}
