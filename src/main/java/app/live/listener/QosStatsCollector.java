/*
 * Turns the stream's per-interval QosStats reports into QosSample records that combine traffic
 * counters with the latest ping values, process memory, CPU usage and video-call counters. Three
 * StatsInfoListener fields consume reports: statsListener folds each sample into the running
 * currentSample and appends it to a bounded buffer, detailListener forwards one sample's raw
 * values, and rateListener converts counters into per-second rates for the QosListener.
 * onPingResult stores the most recent pings, which collectSample copies into every sample.
 * setListener starts a session by creating currentSample; before that, statsListener buffers
 * samples without summing them. A reporter takes the buffer with drainSamples and can put unsent
 * items back with restoreSamples.
 */
package app.live.listener;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;

import com.ralviria.recordlib.service.model.base.Frame.StreamType;
import com.ralviria.recordlib.service.model.base.Processor.QosData;
import com.ralviria.recordlib.service.model.base.Processor.QosManager;
import com.ralviria.recordlib.service.model.base.Processor.QosStats;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.PingTracer;
import com.torrovex.video.chat.vcall.host.HostVCallHintManage;

import app.context.AppState;
import app.jsbridge.CpuMonitor;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Collects per-interval QoS stats, combines them with ping results, and
 * buffers samples for reporting (onRates/onDetails and sample collection).
 */
public class QosStatsCollector implements PingTracer.PingCallback {

    /** Callback for QoS rates and details */
    public interface QosListener {
        /**
         * Video up and down are in KiB per second, audio and video input in frames per second, and
         * lossRate is passed through unscaled.
         */
        void onRates(long videoUp, long videoDown, long audioIn, long videoIn, long lossRate);
        /**
         * Receives one sample's values exactly as collected, with no rate conversion.
         */
        void onDetails(long gatewayPing, long ksyPing, long wsPing, long videoBitrate,
                       long videoOutFrames, long videoDropFrames, long lossRate,
                       long videoFps, long videoWidth, long videoHeight);
    }

    /** Single stats sample */
    public static class QosSample {
        /**
         * collectSample sets this to the report's tick(false); for currentSample, setListener uses
         * elapsedRealtime instead.
         */
        public long timestamp = 0;
        public volatile int videoOutFrames = 0;
        public volatile int videoOutBytes = 0;
        public volatile int videoDropBytes = 0;
        public volatile int videoDropFrames = 0;
        public volatile int videoInBytes = 0;
        public volatile int audioInBytes = 0;
        public volatile int audioOutFrames = 0;
        public volatile int audioOutBytes = 0;
        public volatile int audioDropBytes = 0;
        public volatile int audioDropFrames = 0;
        public volatile int videoInFrames = 0;
        public volatile int audioInFrames = 0;
        public volatile int gatewayPing = 0;
        public volatile int ksyPing = 0;
        public volatile int wsPing = 0;
        /**
         * Only filled on currentSample: the sum of positive gateway pings, while the collector's
         * validPingCount counts how many were added.
         */
        public volatile long pingSum = 0;
        /**
         * On currentSample, the number of reports whose gateway ping was zero or negative,
         * including the -1 held before any ping result.
         */
        public volatile long pingMissCount = 0;
        public String serverIp = "";
        /**
         * Total PSS of this process in MB, truncated from the KB value.
         */
        public volatile long memoryMb = 0;
        public volatile int deviceCpuPercent = 0;
        public volatile int appCpuPercent = 0;
        /**
         * Holds the hint manager's sdkType while a call is active, otherwise 0.
         */
        public volatile int vcallStatus = 0;
        public volatile int vcallValueA = 0;
        public volatile int vcallValueB = 0;
        /**
         * 1 when the sample was taken while suspended or was the first one after pendingMark was
         * set, otherwise 0.
         */
        public volatile int marked = 0;
        public volatile int lossRate = 0;
        public volatile int netQuality = 0;
        public volatile int videoBitrate;
        public volatile int videoFps;
        public volatile int videoWidth;
        public volatile int videoHeight;
    }

