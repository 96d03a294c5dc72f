/*
 * Sends one GET request to the manager's baseUrl followed by a stats query string and ignores the
 * result.
 */
package app.video.proxy;

import java.net.HttpURLConnection;
import java.net.URL;

public class UrlPingTask implements Runnable {
    public final ProxyManager.ProxyListener owner;
    public final String path;

    public UrlPingTask(ProxyManager.ProxyListener owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            URL statsUrl = new URL(this.owner.getManager().baseUrl + this.path);
            conn = (HttpURLConnection) statsUrl.openConnection();
            // Reading the response code makes the request go out and waits for the answer; the
            // body is never read.
            conn.getResponseCode();
        } catch (Exception e) {
            // reporting is best effort
        } finally {
            // The connection is released whether or not the request failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
