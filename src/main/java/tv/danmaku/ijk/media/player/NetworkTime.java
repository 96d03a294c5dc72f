/*
 * Keeps an estimate of network time by asking a fixed list of NTP pool servers and storing the
 * difference between the returned time and its reference time. start creates a background
 * HandlerThread whose runnable tries the servers in order, stores the offset from the first one
 * that answers, and reposts itself: five minutes after a success, or after a growing back-off
 * after a failure. currentTimeMillis and timeMillisOfElapsedRealtime add that offset to an
 * elapsed-realtime value and return -1 until the first success; stop cancels the runnable and
 * quits the thread.
 */
package tv.danmaku.ijk.media.player;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.ArrayList;

public class NetworkTime {
    private static final String TAG = "NetTimeHelper";

    // based on NTP spec, NTP is just an UDP request
    private static final String DEFAULT_NTP_SERVER = "pool.ntp.org";
    private static final String DEFAULT_NTP_SERVER_NORTH_AMERICA = "north-america.pool.ntp.org";
    private static final String DEFAULT_NTP_SERVER_EUROPE = "europe.pool.ntp.org";
    private static final int DEFAULT_NTP_TIMEOUT_MS = 5000;
    private static final long DEFAULT_REFRESH_INTERVAL_MS = 5 * 60 * 1000;
    private static final long MIN_RETRY_INTERVAL_MS = 500;
    private static final long MAX_RETRY_INTERVAL_MS = 30000;

    private static ArrayList<String> serverList = new ArrayList<>();

    // offset = ntpTime - deviceTime = ntpTime - referenceTime
    private long mOffset = -1;
    /**
     * mOffset only counts once update sets mReady; its starting -1 is never read by the time
     * lookups.
     */
    private boolean mReady = false;

    /**
     * Wait after a failure: starts at 500 ms, grows by 500 per failure up to 30000, and goes back
     * to 500 after a success.
     */
    private long mRetryDelay;    

    private HandlerThread mUpdateThread;
    private boolean mUpdateThreadStarted;
    private Handler mUpdateHandler;
    private Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending copy of this runnable so only one attempt stays queued.
            mUpdateHandler.removeCallbacks(this);
            boolean result = false;
            long ntpTime = 0;
            long ntpTimeReference = 0;
            long delay = 0;

            NtpClient client = new NtpClient();
            // The loop stops at the first server that answers, leaving that server's result in
            // client.
            for (String ntpServer : serverList) {
                result = client.requestTime(ntpServer, DEFAULT_NTP_TIMEOUT_MS);
                if (result) {
                    break;
                }
            }

            if (result) {
                ntpTime = client.getNtpTime();
                ntpTimeReference = client.getNtpTimeReference();

                update(ntpTime, ntpTimeReference);

                delay = DEFAULT_REFRESH_INTERVAL_MS;
                mRetryDelay = MIN_RETRY_INTERVAL_MS;
            } else {
                delay = mRetryDelay;
                // Example: after three failures in a row the waits were 500, 1000 and 1500 ms and
                // the next is 2000; growth stops at 30000 ms.
                mRetryDelay = Math.min(MAX_RETRY_INTERVAL_MS, mRetryDelay + MIN_RETRY_INTERVAL_MS);
            }

            if (delay > 0) {
                mUpdateHandler.postDelayed(this, delay);
            }
        }
    };

    private NetworkTime() {
    }
    private static NetworkTime sInstance;
    private static final Object sInstanceLock = new Object();


    static {
        serverList.add(DEFAULT_NTP_SERVER);
        serverList.add(DEFAULT_NTP_SERVER_NORTH_AMERICA);
        serverList.add(DEFAULT_NTP_SERVER_EUROPE);
    }

    public static long currentTimeMillis() {
        return getInstance().currentTime();
    }

    public static NetworkTime getInstance() {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new NetworkTime();
            }
            return sInstance;
        }
    }

    public static void start() {
        getInstance().startUpdateThread();
    }

    private void startUpdateThread() {
        // The flag keeps repeated start calls to one thread; after stop clears it, a new thread is
        // built with the back-off reset.
        if (!mUpdateThreadStarted) {
            mRetryDelay = MIN_RETRY_INTERVAL_MS;

            mUpdateThread = new HandlerThread("NetTimeHelper.updateThread");
            mUpdateThread.start();
            mUpdateThreadStarted = true;

            mUpdateHandler = new Handler(mUpdateThread.getLooper());

            // start now
            mUpdateHandler.postDelayed(mUpdateRunnable, 10);
        }
    }

    public static void stop() {
        getInstance().stopUpdateThread();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void stopUpdateThread() {
        // quitSafely needs API 18, which the annotation marks; it lets messages already due run
        // before the looper ends.
        if (mUpdateThreadStarted && mUpdateThread != null) {
            mUpdateHandler.removeCallbacks(mUpdateRunnable);
            mUpdateThread.quitSafely();
            mUpdateThreadStarted = false;
        }
    }

    public static long timeMillisOfElapsedRealtime(long elapsedRealtime) {
        return getInstance().timeOfElapsedRealtime(elapsedRealtime);
    }

    private void update(long ntpTime, long ntpTimeReference) {
        // E.g. ntpTime 1000000 with reference 200 gives offset 999800.
        mOffset = ntpTime - ntpTimeReference;
        mReady = true;
    }

    public long currentTime() {
        return timeOfElapsedRealtime(SystemClock.elapsedRealtime());
    }

    public long timeOfElapsedRealtime(long elapsedRealtime) {
        // With offset 999800, elapsedRealtime 500 gives 1000300. currentTime passes
        // SystemClock.elapsedRealtime, so results hold only if the NTP reference was taken on that
        // same clock.
        return mReady ? elapsedRealtime + mOffset : -1;
    }
}