    // === PingCallback ===
    public int pingCount = 0;
    /**
     * -1 until the first onPingResult; collectSample copies it, so early samples carry -1 and
     * count as ping misses.
     */
    public long gatewayPing = -1;
    public long ksyPing = -1;
    public long wsPing = -1;

    // === Listener ===
    public QosListener eventListener;
    /**
     * Guarded by this collector's monitor; trimSamples shrinks it to 50 entries once it exceeds
     * 100.
     */
    public ArrayList<QosSample> samples = new ArrayList<>();

    // === Suspend state ===
    public boolean suspended = false;
    /**
     * Read and cleared under the collector lock: the next sample taken while not suspended gets
     * marked = 1 and consumes the flag, so one set marks one sample.
     */
    public boolean pendingMark = false;

    // === Current aggregating sample and ping counter ===
    public QosSample currentSample = null;
    /**
     * Number of positive gateway pings summed into currentSample.pingSum; setListener resets it to
     * 0.
     */
    public int validPingCount = 0;

    // === HostVCallHintManage reference ===
    public HostVCallHintManage hintManager;

    // === Per-interval stats listener ===
    public QosManager.StatsInfoListener statsListener = new QosManager.StatsInfoListener() {
        @Override
        public void onStatsInfo(QosStats qosStats) {
            // A fresh sample holds just this interval's counters; the same object is both summed
            // and buffered.
            QosSample sample = collectSample(QosStatsCollector.this, qosStats);

            // Aggregate into current sample
            if (currentSample != null) {
                // Summing starts only after setListener has created currentSample.
                currentSample.videoOutFrames += sample.videoOutFrames;
                currentSample.videoOutBytes += sample.videoOutBytes;
                currentSample.videoDropBytes += sample.videoDropBytes;
                currentSample.videoDropFrames += sample.videoDropFrames;
                currentSample.videoInBytes += sample.videoInBytes;
                currentSample.videoInFrames += sample.videoInFrames;
                currentSample.audioOutFrames += sample.audioOutFrames;
                currentSample.audioOutBytes += sample.audioOutBytes;
                currentSample.audioDropBytes += sample.audioDropBytes;
                currentSample.audioDropFrames += sample.audioDropFrames;
                currentSample.audioInBytes += sample.audioInBytes;
                currentSample.audioInFrames += sample.audioInFrames;

                // Pings of 0 or below are counted as misses rather than summed; e.g. pings 40, -1,
                // 60 give pingSum 100, validPingCount 2 and pingMissCount 1.
                if (sample.gatewayPing > 0) {
                    validPingCount++;
                    currentSample.pingSum += sample.gatewayPing;
                } else {
                    currentSample.pingMissCount++;
                }
            }

            // Marking and the buffer write take the same lock as drainSamples and restoreSamples,
            // so the list is never changed from two places at once.
            synchronized (QosStatsCollector.this) {
                // While suspended every sample is marked; otherwise pendingMark marks only this
                // one and is cleared.
                if (suspended) {
                    sample.marked = 1;
                } else {
                    if (pendingMark) {
                        sample.marked = 1;
                        pendingMark = false;
                    } else {
                        sample.marked = 0;
                    }
                }
                samples.add(sample);
                // Trimming after each add keeps the buffer at 100 entries or fewer.
                trimSamples();
            }
        }
    };

    // === Detail stats listener ===
    public QosManager.StatsInfoListener detailListener = new QosManager.StatsInfoListener() {
        @Override
        public void onStatsInfo(QosStats qosStats) {
            // Builds a fresh sample that is neither summed nor buffered.
            QosSample sample = collectSample(QosStatsCollector.this, qosStats);
            // The listener is read into a local once, so a release() between the null check and
            // the call cannot cause a NullPointerException.
            QosListener listener = eventListener;
            if (listener != null) {
                listener.onDetails(
                        sample.gatewayPing, sample.ksyPing, sample.wsPing,
                        sample.videoBitrate, sample.videoOutFrames,
                        sample.videoDropFrames, sample.lossRate,
                        sample.videoFps, sample.videoWidth, sample.videoHeight);
            }
        }
    };

