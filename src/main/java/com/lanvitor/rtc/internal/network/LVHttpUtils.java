/*
 * Static helpers that send HTTP requests with HttpURLConnection. There are blocking GET, POST and
 * PUT calls that each return a status code and a text, and a fire-and-forget POST that is queued
 * on a lazily created shared thread pool. The blocking calls report failures they catch as a pair
 * of -1 and null instead of throwing. Each call opens its own connection and disconnects it in a
 * finally block, so the executor is the only state shared between calls.
 */
package com.lanvitor.rtc.internal.network;

import android.util.Pair;

import com.lanvitor.rtc.internal.src.Logging;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LVHttpUtils {
 private static final String TAG = "LVHttpUtils";
    private static final String ENCODING = "UTF-8";
    /**
     * Created on first use by initExecutorService and then reused by every later doPost.
     */
    private static ExecutorService mExecutorService;


    /**
     * Closes quietly so cleanup in a finally block cannot replace the result already being
     * returned; a null argument throws inside the try and is swallowed as well.
     */
    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Blocking GET. Returns (200, body) on success, (status, null) for any other status, and (-1,
     * null) if opening, connecting or reading throws. The timeout is in milliseconds and is
     * applied separately to connecting and to reading.
     */
    public static Pair<Integer,String> doGetSync(String url,int timeout){
        Logging.d(TAG, "doGetSync: " + url + " - " + timeout);
        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            connection = (HttpURLConnection) new URL(url).openConnection();

            connection.setRequestMethod("GET");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);

            int code = connection.getResponseCode();
            // Only 200 counts as success, so a 201 or 204 response also comes back with a null
            // body.
            if (code != HttpURLConnection.HTTP_OK) {
                return new Pair<>(code, null);
            }

            inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int offset;
            // read returns -1 at end of stream, and each chunk is appended as it arrives; for
            // example, a 2500-byte body arrives as 1024 + 1024 + 452 bytes.
            while ((offset = inputStream.read(bytes)) >= 0) {
                outputStream.write(bytes, 0, offset);
            }
            outputStream.flush();
            bytes = outputStream.toByteArray();
            // The body is decoded as UTF-8 whatever charset the server declares.
            String resp = new String(bytes, ENCODING);
            Logging.d(TAG, "doGetSync: " + code + " - " + resp);
            return new Pair<>(code, resp);
        } catch (Exception e) {
            Logging.e(TAG, "doGetSync, request occur an exception: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after a caught exception; -1 is never a real HTTP status, so callers can
        // tell this case apart.
        return new Pair<>(-1, null);
    }

    /**
     * Uses the same result contract as doGetSync, but sends data as a JSON request body first.
     */
    public static Pair<Integer,String> doPostSync(String url,String data,int timeout){
        Logging.d(TAG, "doPostSync: " + url + " - " + data);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);

            // The body must be written and the writer closed before getResponseCode, because
            // asking for the status sends the request and ends the output phase.
            PrintWriter dos = new PrintWriter(connection.getOutputStream());
            dos.print(data);
            dos.flush();
            dos.close();

            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Pair<>(code, null);
            }

            inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int offset;
            while ((offset = inputStream.read(bytes)) >= 0) {
                outputStream.write(bytes, 0, offset);
            }
            outputStream.flush();
            bytes = outputStream.toByteArray();
            String resp = new String(bytes, ENCODING);
            Logging.d(TAG, "doPostSync: " + code + " - " + resp);
            return new Pair<>(code, resp);
        } catch (Exception e) {
            Logging.e(TAG, "doPostInternal, request occur an exception: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<>(-1, null);
    }

    /**
     * Returns at once and gives no result to the caller. The retry count, url and data are wrapped
     * in a ResultTask along with a fixed 20, and the task runs on the shared pool; if the pool is
     * saturated, the task is dropped.
     */
    public static void doPost(String url,String data,int retry){
        Runnable postRunnable = new ResultTask(retry,url,data,20);
        performOnThread(postRunnable);
    }

    /**
     * Makes one POST attempt for retryPost. Unlike doPostSync it sets no timeouts, so the
     * connection defaults apply, and it returns only the status code, or -1 when anything throws.
     */
    private static int doPostInternal(String url, String data) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);

            PrintWriter dos = new PrintWriter(connection.getOutputStream());
            dos.print(data);
            dos.flush();
            dos.close();

            int code = connection.getResponseCode();
            // The response stream is opened only so the finally block can close it; its contents
            // are never read.
            inputStream = connection.getInputStream();
            return code;
        } catch (Exception e) {
            Logging.d(TAG, "doPostInternal, request occur an exception: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return -1;
    }

    /**
     * The null check is repeated inside the class lock so that two threads arriving together
     * create only one executor.
     */
    private static void initExecutorService() {
        if (mExecutorService == null) {
            synchronized (LVHttpUtils.class) {
                if (mExecutorService == null) {
                    int cpuCount = Runtime.getRuntime().availableProcessors();
                    int corePool = 2;
                    // With 4 cores this allows at most 4*2*6 = 48 threads. The pool first uses its
                    // 2 core threads, then fills the 128-slot queue, and adds threads beyond 2
                    // only once the queue is full. Beyond 48 running and 128 queued, new tasks go
                    // to the discard policy.
                    int maxPool = cpuCount * 2 * 6;
                    // Idle threads above the two core threads end after this many seconds.
                    int keepLiveTime = 60;
                    mExecutorService = new ThreadPoolExecutor(
                            corePool,
                            maxPool,
                            keepLiveTime,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(128),
                            Executors.defaultThreadFactory(),
                            // Tasks are silently dropped when the queue is full
                            new ThreadPoolExecutor.DiscardPolicy()
                    );
                }
            }
        }
    }

    /**
     * Every async request passes through here so the pool exists before execute is called.
     */
    private static void performOnThread(Runnable run) {
        initExecutorService();
        mExecutorService.execute(run);
    }

    /**
     * Runs on the calling thread and blocks it until an attempt gets 200 or all attempts are used.
     */
    public static void postWithRetry(int retry, String url, String data) {
        retryPost(retry, url, data);
    }

    private static void retryPost(int retry, String url, String data){
        // retry is the total number of attempts, not extra ones: retry 3 sends up to three POSTs,
        // and 0 or less sends none. Attempts run back to back with no delay, and the logged count
        // starts at 0.
        for (int i = 0; i < retry; i++) {
            int result = doPostInternal(url, data);
            if (result == HttpURLConnection.HTTP_OK) {
                break;
            } else {
                Logging.d(TAG, "doPost, request with " + url + " return error code: " + result + ", retry times: " + i);
            }
        }
    }

    /**
     * Blocking upload that sends a file's raw bytes as the PUT body. Returns the status code with
     * the server's status message, such as "OK", rather than the response body, or (-1, null) on
     * an IOException. Other exceptions are not caught and reach the caller.
     */
    public static Pair<Integer,String> doPutSync(String url, File file, String filename, Map<String, String> headers, int timeout){
        Logging.d(TAG, "doPutSync, url: " + url + ", file path: " + file + ", filename: " + filename);

        DataOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "Keep-Alive");
            // Caller headers are set after Keep-Alive, so a Connection entry in headers replaces
            // it.
            if (headers != null && headers.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    Logging.d(TAG, "doPutSync: " + entry.getKey() + " - " + entry.getValue() + ".");
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            connection.connect();
            outputStream = new DataOutputStream(connection.getOutputStream());

            InputStream input = null;
            int bytes;
            byte[] buffer = new byte[4096];
            input = new FileInputStream(file);
            // Streams the file in 4096-byte chunks, so memory use stays fixed however large the
            // file is.
            while ((bytes = input.read(buffer, 0, 4096)) > 0) {
                outputStream.write(buffer, 0, bytes);
            }
            outputStream.flush();
            input.close();

            // Reading the status completes the upload and waits for the server's reply.
            int code = connection.getResponseCode();
            String msg = connection.getResponseMessage();
            Logging.d(TAG, "doPutSync, code: " + code + ", msg: " + msg);
            return new Pair<>(code, msg);
        } catch (IOException e) {
            Logging.e(TAG, "upload file error: ", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }

            close(outputStream);
            close(null);
        }
        return new Pair<>(-1, null);
    }

}
