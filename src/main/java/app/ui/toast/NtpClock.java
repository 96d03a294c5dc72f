package app.ui.toast;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Wall-clock time corrected by an SNTP server. Once started (on first use) it asks the server on a
 * background thread and again every {@link #TICK_MS}; until the first answer the local clock is
 * used as it is.
 */
public class NtpClock {
    public static final String NTP_HOST = "time.android.com";
    public static final int NTP_PORT = 123;
    public static final int TIMEOUT_MS = 5000;
    public static final long TICK_MS = 30 * 60 * 1000L;

    private static volatile NtpClock instance;

    /** Server time minus local wall-clock time, in ms; valid once ready. */
    public volatile long offset;
    public volatile boolean ready;
    public volatile boolean running;
    public final Handler handler;
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            requestTime();
            if (running) {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    private final NtpTimeCodec codec = new NtpTimeCodec();

    private NtpClock() {
        HandlerThread thread = new NamedHandlerThread("NtpClock");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static NtpClock getInstance() {
        if (instance == null) {
            synchronized (NtpClock.class) {
                if (instance == null) {
                    NtpClock clock = new NtpClock();
                    clock.running = true;
                    clock.handler.post(clock.tickRunnable);
                    instance = clock;
                }
            }
        }
        return instance;
    }

    /** One SNTP exchange; on success sets the offset from the four timestamps. */
    void requestTime() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            InetAddress address = InetAddress.getByName(NTP_HOST);
            byte[] buffer = new byte[48];
            // Leap indicator 0, version 3, mode 3 (client).
            buffer[0] = 0x1b;
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            codec.writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = requestTime + (SystemClock.elapsedRealtime() - requestTicks);
            long originateTime = codec.readTimestamp(buffer, 24);
            long receiveTime = codec.readTimestamp(buffer, 32);
            long transmitTime = codec.readTimestamp(buffer, 40);
            offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ready = true;
        } catch (Exception e) {
            // No answer this time: keep the last offset.
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** The corrected wall-clock time in ms. */
    public static long currentTimeMillis() {
        NtpClock clock = getInstance();
        return System.currentTimeMillis() + (clock.ready ? clock.offset : 0L);
    }

    public static long now() {
        return currentTimeMillis();
    }

    public static long elapsedRealtimeSynced() {
        return currentTimeMillis();
    }
}
