/*
 * Keeps a lowercase host-to-address cache warm in the background. resolveAsync queues a
 * ResolveTask on a two-thread scheduled pool, and the task resolves the host with up to three
 * attempts and stores the result. A periodic job re-queues every cached host so entries stay
 * current. getCachedAddress and getHostAddress only read the map, never resolve, and return null
 * for unknown hosts.
 */
package app.dns;

import android.net.Uri;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DnsPrefetcher {

    public static DnsPrefetcher instance;

    public ScheduledExecutorService executor;
    /**
     * Keys are lowercase host names; within this class only ResolveTask writes them, and only
     * after a successful resolve.
     */
    public ConcurrentHashMap<String, InetAddress> cache = new ConcurrentHashMap<String, InetAddress>();

    public DnsPrefetcher() {
        executor = Executors.newScheduledThreadPool(2);
        // First run comes 30 seconds after construction, then every 30 seconds. Each run forces a
        // refresh of the hosts already cached, so a host joins the cycle only after its first
        // successful resolve.
        try {
            // re-resolve every cached host periodically
            executor.scheduleAtFixedRate(
                    new Runnable() {
                        @Override
                        public void run() {
                            Set<String> hosts = cache.keySet();
                            for (String host : hosts) {
                                resolveAsync(host, true);
                            }
                        }
                    },
                    30000,
                    30000,
                    TimeUnit.MILLISECONDS
            );
        } catch (RejectedExecutionException ignored) {
        }
    }

    public static DnsPrefetcher getInstance() {
        if (instance == null) {
            synchronized(DnsPrefetcher.class){
                if (instance == null) {
                    instance = new DnsPrefetcher();
                }
            }
        }
        return instance;
    }

    public InetAddress getCachedAddress(String hostName) {
        // Lowercases the name so it matches the keys ResolveTask stores; a null or empty name
        // returns null.
        return TextUtils.isEmpty(hostName) ? null : cache.get(hostName.toLowerCase());
    }

    public String getHostAddress(String host) {
        InetAddress address = getCachedAddress(host);
        return ((address != null) ? address.getHostAddress() : null);
    }

    public void resolveAsync(String host, boolean refresh) {
        if (!TextUtils.isEmpty(host)) {

            host = host.toLowerCase();

            // Without refresh, a cached host is not queued again; with refresh it is re-resolved
            // even when cached. Repeated calls before the first result lands each queue their own
            // task.
            if (refresh || !cache.containsKey(host)) {
                executor.execute(new ResolveTask(host));
            }
        }
    }

    public void resolveUri(Uri uri, boolean refresh) {
        String host = uri.getHost();
        resolveAsync(host, refresh);
    }

    public class ResolveTask implements Runnable {

        public String host;

        public ResolveTask(String host) {
            this.host = host;
        }

        @Override
        public void run() {
            if (TextUtils.isEmpty(host)) {
                return;
            }
            InetAddress address = null;
            // Up to three attempts, where any exception moves on to the next. After three failures
            // nothing is written, so an older entry for the host stays.
            for (int i = 0; i < 3; i++) {
                try {
                    address = InetAddress.getByName(host);
                    break;
                } catch (Exception e) {
                    // ignored, try again
                }
            }
            if (address != null) {
                cache.put(host, address);
                String hostAddress = address.getHostAddress();
            }
        }
    }
}