    // === Rates listener ===
    public QosManager.StatsInfoListener rateListener = new QosManager.StatsInfoListener() {
        @Override
        public void onStatsInfo(QosStats qosStats) {
            QosSample sample = collectSample(QosStatsCollector.this, qosStats);
            // Interval in seconds, taking the tick difference as milliseconds: ticks 5000 and 7000
            // give 2.0. Equal ticks give 0, and the long casts then turn Infinity into
            // Long.MAX_VALUE and NaN into 0.
            double duration = (qosStats.tick(false) - qosStats.tick(true)) / 1000.0;
            // Bytes become KiB per second: 2,048,000 bytes over 2.0 s give 1000.
            long videoUp = (long) (sample.videoOutBytes / (1024.0 * duration));
            long videoDown = (long) (sample.videoInBytes / (1024.0 * duration));
            // Frame counts are divided by the duration only, giving frames per second.
            long audioIn = (long) (sample.audioInFrames / duration);
            long videoIn = (long) (sample.videoInFrames / duration);
            long lossRate = sample.lossRate;
            QosListener listener = eventListener;
            if (listener != null) {
                listener.onRates(videoUp, videoDown, audioIn, videoIn, lossRate);
            }
        }
    };

    // === Sample collection ===

    public static QosSample collectSample(QosStatsCollector collector, QosStats qosStats) {
        // A new sample on every call; from the collector, only the last ping values and the hint
        // manager are read.
        QosSample sample = new QosSample();

        // Each counter is one query keyed by stream, endpoint, action (KEEP or DROP) and unit,
        // narrowed from long to int.
        sample.audioInFrames = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME);
        sample.audioInBytes = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE);
        // Dropped counts add the input and output endpoints, while kept counts read a single
        // endpoint.
        sample.audioDropFrames = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.FRAME)
                + (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.FRAME);
        sample.audioDropBytes = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.BYTE)
                + (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.BYTE);
        sample.audioOutFrames = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME);
        sample.audioOutBytes = (int) qosStats.query(StreamType.AUDIO, QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE);

        sample.videoInFrames = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME);
        sample.videoInBytes = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.INPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE);
        sample.videoDropFrames = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.FRAME)
                + (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.FRAME);
        sample.videoDropBytes = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.INPUT, QosStats.Action.DROP, QosStats.Unit.BYTE)
                + (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.OUTPUT, QosStats.Action.DROP, QosStats.Unit.BYTE);
        sample.videoOutFrames = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.FRAME);
        sample.videoOutBytes = (int) qosStats.query(StreamType.VIDEO, QosStats.Endpoint.OUTPUT, QosStats.Action.KEEP, QosStats.Unit.BYTE);

        // These are the latest values from onPingResult, not measured for this interval.
        sample.gatewayPing = (int) collector.gatewayPing;
        sample.ksyPing = (int) collector.ksyPing;
        sample.wsPing = (int) collector.wsPing;

        // Extra values are looked up by property name; serverip is read as a string and the rest
        // as longs narrowed to int.
        sample.serverIp = qosStats.queryString(QosData.defineStringProp("serverip"));
        sample.lossRate = (int) qosStats.queryLong(QosData.defineStringProp("loss_rate"));
        sample.netQuality = (int) qosStats.queryLong(QosData.defineStringProp("zego_net_qu"));
        sample.videoBitrate = (int) qosStats.queryLong(QosData.defineStringProp("video_bitrate"));
        sample.videoFps = (int) qosStats.queryLong(QosData.defineStringProp("video_fps"));
        sample.videoWidth = (int) qosStats.queryLong(QosData.defineStringProp("video_width"));
        sample.videoHeight = (int) qosStats.queryLong(QosData.defineStringProp("video_height"));
        // The same tick(false) value that rateListener treats as the interval end.
        sample.timestamp = qosStats.tick(false);

        // Memory and CPU
        ActivityManager activityManager = (ActivityManager) AppState.application.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an ActivityManager or with empty memory info, memory falls back to 0.
        Debug.MemoryInfo[] processMemoryInfo = activityManager != null
                ? activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()}) : null;
        int totalKb = processMemoryInfo != null && processMemoryInfo.length > 0
                ? processMemoryInfo[0].getTotalPss() : 0;
        // Integer division truncates: 153,599 KB gives 149 MB.
        sample.memoryMb = totalKb / 1024;

        CpuMonitor cpuMonitor = CpuMonitor.getInstance();
        // Both percentages are read under CpuMonitor's read lock, so they come from the same
        // update of usage.
        cpuMonitor.lock.readLock().lock();
        CpuMonitor.CpuUsage cpuUsage = cpuMonitor.usage;
        float totalCpu = cpuUsage.cpuPercent;
        float appCpu = cpuUsage.processPercent;
        String.format(Locale.US, "me: %.1f%%, device: %.1f%%", appCpu, totalCpu);
        cpuMonitor.lock.readLock().unlock();
        sample.deviceCpuPercent = Math.round(totalCpu);
        // Negative readings are clamped to 0; Math.round rounds half up, so 12.5 becomes 13.
        if (sample.deviceCpuPercent < 0) sample.deviceCpuPercent = 0;

        sample.appCpuPercent = Math.round(appCpu);
        if (sample.appCpuPercent < 0) sample.appCpuPercent = 0;

        // VCall
        HostVCallHintManage vcall = collector.hintManager;
        // Video-call values are taken only during an active call; otherwise all three are zeroed.
        if (vcall != null && vcall.isInCall()) {
            sample.vcallStatus = vcall.sdkType;
            sample.vcallValueA = vcall.deltaStats.videoCount;
            sample.vcallValueB = vcall.deltaStats.audioCount;
        } else {
            sample.vcallStatus = 0;
            sample.vcallValueA = 0;
            sample.vcallValueB = 0;
        }

        return sample;
    }

    // === Public API ===

    /** Drain all collected samples */
    public synchronized ArrayList<QosSample> drainSamples() {
        // Copying and clearing inside the lock give the caller its own list, and new samples go
        // into the emptied buffer.
        ArrayList<QosSample> drained = new ArrayList<>();
        drained.addAll(samples);
        samples.clear();
        return drained;
    }

    /** Put samples back at the front of the buffer */
    public synchronized void restoreSamples(ArrayList<QosSample> failedSamples) {
        // Re-inserted at the front so older unsent samples stay ahead of newer ones, and trimming
        // then drops the oldest first.
        samples.addAll(0, failedSamples);
        trimSamples();
    }

    /**
     * Not synchronized itself; both callers already hold the collector lock. Past 100 entries it
     * removes from the front until 50 remain, e.g. 101 entries lose the 51 oldest.
     */
    public final void trimSamples() {
        if (samples.size() > 100) {
            int removeCount = samples.size() - 50;
            for (int i = 0; i < removeCount; i++) {
                samples.remove(0);
            }
        }
    }

    /** Start a new stats session: create sample, reset ping counter */
    public synchronized void setListener(QosListener listener) {
        // Besides storing the listener, this restarts summing: the old currentSample totals are
        // dropped and validPingCount returns to 0.
        this.eventListener = listener;
        // Initialize data
        currentSample = new QosSample();
        currentSample.timestamp = SystemClock.elapsedRealtime();
        validPingCount = 0;
    }

    /** Clear listener and hint reference (on release). */
    public synchronized void release() {
        // Only references are cleared; buffered samples, currentSample and ping values stay.
        this.eventListener = null;
        this.hintManager = null;
    }

    // === PingCallback ===

    @Override
    public void onPingResult(long gatewayPing, long ksyPing, long wsPing, long extra) {
        // Only every second result is logged (pingCount 2, 4, 6, ...).
        pingCount++;
        if (pingCount % 2 == 0) {
            KewlLiveLogger.log("Ping : gg=" + gatewayPing + ",ksy=" + ksyPing + ",ws=" + wsPing);
        }
        // Stored as-is for the next collectSample call to copy.
        this.gatewayPing = gatewayPing;
        this.ksyPing = ksyPing;
        this.wsPing = wsPing;
    }
}
