/*
 * Process-wide entry point that rewrites media URLs so they go through the shared local
 * ProxyServer. It also holds the base URL that stats reports are appended to.
 */
package app.video.proxy;

import android.content.Context;
import android.net.Uri;

import app.pay.CommonUtils2;

public class ProxyManager {
    public static ProxyManager instance;
    public Context appContext;
    public ProxyServer server;
    public String baseUrl;
    public ProxyServer.StatsListener listener = new ProxyListener();

    public ProxyManager(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.server = ProxyServer.SharedServerHolder.INSTANCE;
    }

    /**
     * The first caller's context is the one kept; contexts passed on later calls are ignored.
     */
    public static ProxyManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager(context);
                }
            }
        }
        return instance;
    }

    public String buildProxyUrl(String originalUrl) {
        // When the server is not running, the player is given the original URL directly.
        if (!this.server.isAlive()) {
            return originalUrl;
        }
        // Registered before the URL is built, so serve accepts this path when the player requests
        // it.
        this.server.registeredUrls.add(originalUrl);
        return CommonUtils2.newBuilderWith("http://127.0.0.1:").append(this.server.getListeningPort()).append("/").append(Uri.encode(originalUrl, "UTF-8")).toString();
    }

    /** Stats listener whose reports are sent relative to this manager's base URL. */
    public class ProxyListener implements ProxyServer.StatsListener {
        /**
         * Gives UrlPingTask access to the manager's baseUrl.
         */
        ProxyManager getManager() {
            return ProxyManager.this;
        }
    }
}
