/*
 * Runs HTTP requests described by LVHttpMsg and reports results to IpInfoHelper through an
 * ErrorCallback payload. Four worker threads wait on queueLock until requestQueue holds a message,
 * take the lowest priority number first and call executeRequest once. executeRequest builds
 * connections with openConnection2 and follows up to five 301/302 redirects by storing the new
 * address in msg.contentType. It then delivers either a text body or an LVRespErrCodeException,
 * and a caught LVHttpException goes to the payload's onError.
 */
package com.lanvitor.rtc.internal.network;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import app.util4.ConfigHelper;

public class HttpDispatcher {
    public static HttpDispatcher instance;
    public static int activeCount;
    public static int defaultTimeoutMs = 1000;
    /**
     * Four threads, each looping forever in WorkerThread.run.
     */
    public WorkerThread[] workers = new WorkerThread[4];
    /**
     * Lower priority values are polled first, so priority 1 is polled before priority 5.
     */
    public PriorityQueue<LVHttpMsg> requestQueue = new PriorityQueue<>(11, new Comparator<LVHttpMsg>() {
        @Override
        public int compare(LVHttpMsg lvHttpMsg, LVHttpMsg t1) {
            // 低序号优先级高
            return lvHttpMsg.priority - t1.priority;
        }
    });
    /**
     * Keyed by retryCount; a worker removes a message's entry when it polls that message.
     */
    public SparseArray<LVHttpMsg> pendingMessages = new SparseArray<>();
    /**
     * Guards requestQueue and pendingMessages; workers wait on it while the queue is empty, so
     * whoever adds a message must notify under this lock.
     */
    public Object queueLock = new Object();

    public HttpDispatcher() {
        for (int i = 0; i < workers.length; i++) {
            workers[i] = new WorkerThread();
            workers[i].start();
        }
    }

