/*
 * Probes internet reachability by fetching a public web page in a task handed to ThreadPools, and
 * reports whether the full response was read along with the elapsed time. checkConnectivity only
 * queues the task; results arrive later through the callback.
 */
package app.jsbridge;

import app.logging.ThreadPools;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

public class ConnectivityChecker {
    
    public interface ConnectivityCallback {
        void onResult(boolean success, long costTime);
    }
    
    public void checkConnectivity(final ConnectivityCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean isConnected = false;
                
                try {
                    URL url = new URL("https://www.google.com");
                    URLConnection connection = url.openConnection();
                    // Connect may wait up to 5 s and each read up to 3 s, so an unreachable
                    // network reports false after roughly those limits.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(3000);
                    connection.connect();
                    
                    long endTime = System.currentTimeMillis();
                    InputStream stream = connection.getInputStream();
                    InputStreamReader isr = new InputStreamReader(stream);
                    BufferedReader rd = new BufferedReader(isr);
                    
                    String line;
                    // The body is drained completely; success is set only after every line has
                    // been read without an exception.
                    while ((line = rd.readLine()) != null) {
                        // consume the response
                    }
                    
                    stream.close();
                    isr.close();
                    rd.close();
                    isConnected = true;
                    
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // The cost covers connecting, the whole body read and any failure path, so a
                // connect timeout yields false with a cost near 5000 ms. A null callback means the
                // result is dropped.
                long totalTime = System.currentTimeMillis() - startTime;
                if (callback != null) {
                    callback.onResult(isConnected, totalTime);
                }
            }
        };
        
        ThreadPools.execute(task);
    }
}
