/*
 * Process-wide holder for the server clock offset and the lowest accepted latency, both -1 until
 * ServerTimeRequest records a sample; it is created lazily with double-checked locking.
 */
package app.jsbridge;

public class ServerTimeSync {
    public volatile long timeOffset;
    public volatile long minLatency;
    public static volatile ServerTimeSync instance;
    
    public ServerTimeSync() {
        this.timeOffset = -1L;
        this.minLatency = -1L;
    }
    
    public static ServerTimeSync getInstance() {
        if (instance == null) {
            synchronized (ServerTimeSync.class) {
                if (instance == null) {
                    instance = new ServerTimeSync();
                }
            }
        }
        return instance;
    }
}
