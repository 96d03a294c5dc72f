/*
 * Sends one form-encoded call to the login service and turns the reply into a Response. execute
 * builds the body with encodeParams, opens a connection to the base address plus graphPath, and
 * puts the body in the query for GET or writes it for POST. It then reads the reply and parses it
 * as JSON when the status is below 400. Finally it reports timing to statListener for flagged
 * requests and passes the Response to the handler. It also writes the shared static
 * LoginSdkConfig.accessState: ok once any status code arrives, failed on an IOException.
 */
package com.app.sdk.loginsdkjar;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.sdk.loginsdkjar.model.GraphRawObject;

import crypto.util.CryptoUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One call to the login service: the path under the service's base address, the form params, and
 * the handler that gets the reply. {@link #execute} runs it on the calling thread.
 */
public class Request {
    /**
     * Used for both the connect and the read timeout, so a call can wait 15 s to connect and up to
     * 15 s for each read after that.
     */
    public static final int TIMEOUT_MS = 15000;

    /** Told of every flagged request when it has finished; may be null. */
    public static RequestStatListener statListener;

    public final Object session;
    public final String graphPath;
    public final Bundle params;
    public final HttpMethod method;
    public final ResponseHandler handler;
    public final String version;
    /** Set on the requests whose timing is reported to {@link #statListener}. */
    public boolean flagged;

    public Request(Object session, String graphPath, Bundle params, HttpMethod method,
            ResponseHandler handler) {
        this(session, graphPath, params, method, handler, null);
    }

    public Request(Object session, String graphPath, Bundle params, HttpMethod method,
            ResponseHandler handler, String version) {
        CryptoUtils.checkNotNull(graphPath, "graphPath");
        this.session = session;
        this.graphPath = graphPath;
        // A null params becomes an empty Bundle and a null method becomes GET, so execute and
        // encodeParams never meet null in either.
        this.params = params != null ? params : newParams();
        this.method = method != null ? method : HttpMethod.GET;
        this.handler = handler;
        this.version = version;
    }

    public static Bundle newParams() {
        return new Bundle();
    }

    /**
     * Runs on the calling thread and throws no IOException or JSONException; both become a
     * RequestError inside the returned Response, and the handler is called before this returns.
     */
    public Response execute() {
        long startTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        GraphRawObject graph = null;
        LiveLoginSdkException exception = null;
        try {
            String body = encodeParams();
            // The path follows a slash, e.g. "cgi/login" gives the base address followed by
            // "/cgi/login".
            String url = CryptoUtils.getBaseUrl() + "/" + this.graphPath;
            if (this.method == HttpMethod.GET) {
                url = url + "?" + body;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(this.method.name());
            if (this.method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.getBytes("UTF-8"));
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            // Getting any status code means the service answered, so access is marked ok even for
            // an error status.
            LoginSdkConfig.accessState = LoginSdkConfig.accessOk;
            // For status 400 and above the error stream is read, which may be null and then yields
            // empty text; that text is not parsed, so graph and exception both stay null and the
            // Response has neither a graphObject nor an error.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in != null ? readAll(in) : "";
            if (code < 400) {
                graph = new GraphRawObject(new JSONObject(text));
            }
        } catch (IOException e) {
            // Only IO failures mark access as failed; on a JSON failure the service did answer, so
            // accessState keeps the ok set above.
            LoginSdkConfig.accessState = LoginSdkConfig.accessFailed;
            exception = new LiveLoginSdkException();
            exception.initCause(e);
        } catch (JSONException e) {
            exception = new LiveLoginSdkException();
            exception.initCause(e);
        }
        Response response = new Response(this, connection,
                graph, exception != null ? new Response.RequestError(exception) : null);
        // The reported time runs from before the body was encoded to after the Response was built;
        // the handler's time is not included.
        if (this.flagged && statListener != null) {
            statListener.onRequestFinished(this.graphPath, startTime, System.currentTimeMillis(),
                    exception == null, exception);
        }
        if (this.handler != null) {
            this.handler.onResponse(response);
        }
        return response;
    }

    /**
     * The params as a form body, with the app id of this call and an HMAC-SHA1 sign of the sorted
     * params made with its app key.
     */
    public String encodeParams() throws IOException {
        String appId;
        String appKey;
        // Register and third-party calls sign with their own app id and key; every other path uses
        // the default pair.
        if ("cgi/register".equals(this.graphPath)) {
            appId = SdkConfig.registerAppId;
            appKey = SdkConfig.registerAppKey;
        } else if ("cgi/third".equals(this.graphPath)) {
            appId = SdkConfig.thirdAppId;
            appKey = SdkConfig.thirdAppKey;
        } else {
            appId = SdkConfig.appId;
            appKey = SdkConfig.appKey;
        }
        // Works on a copy, so appid and version are not added to this.params; a caller param named
        // appid is overwritten when appId is set.
        Bundle all = new Bundle(this.params);
        if (appId != null) {
            all.putString("appid", appId);
        }
        if (this.version != null) {
            all.putString("version", this.version);
        }
        List<String> keys = new ArrayList<>(all.keySet());
        // Sorting fixes the order that is signed, e.g. keys version, appid, a are joined as a,
        // appid, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            Object value = all.get(key);
            // Null values are neither sent nor signed.
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }
        // The sign covers the encoded string and is appended after it, so it is not part of its
        // own input; with no app key no appsign is sent.
        if (!TextUtils.isEmpty(appKey)) {
            try {
                byte[] mac = CryptoUtils.hmacSha1(sb.toString().getBytes("UTF-8"), appKey.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lower-case hex digits; the mask turns a byte of -1
                    // into 255, written ff, instead of a sign-extended value.
                    hex.append(String.format("%02x", b & 0xff));
                }
                sb.append("&appsign=").append(hex);
            } catch (java.security.GeneralSecurityException e) {
                // Wrapped as IOException, so execute treats a signing failure like a network
                // failure and marks access as failed.
                throw new IOException(e);
            }
        }
        return sb.toString();
    }

    /**
     * Collects every byte before decoding, so a UTF-8 character split across two 4096-byte reads
     * still decodes whole; the stream is closed even when a read fails.
     */
    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** Gets a request's parsed reply and the raw response. */
    public interface Callback {
        /**
         * A no-op default lets the empty sub-interfaces be implemented without any method.
         */
        default void onCompleted(GraphRawObject response, Response rawResponse) {
        }
    }

    public interface SmsCallback extends Callback {
    }

    public interface MailCallback extends Callback {
    }

    public interface RegisterCallback extends Callback {
    }

    public interface ExistCallback extends Callback {
    }

    public interface PasswordCallback extends Callback {
    }

    public interface ThirdLoginCallback extends Callback {
    }

    public interface LoginCallback extends Callback {
    }

    /** Told how long a request took and whether it succeeded. */
    public interface RequestStatListener {
        /**
         * Receives the request's graphPath as its first argument; success is true whenever no
         * exception occurred, which includes replies with status 400 and above.
         */
        void onRequestFinished(String cState, long startTime, long endTime, boolean success,
                Exception exception);
    }
}
