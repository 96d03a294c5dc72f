/*
 * Serves registered media URLs to a local player over HTTP, reading each one through an ExoPlayer
 * cache backed by an HTTP source. serve checks the request path against registeredUrls, turns a
 * Range header into a DataSpec, opens a CacheDataSource, and hands it to NanoHTTPD wrapped in a
 * ProxyStream. A BandwidthTracker for each URL, kept in sessions, receives transfer callbacks from
 * the HTTP source and keeps a weighted median bitrate. When the last ProxyStream for a URL closes
 * and an estimate exists, close reports the estimate and the longest open time through UrlPingTask
 * and drops the tracker.
 */
package app.video.proxy;

import android.net.Uri;
import android.os.SystemClock;

import app.logging.ThreadPools;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.SlidingPercentile;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProxyServer extends NanoHTTPD {
    /**
     * Port 0 lets the system pick a free port; getListeningPort returns the chosen one for
     * buildProxyUrl.
     */
    public static final int DEFAULT_PORT = 0;
    /**
     * Holds one tracker per media URL, shared by concurrent requests for it. ProxyStream.close
     * removes the entry.
     */
    public final ConcurrentHashMap<String, BandwidthTracker> sessions;
    /**
     * A concurrent set, so buildProxyUrl can add URLs while serve threads read it. Only paths
     * found here are served.
     */
    public final Set<String> registeredUrls = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    public SimpleCache cache;
    public String userAgent;
    /**
     * close casts this to ProxyManager.ProxyListener, so the value assigned must be of that type.
     */
    public StatsListener listener;

    public static class BandwidthTracker implements TransferListener {
        private static final int MIN_WEIGHT = 2000;
        /**
         * The constructor argument is the total weight kept. Once newer samples' weights add up
         * past 2000, the oldest samples drop out.
         */
        public final SlidingPercentile bitrateSamples = new SlidingPercentile(MIN_WEIGHT);
        /**
         * Stays -1 until enough data has been measured, and becomes -1 again if the percentile
         * comes back NaN.
         */
        public long bitrateEstimate = -1;
        public int streamCount;
        public long totalElapsed;
        public long totalBytes;
        public long startTime;
        public long acked;
        /**
         * Raised by serve after a successful open and lowered by ProxyStream.close.
         */
        public volatile int activeConnections;
        public volatile long peakBytes;

        public BandwidthTracker() {
        }

        public synchronized long getBitrateEstimate() {
            return this.bitrateEstimate;
        }

        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            // When transfers overlap, only the first one starts the clock.
            if (this.streamCount == 0) {
                startTime = SystemClock.elapsedRealtime();
            }
            streamCount++;
        }

        @Override
        public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            acked += bytesTransferred;
        }

        @Override
        public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
            // Throws IllegalStateException if a transfer ends without a matching start.
            Assertions.checkState(streamCount > 0);
            long j = SystemClock.elapsedRealtime();
            int elapsedMs = (int) (j - startTime);
            totalElapsed += elapsedMs;
            totalBytes += acked;
            // A zero-length interval adds no sample, which avoids dividing by zero; its bytes
            // still count toward totalBytes.
            if (elapsedMs > 0) {
                // Computed in long arithmetic before the conversion to float. For example, 250000
                // bytes over 500 ms gives 8000 × 250000 / 500 = 4000000 bits per second, added
                // with weight sqrt(250000) = 500.
                float bitsPerSecond = 8000L * acked / elapsedMs;
                bitrateSamples.addSample((int) Math.sqrt(acked), bitsPerSecond);
                // The median is published only after 1000 ms of measured time or 524288 bytes in
                // total. Before that, bitrateEstimate keeps its previous value, which starts at
                // -1.
                if (totalElapsed >= 1000 || totalBytes >= 524288) {
                    float bitrateEstimateFloat = bitrateSamples.getPercentile(0.5f);
                    bitrateEstimate = Float.isNaN(bitrateEstimateFloat) ? -1L : (long) bitrateEstimateFloat;
                }
            }
            streamCount--;
            if (streamCount > 0) {
                // Restarts the clock for the streams still open, so the next end measures only
                // from this point.
                startTime = j;
            }
            // acked holds bytes from all overlapping streams since the last end, so it is cleared
            // once those bytes have been sampled.
            acked = 0;
        }
    }

    /**
     * Adapts a DataSource to the InputStream that NanoHTTPD sends as the response body.
     */
    public static class ProxyStream extends InputStream {
        public DataSource source;
        public String url;
        public long position;
        public long elapsed;

        private ProxyStream() {
        }

        @Override
        public synchronized int read(byte[] bytes, int offset, int length) throws IOException {
            DataSource dataSource = source;
            if (dataSource != null) {
                return dataSource.read(bytes, offset, length);
            }
            return -1;
        }

        @Override
        public int read() throws IOException {
            byte[] bytes = new byte[1];
            // Masks the byte to 0..255, so a 0xFF byte is not confused with the -1 end marker.
            return read(bytes, 0, bytes.length) == 1 ? bytes[0] & 0xFF : -1;
        }

        @Override
        public void close() throws IOException {
            DataSource dataSource = source;
            // Cleared before the source is closed, so a second close finds null and does nothing.
            source = null;
            BandwidthTracker tracker;
            if (dataSource != null) {
                dataSource.close();
                ProxyServer manager = ProxyServer.SharedServerHolder.INSTANCE;
                tracker = manager.sessions.get(url);
                if (tracker != null) {
                    long bytes;
                    synchronized (tracker) {
                        bytes = tracker.bitrateEstimate;
                    }
                    // peakBytes keeps the largest open time, in milliseconds, of any stream closed
                    // so far for this URL.
                    tracker.peakBytes = Math.max(tracker.peakBytes, elapsed);
                    // Report once the last open stream for this URL is closed
                    if (--tracker.activeConnections == 0 && bytes != -1) {
                        StatsListener statsListener = manager.listener;
                        if (statsListener != null) {
                            String stat = url;
                            long peak = tracker.peakBytes;
                            ProxyManager.ProxyListener callback = (ProxyManager.ProxyListener) statsListener;
                            // For example, an open time of 1234 ms and an estimate of 4000000 bits
                            // per second give open=1.234 and bwidth=4000. The URL is inserted as
                            // it stands.
                            String content = String.format(Locale.US, "?os=android&url=%s&open=%.3f&bwidth=%d", stat, peak / 1000.0f, bytes / 1000);
                            ThreadPools.execute2(new UrlPingTask(callback, content));
                        }
                        // The tracker is removed only in this branch. While its estimate is still
                        // -1 it stays in sessions, and later requests for the URL keep adding to
                        // it.
                        manager.sessions.remove(url);
                    }
                }
            }
        }
    }

    public static class SharedServerHolder {
        public static final ProxyServer INSTANCE = new ProxyServer();
    }

    private ProxyServer() {
        super(DEFAULT_PORT);
        this.sessions = new ConcurrentHashMap<>();
    }

    @Override
    public Response serve(IHTTPSession session) {
        // The path after the leading slash is compared against the URLs that
        // ProxyManager.buildProxyUrl registered.
        String url = session.getUri();
        if (url.startsWith("/")) {
            url = url.substring(1);
        }
        // Anything not registered gets 503 without any upstream connection being made.
        if (!registeredUrls.contains(url)) {
            return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE,
                    "text/plain", "Unknown media URL");
        }

        // Holds the start offset and the exclusive end of the requested bytes. An end of -1 means
        // up to the end of the resource.
        long[] range1 = {0, -1};
        Map<String, String> headers = session.getHeaders();
        // Tries the lowercase key first, then scans all headers without regard to case.
        String range = headers != null ? headers.get("range") : null;
        if (range == null && headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                if ("range".equalsIgnoreCase(header.getKey())) {
                    range = header.getValue();
                    break;
                }
            }
        }
        if (range != null) {
            try {
                String lower = range.toLowerCase();
                if (lower.startsWith("bytes=")) {
                    lower = lower.substring(6);
                }
                // "bytes=100-199" becomes {100, 200}. "bytes=500-" splits into one part because
                // split drops trailing empty strings, so the end stays -1.
                String[] parts = lower.split("-");
                if (parts.length > 0) {
                    // A non-numeric or empty start, as in "-500", throws before anything changes
                    // and leaves {0, -1}. A valid start with a bad end keeps the start.
                    range1[0] = Long.valueOf(parts[0]);
                }
                if (parts.length > 1) {
                    range1[1] = Long.valueOf(parts[1]) + 1;
                }

            } catch (Exception e) {
                // malformed range: serve from the start
            }
        }
        // putIfAbsent followed by get makes concurrent requests for one URL report into a single
        // tracker.
        sessions.putIfAbsent(url, new BandwidthTracker());
        BandwidthTracker tracker = sessions.get(url);
        try {
            // The tracker is the HTTP source's transfer listener. The connect timeout is 15000 ms,
            // the read timeout is 30000 ms, and cross-protocol redirects are followed.
            DefaultHttpDataSourceFactory factory = new DefaultHttpDataSourceFactory(userAgent, tracker, 15000, 30000, true);
            CacheDataSource source = new CacheDataSourceFactory(cache, factory).createDataSource();
            ProxyStream stream = new ProxyStream();
            // The length is end minus start, for example 200 - 100 = 100 bytes. Without a valid
            // end, -1 asks for everything from the start.
            DataSpec spec = new DataSpec(Uri.parse(url), range1[0], (range1[1] > range1[0] ? (range1[1] - range1[0]) : -1), null);
            stream.source = source;
            stream.url = spec.uri.toString();
            long now = System.currentTimeMillis();
            long length = stream.source.open(spec);
            stream.position = spec.absoluteStreamPosition;
            // elapsed is the wall time spent inside open. close later folds it into the tracker's
            // peakBytes.
            stream.elapsed = System.currentTimeMillis() - now;
            // Counted only after open succeeds. If open throws, the catch answers 503 and the
            // counter is not raised.
            ++tracker.activeConnections;
            Response response = newFixedLengthResponse(Response.Status.OK, "video/mp4", stream, length);
            // Advertises byte-range support, so the player may send the Range requests that are
            // parsed above.
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        } catch (Exception e) {
            return newFixedLengthResponse(Response.Status.SERVICE_UNAVAILABLE,
                    "text/plain", e.getMessage());
        }
    }

    /**
     * Marker type with no methods; close relies on the concrete ProxyManager.ProxyListener.
     */
    public interface StatsListener {
    }
}
