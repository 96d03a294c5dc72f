/*
 * Runs HTTP requests from a shared queue on four worker threads, which each dispatcher starts in
 * its constructor; getInstance builds one dispatcher lazily. enqueue either adds a session message
 * to a pending batch or gives it an id, offers it to the queue and wakes one worker under the
 * lock. A worker takes a message, sometimes sleeping first to throttle, then calls executeRequest,
 * which opens a connection, follows up to five redirects, checks the status and hands the body to
 * the message's listener. Failed attempts are repeated while the message's retry limit and
 * isRetryAble allow, and each request's duration feeds a shared smoothed delay used for
 * throttling.
 */
package app.http;

import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.common.http.RespErrCodeException;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;

import app.user.callbacks.HttpRequestBatcher;

import app.task.queue.HttpMsgQueue;

import app.pay.CommonUtils2;

import app.util4.ConfigHelper;

import app.common.helper.AppHelper;

import app.ui.toast.NamedThread;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpDispatcher {
    /**
     * Set by getInstance(); building it starts the worker threads.
     */
    public static HttpDispatcher instance = null;
    /**
     * Shared by all workers: while true, every worker in the wait loop keeps waiting even if
     * messages are queued.
     */
    public static AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Counts messages placed on the queue; batched messages are not counted.
     */
    public static int requestCount = 0;
    /**
     * Starts equal to the number of workers; a worker takes one when it polls a message and gives
     * it back after a completed request, so lower values mean more workers are busy.
     */
    public static AtomicInteger workerPermits = new AtomicInteger(4);
    public HttpMsgQueue queue = new com.app.common.http.HttpMsgQueue();
    /**
     * When set, enqueue casts it to HttpRequestBatcher, so a hook of any other type fails there.
     */
    public HttpManager.HttpHook queueListener = null;
    public boolean running = true;
    /**
     * Guards the queue; workers wait on it and enqueue notifies it after each offer.
     */
    public Object lock = new Object();
    /**
     * Smoothed request time in milliseconds, starting at 800; workers keep updates at 100 or more
     * and divide it down to get throttle sleeps.
     */
    public static AtomicInteger baseDelay = new AtomicInteger(800);
    public HttpWorker[] workers = new HttpWorker[4];

    public class HttpWorker extends NamedThread {
        /**
         * These hold the message this worker is handling and are reset to null after a completed
         * request.
         */
        public HttpMsg currentMsg = null;
        public HttpMsg.HttpListener currentListener = null;
        public HttpMsg msg = null;

        public HttpWorker(String name) {
            super(name);
        }

        @Override
        public void run() {
            // throttled stays true right after a throttle pass, so the next pass takes a message
            // instead of throttling twice in a row.
            boolean throttled = false;
            int delay = 0;
            while (true) {
                synchronized (HttpDispatcher.this.lock) {
                    // A loop rather than an if, because wait can return with nothing to take and
                    // another worker may already have polled the message.
                    while (HttpDispatcher.this.queue.isEmpty() || HttpDispatcher.paused.get()) {
                        try {
                            HttpDispatcher.this.lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    int permits = HttpDispatcher.workerPermits.get();
                    // When few workers are free, pause dispatching once before taking the next message
                    if (!throttled && permits <= 3 && HttpDispatcher.this.queue.isPaused()) {
                        // Fewer free permits give a longer sleep: with baseDelay at 800, 3 permits
                        // gives 800 / 14 = 57 ms, 2 gives 66 ms, and 1 or 0 gives 80 ms.
                        if (permits == 3) {
                            delay = HttpDispatcher.baseDelay.get() / 14;
                        } else if (permits == 2) {
                            delay = HttpDispatcher.baseDelay.get() / 12;
                        } else {
                            delay = HttpDispatcher.baseDelay.get() / 10;
                        }
                        // Setting paused keeps the other workers in the wait loop above until this
                        // worker clears it after its sleep.
                        HttpDispatcher.paused.set(true);
                        throttled = true;
                    } else {
                        this.currentMsg = this.msg = HttpDispatcher.this.queue.poll();
                        HttpDispatcher.workerPermits.decrementAndGet();
                        if (!HttpDispatcher.this.queue.isEmpty()) {
                            // enqueue wakes only one worker per message, so a worker that leaves
                            // messages behind passes the wake-up on.
                            HttpDispatcher.this.lock.notify();
                        }
                        throttled = false;
                    }
                }
                if (throttled) {
                    try {
                        // The sleep is capped at 500 ms and raised to 10 ms when the integer
                        // division gives 0 or less.
                        int sleepMillis = Math.min(delay, 500);
                        if (sleepMillis <= 0) {
                            sleepMillis = 10;
                        }
                        Thread.sleep((long) sleepMillis);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // paused is cleared even when the sleep was interrupted, since the catch only
                    // logs.
                    HttpDispatcher.paused.set(false);
                } else {
                    HttpMsg httpMsg = this.msg;
                    if (httpMsg != null) {
                        // A message cancelled while queued gets onCancel and never reaches
                        // executeRequest.
                        if (httpMsg.isCanceled()) {
                            this.msg.onCancel(null);
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            try {
                                // If beforeRequestStart throws, the listener gets onFailure and
                                // the worker moves on to the next message without any attempt.
                                this.msg.beforeRequestStart();
                            } catch (Exception startException) {
                                HttpMsg.HttpListener listener = this.msg.getListener();
                                if (listener != null) {
                                    listener.onFailure(startException);
                                }
                                continue;
                            }
                            this.currentListener = this.msg.getListener();
                            HttpMsg.HttpListener httpListener = this.currentListener;
                            if (httpListener != null) {
                                // onComplete is called once before the first attempt and onPrepare
                                // once after the last one, whatever the outcome.
                                httpListener.onComplete();
                            }
                            boolean succeeded = false;
                            Exception lastException = null;
                            // Each failure that isRetryAble accepts calls retry() and reports the
                            // updated attempt count and limit through onProgress before looping; a
                            // success or a non-retryable failure ends the loop.
                            while (this.msg.getRealRetryExecuteCount() <= this.msg.getRetry()) {
                                try {
                                    HttpDispatcher.executeRequest(this.msg);
                                    succeeded = true;
                                    break;
                                } catch (Exception requestException) {
                                    lastException = requestException;
                                    if (!isRetryAble(requestException)) {
                                        break;
                                    }
                                    this.msg.getRetry();
                                    this.msg.getUrl();
                                    int realRetryExecuteCount = this.msg.getRealRetryExecuteCount();
                                    this.msg.retry();
                                    HttpMsg.HttpListener retryListener = this.currentListener;
                                    if (retryListener != null) {
                                        retryListener.onProgress(this.msg.getRealRetryExecuteCount(), this.msg.getRetry());
                                    }
                                }
                            }
                            HttpMsg.HttpListener prepareListener = this.currentListener;
                            if (prepareListener != null) {
                                prepareListener.onPrepare();
                            }
                            // If the loop body never ran because the attempt count already
                            // exceeded the limit, lastException is null and onError receives null;
                            // a final SocketTimeoutException goes to onException instead.
                            if (!succeeded) {
                                if (this.currentListener != null) {
                                    if (lastException == null || !(lastException instanceof SocketTimeoutException)) {
                                        this.currentListener.onError(lastException);
                                    } else {
                                        this.currentListener.onException(lastException);
                                    }
                                }
                            }
                            this.currentMsg = null;
                            this.currentListener = null;
                            this.msg = null;
                            // Returns the permit taken when the message was polled.
                            HttpDispatcher.workerPermits.incrementAndGet();
                            // Smooth the observed request duration into the throttling delay
                            int min = Math.min(1200, (int) (System.currentTimeMillis() - currentTimeMillis));
                            // Weights the old delay 3 to 1 against the new sample: old 800 and a
                            // 400 ms request give (2400 + 400) / 4 = 700, while a 5000 ms request
                            // is capped at 1200 and gives 900.
                            int newDelay = ((HttpDispatcher.baseDelay.get() * 3) + min) / 4;
                            if (newDelay <= 100) {
                                newDelay = 100;
                            }
                            HttpDispatcher.baseDelay.set(newDelay);
                        }
                    }
                }
            }
        }

        /**
         * Server errors with a code of 400 or more and general I/O errors are retried. Socket
         * timeouts, other interrupted I/O, protocol errors, handshake failures caused by a
         * certificate problem, unverified peers and any other exception that is not an IOException
         * end the attempts.
         */
        private boolean isRetryAble(Exception exc) {
            if (!(exc instanceof SocketTimeoutException)) {
                if (exc instanceof RespErrCodeException && ((RespErrCodeException) exc).getErrCode() >= 400) {
                    return true;
                } else if (!(exc instanceof IOException)) {
                    return false;
                } else {
                    IOException iOException = (IOException) exc;
                    if (iOException instanceof ProtocolException) {
                        return false;
                    }
                    if (iOException instanceof InterruptedIOException) {
                        return iOException instanceof SocketTimeoutException;
                    }
                    if ((iOException instanceof SSLHandshakeException) && (iOException.getCause() instanceof CertificateException)) {
                        return false;
                    }
                    if (iOException instanceof SSLPeerUnverifiedException) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Creates the four workers, named Http1Worker#0 to Http1Worker#3, and starts each at once, so
     * they block on the lock until messages arrive.
     */
    public HttpDispatcher() {
        int index = 0;
        while (true) {
            HttpWorker[] workerArray = this.workers;
            if (index < workerArray.length) {
                workerArray[index] = new HttpWorker(CommonUtils2.concatStringInt("Http1Worker#", index));
                this.workers[index].start();
                index++;
            } else {
                return;
            }
        }
    }

    /**
     * A message cancelled by now gets onCancel and no body; otherwise the body's runtime type
     * picks the callback, and a body of any other type produces no callback.
     */
    public static void deliverBody(HttpMsg.HttpListener httpListener, HttpMsg httpMsg, int responseCode, HashMap<String, String> headers, int length, Object body) {
        if (httpMsg.isCanceled()) {
            httpMsg.onCancel(null);
        } else if (body instanceof InputStream) {
            httpListener.onStreamResponse(responseCode, headers, length, (InputStream) body, 1);
        } else if (body instanceof String) {
            httpListener.onTextResponse(responseCode, headers, length, (String) body, 1);
        } else if (body instanceof byte[]) {
            httpListener.onBinaryResponse(responseCode, headers, length, (byte[]) body, 1);
        }
    }

    /**
     * A redirect URL stored by executeRequest takes priority over the original URL, so each
     * redirect hop opens the new address. Only POST and PUT enable output, both timeouts are 20
     * seconds, and every message header is copied as a request property.
     */
    public static HttpURLConnection openConnection3(HttpMsg httpMsg) throws MalformedURLException, IOException {
        String redirectUrl = httpMsg.getRedirectUrl();
        if (TextUtils.isEmpty(redirectUrl)) {
            redirectUrl = httpMsg.getUrl();
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(redirectUrl).openConnection();
        HttpMsg.Method method = httpMsg.getMethod();
        httpURLConnection.setRequestMethod(method.name());
        if (HttpMsg.Method.POST.equals(method) || HttpMsg.Method.PUT.equals(method)) {
            httpURLConnection.setDoOutput(true);
        }
        httpURLConnection.setDoInput(true);
        httpURLConnection.setConnectTimeout(20000);
        httpURLConnection.setReadTimeout(20000);
        Map<String, String> headers = httpMsg.getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return httpURLConnection;
    }

    public final X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store; the first
        // trust manager it returns is cast to X509TrustManager.
        factory.init((KeyStore) null);
        return (X509TrustManager) factory.getTrustManagers()[0];
    }

    /**
     * Double-checked creation under the class lock, so repeated calls return the same dispatcher
     * and its one set of workers.
     */
    public static HttpDispatcher getInstance() {
        if (instance == null) {
            synchronized (HttpDispatcher.class) {
                if (instance == null) {
                    instance = new HttpDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Non-empty text wins when the message is not multipart and is sent as UTF-8; otherwise
     * non-empty binary data is written, and when both are empty the body stays empty.
     */
    public static void writeRequestBody(OutputStream outputStream, HttpMsg httpMsg) throws UnsupportedEncodingException, IOException {
        if (!httpMsg.isMultipartMode() && httpMsg.getReqTextData() != null && httpMsg.getReqTextData().length() > 0) {
            outputStream.write(httpMsg.getReqTextData().getBytes("UTF-8"));
            return;
        }
        byte[] reqBinaryData = httpMsg.getReqBinaryData();
        if (reqBinaryData != null && reqBinaryData.length > 0) {
            outputStream.write(reqBinaryData);
        }
    }

    /**
     * Returns the trimmed value after '=' in the first part naming a charset, so 'text/html;
     * charset=ISO-8859-1' gives 'ISO-8859-1'. A null header, no charset part or a blank value
     * gives UTF-8, and 'charset=' alone splits into one element, so the search moves on to the
     * next part.
     */
    public static String parseCharset(String contentType) {
        String[] parts;
        if (!(contentType == null || (parts = contentType.split(";")) == null || parts.length <= 0)) {
            for (String part : parts) {
                if (part.contains("charset") && part.contains("=")) {
                    String[] keyValue = part.split("=");
                    if (keyValue != null && keyValue.length > 1) {
                        if (keyValue[1] == null || keyValue[1].trim().equals("")) {
                            return "UTF-8";
                        }
                        return keyValue[1].trim();
                    }
                }
            }
        }
        return "UTF-8";
    }

    /**
     * Returns the queue id given to the message, or 0 when the message went into a pending batch
     * instead of the queue.
     */
    public int enqueue(HttpMsg httpMsg) {
        boolean batched = false;
        HttpManager.HttpHook httpHook = this.queueListener;
        if (httpHook != null) {
            HttpRequestBatcher httpRequestBatcher = (HttpRequestBatcher) httpHook;
            if (httpMsg != null && httpMsg instanceof SessionManager.SessionHttpMsg) {
                SessionManager.SessionHttpMsg sessionMsg = (SessionManager.SessionHttpMsg) httpMsg;
                String sessionTag = sessionMsg.getSessionTag();
                // Only tags that already have an entry in pendingRequests are batched; a message
                // with an unknown tag is queued normally.
                if (sessionMsg.canSessionWait() && CommonsSDK.canBatchMessages()) {
                    synchronized (httpRequestBatcher) {
                        if (httpRequestBatcher.pendingRequests.containsKey(sessionTag)) {
                            List<SessionManager.SessionHttpMsg> list = httpRequestBatcher.pendingRequests.get(sessionTag);
                            list.add(sessionMsg);
                            // Send the collected messages once the batch is full
                            if (list.size() >= 8) {
                                // The list is cleared after sending but stays mapped to the tag,
                                // so later messages for the same session start a new batch.
                                httpRequestBatcher.sendBatch(list);
                                list.clear();
                            }
                            batched = true;
                        }
                    }
                }
            }
        }
        if (!batched) {
            requestCount++;
            // onMsgAddToQueue runs before the id is assigned and before the lock is taken.
            httpMsg.onMsgAddToQueue();
            synchronized (this.lock) {
                int nextId = AppHelper.nextId();
                httpMsg.setId(nextId);
                this.queue.offer(nextId, httpMsg);
                // Wakes one waiting worker; that worker passes the signal on if more messages
                // remain.
                this.lock.notify();
                return nextId;
            }
        }
        return 0;
    }

    /**
     * Makes a single attempt for the worker; it may loop over redirects but never retries itself.
     * Any exception is logged and rethrown so the worker's retry loop can classify it, and the
     * finally block closes both streams and disconnects. The listener is called without a null
     * check, so messages reaching this method need one.
     */
    public static void executeRequest(HttpMsg httpMsg) throws Exception {
        HttpMsg.HttpListener listener = httpMsg.getListener();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpURLConnection httpURLConnection = null;
        int redirectCount = 0;
        try {
            while (true) {
                httpURLConnection = openConnection3(httpMsg);
                // Cancellation is checked after opening and again after reading the response code;
                // either check ends the attempt with onCancel and no exception.
                if (httpMsg.isCanceled()) {
                    httpMsg.onCancel(null);
                    return;
                }
                if (httpMsg.getMethod() == HttpMsg.Method.POST || httpMsg.getMethod() == HttpMsg.Method.PUT) {
                    outputStream = httpURLConnection.getOutputStream();
                    listener.onStart();
                    writeRequestBody(outputStream, httpMsg);
                } else {
                    httpURLConnection.connect();
                    listener.onStart();
                }
                listener.onWait();
                int responseCode = httpURLConnection.getResponseCode();
                if (httpMsg.isCanceled()) {
                    httpMsg.onCancel(null);
                    return;
                }
                // Up to five 301 or 302 hops are followed here; a sixth redirect response falls
                // through to the status check below and fails with its code.
                if ((responseCode == 302 || responseCode == 301) && redirectCount < 5) {
                    String headerField = httpURLConnection.getHeaderField("Location");
                    if (headerField == null) {
                        throw new RespErrCodeException(responseCode, "Redirect failed!");
                    }
                    // Failures while releasing the old connection are ignored
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                        httpURLConnection.disconnect();
                    } catch (Exception ignored) {
                    }
                    // The Location value is resolved against the URL just requested, the last
                    // redirect or else the original, and stored so openConnection3 opens it on the
                    // next pass.
                    httpMsg.setRedirectUrl(ConfigHelper.resolveUrl(headerField, ConfigHelper.parseUrl(headerField), httpMsg.getRedirectUrl() == null ? httpMsg.getUrl() : httpMsg.getRedirectUrl()));
                    redirectCount++;
                    continue;
                }
                // Only 200, 206 and 304 count as success; any other code throws so the worker can
                // decide whether to retry.
                if (responseCode != 200 && responseCode != 206 && responseCode != 304) {
                    throw new RespErrCodeException(responseCode, (String) null);
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // Keys are read from index 1 because index 0 of HttpURLConnection is the status
                // line, which has no key; the first null key ends the scan.
                int index = 1;
                while (true) {
                    String headerFieldKey = httpURLConnection.getHeaderFieldKey(index);
                    if (headerFieldKey == null) {
                        break;
                    }
                    hashMap.put(headerFieldKey, httpURLConnection.getHeaderField(headerFieldKey));
                    index++;
                }
                int contentLength = httpURLConnection.getContentLength();
                inputStream = httpURLConnection.getInputStream();
                // A STREAM body is handed over still open and the finally block closes it once
                // deliverBody returns, so the listener has to read it within the callback; the
                // length passed is Content-Length, which is -1 when unknown.
                if (httpMsg.getType() == HttpMsg.ResponseType.STREAM) {
                    deliverBody(listener, httpMsg, responseCode, hashMap, contentLength, inputStream);
                } else if (responseCode != 304) {
                    // For other types the whole body is read into memory in 1024-byte chunks, and
                    // the length passed is the number of bytes actually read.
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    int length = byteArray.length;
                    if (httpMsg.getType() == HttpMsg.ResponseType.TEXT) {
                        String charset;
                        if (httpURLConnection.getContentType() == null) {
                            charset = "UTF-8";
                        } else {
                            charset = parseCharset(httpURLConnection.getContentType());
                        }
                        deliverBody(listener, httpMsg, responseCode, hashMap, length, new String(byteArray, charset));
                    } else if (httpMsg.getType() == HttpMsg.ResponseType.BINARY) {
                        deliverBody(listener, httpMsg, responseCode, hashMap, length, byteArray);
                    }
                } else if (!httpMsg.isCanceled()) {
                    throw new RespErrCodeException(responseCode, (String) null);
                } else {
                    httpMsg.onCancel(null);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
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
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }
}
