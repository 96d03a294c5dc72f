package liveutil;

import android.os.Process;
import android.os.SystemClock;

import app.ui.toast.ThreadUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Samples the app's CPU use every 5 seconds while the host is live: the share of one core the
 * process used since the last sample, in percent. The live screen resets and starts it, and reads
 * the sum, count, maximum and minimum under the lock when the live ends.
 */
public class CpuSampler {
    private static final long INTERVAL_MS = 5000L;
    private static volatile CpuSampler instance;

    public final AtomicBoolean running = new AtomicBoolean(false);
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public long sampleSum;
    public long sampleCount;
    public long maxValue;
    public long minValue;
    public long lastValue;
    /** Wall clock of the first sample; 0 before it. */
    public long startTime;

    private long lastCpuTicks = -1;
    private long lastUptime;

    public final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            if (!running.get()) {
                return;
            }
            sample();
            ThreadUtils.getHandler().postDelayed(this, INTERVAL_MS);
        }
    };

    public static CpuSampler getInstance() {
        if (instance == null) {
            synchronized (CpuSampler.class) {
                if (instance == null) {
                    instance = new CpuSampler();
                }
            }
        }
        return instance;
    }

    private void sample() {
        long ticks = readProcessTicks();
        long now = SystemClock.uptimeMillis();
        if (ticks < 0) {
            return;
        }
        if (lastCpuTicks >= 0 && now > lastUptime) {
            // Kernel ticks are 10 ms on Android, so ticks * 10 is CPU time in ms.
            long percent = (ticks - lastCpuTicks) * 10L * 100L / (now - lastUptime);
            lock.writeLock().lock();
            try {
                if (startTime == 0L) {
                    startTime = System.currentTimeMillis();
                    minValue = percent;
                }
                sampleSum += percent;
                sampleCount++;
                maxValue = Math.max(maxValue, percent);
                minValue = Math.min(minValue, percent);
                lastValue = percent;
            } finally {
                lock.writeLock().unlock();
            }
        }
        lastCpuTicks = ticks;
        lastUptime = now;
    }

    /** User plus system ticks of this process from /proc/self/stat; -1 when unreadable. */
    private static long readProcessTicks() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + Process.myPid() + "/stat"))) {
            String line = reader.readLine();
            if (line == null) {
                return -1;
            }
            // The command name may hold spaces, so fields are counted after its closing bracket.
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return -1;
        }
    }
}
