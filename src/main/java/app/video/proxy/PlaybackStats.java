/*
 * Holds the counters, timestamps and labels for one playback session, mostly as public fields that
 * other classes write directly. A small state machine sits on top of them. start marks the session
 * started, pause or stop freezes it, and startBuffering records a buffering start. Play time is
 * summed from segments that open at pauseStartTime and close at pause, stop or accumulatePlayTime.
 * Durations use SystemClock.elapsedRealtime, which is not affected by wall-clock changes, while
 * startWallTime uses System.currentTimeMillis. A zero in startElapsed, bufferStartTime,
 * pauseStartedAt or stopStartedAt means that state has not been entered.
 */
package app.video.proxy;

import android.os.SystemClock;

public class PlaybackStats {
    public long lastPauseDuration;
    public long pausedWallTime;
    public long seekWallTime;
    public long resumeTime;
    public long videoFrames;
    public long droppedFrames;
    public double currentBitrate;
    public long peakBufferSize;
    public long stalledBytes;
    public long resendPackets;
    public long lostPackets;
    public long startPosition;
    public long videoDuration;
    public long lastSeekPosition;
    public float averageFps;
    public long networkLatency;
    public long currentMemory;
    public long currentPackets;
    public String audioCodec;
    public String currentCodec;
    public long startupTime;
    public long lastUsedTime;
    public long totalBufferedTime;
    /**
     * The elapsedRealtime reading taken by start. Zero means not started, which makes pause, stop,
     * startBuffering and accumulatePlayTime return early.
     */
    public long startElapsed;
    public long startWallTime;
    public long connectTime;
    public long bufferStartTime;
    public long seekStartTime;
    public long totalPlayTime;
    /**
     * Start of the play segment not yet added to totalPlayTime, as an elapsedRealtime reading.
     * Zero means no segment is open, and every method that closes a segment sets it back to zero.
     */
    public long pauseStartTime;
    /**
     * Set by pause. Within this class only reset clears it, so after a pause the methods start,
     * pause, stop, startBuffering and accumulatePlayTime all return early until reset runs.
     */
    public long pauseStartedAt;
    public long stopStartedAt;
    public long firstFrameTime;
    public long lastRenderTime;
    public long bufferTotal;
    public long bufferCount;
    public long seekTotal;
    public long seekCount;
    public long reconnectTime;
    public long reconnectCount;
    public long errorTime;
    public long errorCount;
    public long dropTime;
    public long dropCount;
    public String sourceUrl;
    public String videoCodec;
    public String qualityLabel;
    public long videoStartTime;
    public long audioStartTime;
    public long bufferEvents = 0;
    public long stallEvents = 0;
    public long stallTime = 0;
    public long stallTotal = 0;
    public long frameTotal = 0;
    public long frameDrops = 0;
    public long decodeTime = 0;
    public long decodeCount = 0;
    public int skipCount = 0;
    public long renderTime = 0;
    public long renderCount = 0;
    public int retryCount = 0;
    public int lastErrorCode = 0;
    public long networkTime = 0;
    public long networkBytes = 0;
    public long idleTime = 0;
    // Read by VideoStatReporter for the play reports; times are wall-clock like openTime.
    public long openTime;
    public long dnsTime;
    public long firstPacketTime;
    public long streamFirstPacketTime;
    public long rtmpFirstPacketTime;
    public long rtmpStreamFirstPacketTime;
    public long playStartTime;
    public long playEndTime;
    public long quitTime;
    public long readCount;
    public long eagainCount;
    public long videoRecvSize;
    public long audioRecvSize;
    public long videoRecvPackets;
    public long audioRecvPackets;
    public long blockCount;
    public long blockStartTime;
    public long blockTime;
    public long blockQuitTime;
    public long firstBlockTime;
    public long secondBlockTime;
    public long thirdBlockTime;
    public long firstFrameDelay;
    public double avgDelay;
    public long sampleCount;
    public long fpsSum;
    public long bitrateSum;
    public long bitrateMin;
    public long bitrateMax;
    public long rttSum;
    public long rttMax;
    public long packetLossRate0;
    public long packetLossRate1;
    public long packetLossRate2;
    public long packetLossRate3;
    public int errorType;
    public String errorMsg;
    public String serverIp;
    public String serverHost;
    public String serverPort;
    public String protocol;
    // Read and written by KewlPlayerVideoHolder and MediaQualityReporter under these names.
    public String lastError;
    public String lastWarning;
    public String qualityLevel;
    public long dnsStartTime;
    public long dnsEndTime;
    public long tcpOpenTime;
    public long tcpReadBytes;
    public long firstDecodedTime;
    public long firstBlockDelay;
    public long secondBlockDelay;
    public long thirdBlockDelay;
    public long minBitrate;
    public long maxBitrate;
    public double averageBitrate;
    public long frameDropCount;
    public long bytesDownloaded;
    public long bytesUploaded;
    public long lastPosition;
    public long lastTrafficBytes;
    public long lastTrafficTime;
    public long pauseTime;
    public long stopTime;
    public long packetReadTries;
    public long videoPacketCount;
    public long videoPacketSize;
    public long audioPacketCount;
    public long audioPacketSize;
    public long readEagain;
    public long videoCachedDuration;
    public long videoCachedPackets;
    public long videoCachedBytes;
    public long audioCachedDuration;
    public float videoOutputFps;
    public long srtRtt;
    public long srtLossRate;
    public long totalDelay;
    public long packetsLost;
    public long packetsReceived;
    public float fpsValue;
    public long jitter;
    public long frameCount;

