/*
 * Samples overall and own-process CPU use about every five seconds on the shared IO handler,
 * through one process-wide instance. updateTask reads cumulative tick counts from /proc/stat and
 * /proc/self/stat. It turns the difference from the previous sample into percentages, stores them
 * in usage under the write lock, and then reposts itself while running is true. The last* fields
 * carry the counters between runs, so the first sample measures from zero rather than from an
 * earlier tick.
 */
package app.jsbridge;

import android.os.Build;
import android.text.TextUtils;

import app.ui.toast.ThreadUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CpuMonitor {
    /**
     * These are percentages of the last interval: cpuPercent is busy ticks over all ticks, and
     * processPercent is this process's ticks over the same total.
     */
    public static class CpuUsage {
        public float cpuPercent = 0.0F;
        public float processPercent = 0.0F;
    }

    public static CpuMonitor instance;
    public static final Object instanceLock = new Object();

    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public long lastTotal = 0L;
    public long lastIdle = 0L;
    public long lastProcess = 0L;
    public long totalDelta = 0L;
    public long idleDelta = 0L;
    public long processDelta = 0L;
    public CpuUsage usage = new CpuUsage();
    public AtomicBoolean running = new AtomicBoolean(false);
    public Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Removing pending copies first keeps a single scheduled run even if the task was
            // posted more than once.
            ThreadUtils.getIoHandler().removeCallbacks(updateTask);
            if (!running.get()) {
                return;
            }

            lock.writeLock().lock();
            totalDelta = 0L;
            idleDelta = 0L;
            processDelta = 0;
            // Only the aggregate line whose first token is exactly cpu is used; per-core lines
            // such as cpu0 are skipped. Fields 1 to 7 are summed as total ticks, and fields 4 and
            // 5 (idle and iowait) as idle.
            ArrayList<String> lines = (ArrayList)CpuMonitor.readLines(new File("/proc/stat"), 10);
            if (lines.size() >= 1) {
                for (String line : lines) {
                    String lower = line.toLowerCase();
                    if (!lower.startsWith("cpu")) {
                        continue;
                    }
                    String[] split = lower.split("\\s+");
                    if (split.length < 8 || !split[0].equals("cpu")) {
                        continue;
                    }
                    try {
                        long tot = Long.valueOf(split[1].trim()) +
                            Long.valueOf(split[2].trim()) +
                            Long.valueOf(split[3].trim()) +
                            Long.valueOf(split[4].trim()) +
                            Long.valueOf(split[5].trim()) +
                            Long.valueOf(split[6].trim()) +
                            Long.valueOf(split[7].trim());
                        long idle = Long.valueOf(split[4].trim()) +
                            Long.valueOf(split[5].trim());
                        // Deltas are taken against the previous sample. The first matching line
                        // ends the scan, and so does a parse error; with no match the deltas stay
                        // 0.
                        totalDelta = tot - lastTotal;
                        idleDelta = idle - lastIdle;
                        lastTotal = tot;
                        lastIdle = idle;
                        break;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }

            ArrayList<String> lines1 = (ArrayList)CpuMonitor.readLines(new File("/proc/self/stat"), 1);
            if (lines1.size() >= 1) {
                String[] split = lines1.get(0).split("\\s+");
                if (split.length >= 15) {
                    try {
                        // utime + stime of this process
                        long proc = Long.valueOf(split[13]) +
                            Long.valueOf(split[14]);
                        processDelta = proc - lastProcess;
                        lastProcess = proc;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            CpuUsage cpuUsage = usage;

            // Example: totalDelta 500, idleDelta 400 and processDelta 25 give cpuPercent 20 and
            // processPercent 5. A zero total, as when nothing was read, gives 0 for both.
            cpuUsage.cpuPercent = totalDelta != 0L ? (totalDelta - idleDelta) * 100.0F / totalDelta : 0.0F;
            cpuUsage.processPercent = totalDelta != 0L ? processDelta * 100.0F / totalDelta : 0.0F;
            CpuMonitor.this.lock.writeLock().unlock();
            // Clearing running stops the cycle: a run that is already posted returns early, and
            // this run does not repost.
            if (running.get()) {
                ThreadUtils.getIoHandler().postDelayed(updateTask, 5000L);
            }
        }
    };

    /**
     * Lazily creates the single instance under instanceLock, so concurrent first calls share one
     * object.
     */
    public static CpuMonitor getInstance() {
        synchronized (CpuMonitor.instanceLock) {
            if (CpuMonitor.instance == null) {
                CpuMonitor.instance = new CpuMonitor();
            }

            return CpuMonitor.instance;
        }
    }

    /**
     * Returns up to maxLines non-empty lines, or all of them when maxLines is 0 or less; blank
     * lines are skipped and not counted. On API level 26 and above nothing is read and the list is
     * empty. A read error returns the lines gathered so far.
     */
    public static List<String> readLines(File file, int maxLines) {
        ArrayList<String> lines = new ArrayList<String>();
        try {
            if (Build.VERSION.SDK_INT < 26) {
                FileInputStream stream = new FileInputStream(file);
                BufferedReader bufRdr = new BufferedReader(new InputStreamReader(stream));

                int count = 0;
                while (maxLines <= 0 || count < maxLines) {
                    String line = bufRdr.readLine();
                    if (line == null) {
                        break;
                    }

                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                        count++;
                    }
                }

                bufRdr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lines;
    }
}