    /**
     * Runs on the calling thread, and the payload is cast to ErrorCallback. A
     * SocketTimeoutException returns normally with no callback, so the worker counts it as
     * success.
     */
    public static void executeRequest(LVHttpMsg msg) throws LVHttpException {
        int MAX_REDIRECTS = 5;
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        LVHttpMsg.Payload payload = msg.payload;
        int httpResult = 0;
        try {
            int i = 0;
            // i counts redirects followed: after five, a further 301 or 302 leaves the loop and is
            // reported as an error status.
            while (true) {
                conn = openConnection2(msg);
                // For POST and PUT, getOutputStream opens the connection; no body is written to
                // it.
                if (LVHttpMsg.Method.POST.equals(msg.method) || LVHttpMsg.Method.PUT.equals(msg.method)) {
                    outputStream = conn.getOutputStream();
                } else {
                    conn.connect();
                }
                httpResult = conn.getResponseCode();
                if (httpResult == HttpURLConnection.HTTP_MOVED_TEMP
                        || httpResult == HttpURLConnection.HTTP_MOVED_PERM) {
                    if (i < MAX_REDIRECTS) {
                        String redirectUrl = conn.getHeaderField("Location");
                        if (redirectUrl == null) {
                            throw new IOException("Redirect failed!");
                        }

                        // This hop is released before conn and outputStream are reassigned, since
                        // finally only closes the last ones.
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                            conn.disconnect();
                        } catch (Exception e) {
                            // errors while releasing the old connection are ignored
                        }

                        short urlType = ConfigHelper.parseUrlType(redirectUrl);
                        // Location, its parsed type and the previous effective address build the
                        // next target, which is stored in contentType for openConnection2 to use.
                        String oldUrl = msg.contentType == null ? msg.url : msg.contentType;
                        msg.contentType = ConfigHelper.buildRedirectUrl(redirectUrl, urlType, oldUrl);
                        i++;
                        continue;
                    }
                }
                break;
            }

            if (httpResult == HttpURLConnection.HTTP_OK || httpResult == HttpURLConnection.HTTP_PARTIAL
                    || httpResult == HttpURLConnection.HTTP_NOT_MODIFIED) {
                // 200, 206, 304
                int contentLength = 0;
                Map<String, String> headers = new HashMap<>();
                // Index 0 is the status line, whose key is null, so keys are read from 1 and the
                // loop stops at the first null.
                for (int j = 1; ; j++) {
                    String field = conn.getHeaderFieldKey(j);
                    if (field == null) { break;}
                    headers.put(field, conn.getHeaderField(field));
                }
                contentLength = conn.getContentLength();
                inputStream = conn.getInputStream();

                // A stream response with a payload reads nothing here; finally closes the stream
                // and no callback runs.
                if (payload != null && msg.responseType == LVHttpMsg.ResponseType.STREAM) {
                    // stream responses are not read here
                } else if (httpResult == HttpURLConnection.HTTP_NOT_MODIFIED) {
                    // A 304 has no body, so it is reported as an error with code 304.
                    if (payload != null) {
                        ErrorCallback errorCallback = (ErrorCallback) payload;
                        IpInfoHelper.IpInfoCallback callback = errorCallback.listener;
                        LVRespErrCodeException exception = new LVRespErrCodeException(httpResult, null);
                        IpInfoHelper.onIpInfoResponse(callback, null, exception);
                    }
                } else {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    byte[] data = new byte[1024];
                    int count = -1;
                    while ((count = inputStream.read(data)) >= 0) {
                        baos.write(data, 0, count);
                    }
                    baos.flush();

                    byte[] bs = baos.toByteArray();
                    contentLength = bs.length;
                    // Only TEXT bodies are decoded and delivered; other types are read and then
                    // dropped.
                    if (msg.responseType == LVHttpMsg.ResponseType.TEXT) {
                        // For example, "application/json; charset=GBK" decodes as GBK; an unknown
                        // charset name throws UnsupportedEncodingException, which becomes
                        // LVNetException.
                        String charset = conn.getContentType() != null
                                ? parseCharset(conn.getContentType()) : "UTF-8";
                        String string = new String(bs, charset);
                        if (payload != null) {
                            IpInfoHelper.onIpInfoResponse(((ErrorCallback) payload).listener, string, null);
                        }
                    }
                }
            } else if (payload != null) {
                // Any other status, for example 404, reaches the listener as an
                // LVRespErrCodeException with that code.
                LVRespErrCodeException exception = new LVRespErrCodeException(httpResult, null);
                IpInfoHelper.onIpInfoResponse(((ErrorCallback) payload).listener, null, exception);
            }
        } catch (SocketTimeoutException e) {
            // timeouts end the request silently
        } catch (UnknownHostException e) {
            e.printStackTrace();
            throw new LVNetException(e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            throw new LVNetException(e.toString());
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw new LVNetException(e.toString());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static HttpURLConnection openConnection2(LVHttpMsg msg) throws MalformedURLException, IOException {
        // contentType holds the redirect target; when it is null or empty, the original url is
        // used.
        String url = TextUtils.isEmpty(msg.contentType) ? msg.url : msg.contentType;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // support 'POST'
        conn.setRequestMethod(msg.method.name());
        if (LVHttpMsg.Method.POST.equals(msg.method) || LVHttpMsg.Method.PUT.equals(msg.method)) {
            conn.setDoOutput(true);
        }
        conn.setDoInput(true);
        // Both the connect and read timeouts are 20 seconds.
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        // set request headers
        if (msg.headers != null && !msg.headers.isEmpty()) {
            for (Map.Entry<String, String> entry : msg.headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(),entry.getValue());
            }
        }
        return conn;
    }

    /**
     * Returns the first ';' part that has "charset", "=" and a value, else UTF-8: "text/html;
     * charset=ISO-8859-1" yields "ISO-8859-1". A bare "charset=" is skipped, and a blank value
     * such as "charset=  " ends the search with UTF-8.
     */
    public static String parseCharset(String contentType) {
        String charset = "UTF-8";
        if (contentType != null) {
            String parts[] = contentType.split(";");
            if (parts != null && parts.length > 0) {
                for (String pa : parts) {
                    if (!pa.contains("charset")) {
                        continue;
                    }
                    if (!pa.contains("=")) {
                        continue;
                    }
                    String arrays[] = pa.split("=");
                    if (arrays == null || arrays.length <= 1) {
                        continue;
                    }

                    if (arrays[1] == null || arrays[1].trim().equals("")) {
                        charset = "UTF-8";
                    } else {
                        charset = arrays[1].trim();
                    }
                    break;
                }
            }
        }
        return charset;
    }

    public class WorkerThread extends Thread {
        public LVHttpMsg.Payload callback = null;
        public LVHttpMsg currentMsg = null;

        @Override
        public void run() {
            while (true) {
                synchronized (queueLock) {
                    // The loop rechecks the queue after each wakeup; an interrupt is printed and
                    // waiting resumes.
                    while (requestQueue.isEmpty()) {
                        try {
                            queueLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    currentMsg = requestQueue.poll();
                    pendingMessages.remove(currentMsg.retryCount);
                }
                // The request runs outside the lock so other workers can poll meanwhile.
                callback = currentMsg.payload;

                boolean success = false;
                LVHttpException err = null;

                // a single attempt is made
                for (int r = 0; r <= 0; ++r) {
                    try {
                        executeRequest(currentMsg);
                        success = true;
                        break;
                    } catch (LVHttpException ex) {
                        err = ex;
                    }
                }

                // Only failures are reported here; success results, if any, are delivered inside
                // executeRequest.
                if (callback != null) {
                    if (!success) {
                        ((ErrorCallback) callback).onError(err);
                    }
                }

                // Cleared so the finished message is not held while the thread waits.
                currentMsg = null;
                callback = null;
            }
        }
    }
}