    /**
     * Running reset makes the strings it covers start as empty strings and qualityLabel start as
     * "80" instead of null. Fields that reset does not touch keep Java defaults.
     */
    public PlaybackStats() {
        reset();
    }

    public final boolean isPaused() {
        return pauseStartedAt > 0 || stopStartedAt > 0;
    }

    public final boolean isBuffering() {
        return bufferStartTime > 0;
    }

    public final boolean isStarted() {
        return startElapsed > 0;
    }

    public boolean isPlaying() {
        // True only when the session is started, not paused or stopped, and a buffering start has
        // been recorded. Before the first startBuffering call it returns false.
        return !isPaused() && isStarted() && isBuffering();
    }

    public void start() {
        // A second call is ignored, so startElapsed and startWallTime keep the first start's
        // readings. A paused or stopped session also cannot start again until reset runs.
        if (isPaused() || isStarted()) {
            return;
        }
        // lastUsedTime and startElapsed are taken from the same clock reading, so the two are
        // equal.
        lastUsedTime = SystemClock.elapsedRealtime();
        startElapsed = lastUsedTime;
        startWallTime = System.currentTimeMillis();
    }

    /**
     * Clears the session fields, but not lastUsedTime, startWallTime or any field from openTime to
     * the end of the list, including blockTime and blockStartTime. Those values carry across a
     * reset.
     */
    public void reset() {
        startElapsed = 0;
        connectTime = 0;
        bufferStartTime = 0;
        seekStartTime = 0;
        totalPlayTime = 0;
        pauseStartTime = 0;
        pauseStartedAt = 0;
        stopStartedAt = 0;
        firstFrameTime = 0;
        lastRenderTime = 0;
        bufferTotal = 0;
        bufferCount = 0;
        seekTotal = 0;
        seekCount = 0;
        reconnectTime = 0;
        reconnectCount = 0;
        errorTime = 0;
        errorCount = 0;
        dropTime = 0;
        dropCount = 0;
        sourceUrl = "";
        videoCodec = "";
        videoStartTime = 0;
        audioStartTime = 0;
        lastPauseDuration = 0;
        pausedWallTime = 0;
        seekWallTime = 0;
        resumeTime = 0;
        videoFrames = 0;
        droppedFrames = 0;
        currentBitrate = 0;
        peakBufferSize = 0;
        stalledBytes = 0;
        resendPackets = 0;
        lostPackets = 0;
        startPosition = 0;
        videoDuration = 0;
        lastSeekPosition = 0;
        averageFps = 0;
        networkLatency = 0;
        currentMemory = 0;
        currentPackets = 0;
        audioCodec = "";
        currentCodec = "";
        qualityLabel = "80";
        totalBufferedTime = 0;
        bufferEvents = 0;
        stallEvents = 0;
        stallTime = 0;
        stallTotal = 0;
        frameTotal = 0;
        frameDrops = 0;
        decodeTime = 0;
        decodeCount = 0;
        skipCount = 0;
        renderTime = 0;
        renderCount = 0;
        retryCount = 0;
        lastErrorCode = 0;
        networkTime = 0;
        networkBytes = 0;
        idleTime = 0;
        startupTime = 0;
    }

