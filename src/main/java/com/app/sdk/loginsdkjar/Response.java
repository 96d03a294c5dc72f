package com.app.sdk.loginsdkjar;

import com.app.sdk.loginsdkjar.model.GraphRawObject;

import java.net.HttpURLConnection;

/**
 * What a login-service {@link Request} got back: the connection it was sent over (null when none
 * could be opened), the parsed reply, and the error when the call failed.
 */
public class Response {
    public final Request request;
    public final HttpURLConnection connection;
    public final GraphRawObject graphObject;
    public final RequestError error;

    public Response(Request request, HttpURLConnection connection, GraphRawObject graphObject,
            RequestError error) {
        this.request = request;
        this.connection = connection;
        this.graphObject = graphObject;
        this.error = error;
    }

    /** A failed call, carried as the exception the callbacks rethrow. */
    public static class RequestError {
        public final LiveLoginSdkException exception;

        public RequestError(LiveLoginSdkException exception) {
            this.exception = exception;
        }
    }
}