    public void pause() {
        if (isPaused() || !isStarted()) {
            return;
        }
        pauseStartedAt = SystemClock.elapsedRealtime();
        // Closes any open play segment. For example, with pauseStartTime at 10000 and the pause at
        // 13000, lastPauseDuration becomes 3000 and totalPlayTime grows by 3000.
        if (pauseStartTime > 0) {
            lastPauseDuration = pauseStartedAt - pauseStartTime;
            totalPlayTime += lastPauseDuration;
            pauseStartTime = 0;
        }
    }

    /**
     * Works like pause but records stopStartedAt. isPaused treats both the same, so once either
     * has run, the other is ignored.
     */
    public void stop() {
        if (isPaused() || !isStarted()) {
            return;
        }
        stopStartedAt = SystemClock.elapsedRealtime();
        if (pauseStartTime > 0) {
            lastPauseDuration = stopStartedAt - pauseStartTime;
            totalPlayTime += lastPauseDuration;
            pauseStartTime = 0;
        }
    }

    public void startBuffering() {
        if (isPaused() || !isStarted()) {
            return;
        }
        // Overwrites any earlier buffering start. Within this class only reset sets
        // bufferStartTime back to zero.
        bufferStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Adds the open segment to totalPlayTime without pausing. It does nothing unless the session
     * is started, not paused, buffering, and has a segment open.
     */
    public void accumulatePlayTime() {
        if (isPaused() || !isStarted() || !isBuffering() || pauseStartTime <= 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        totalPlayTime += now - pauseStartTime;
        pauseStartTime = 0;
    }

    public long getPlayTime() {
        // The open segment counts only while the session is started and not paused. For example,
        // totalPlayTime 5000 plus a segment opened 3000 ms ago gives 8000, and the same values
        // while paused give 5000.
        long pending = (!isStarted() || isPaused() || pauseStartTime <= 0) ? 0 : SystemClock.elapsedRealtime() - pauseStartTime;
        return totalPlayTime + pending;
    }

    /**
     * Uses the same test as isBuffering, so it turns true at the first startBuffering call.
     */
    public boolean hasFirstFrame() {
        return bufferStartTime > 0;
    }

    /**
     * Closes an open block (stall) and adds its length to blockTime.
     */
    public void stopBuffering() {
        // Returns when no block is open, so a repeated call adds no time twice.
        if (blockStartTime <= 0) {
            return;
        }
        blockTime += SystemClock.elapsedRealtime() - blockStartTime;
        blockStartTime = 0;
    }

    /**
     * Total block time, with a block still open counted up to now.
     */
    public long getBlockTime() {
        // For example, blockTime 2000 with a block opened 500 ms ago returns 2500, and the block
        // stays open.
        long pending = blockStartTime > 0 ? SystemClock.elapsedRealtime() - blockStartTime : 0;
        return blockTime + pending;
    }
}
