/*
 * Builds a POST request that reports playback quality for one stream. Each onEvent call swaps two
 * QualityStats snapshots and fills the current one, either from PlaybackStats or, when there is
 * none, with timestamps only. It then computes a heartbeat and may call sendReport. sendReport
 * turns the difference between the two snapshots, plus the stream's identity, into JSON, then
 * deflates it and Base64 and URL encodes it into the form body; the actual sending happens in the
 * HttpMsg base class. The listener forwards timing and errors to the app's session listener.
 */
package app.config2;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import app.context.AppState;
import app.hostcheck.HostConfig;
import app.jsbridge.AppHelper;
import app.video.proxy.PlaybackStats;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpMsg;
import com.app.live.utils.CommonsSDK;
import com.app.util.AppActionDispatcher;

import java.io.InputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaQualityReporter extends HttpMsg {
    /**
     * Event codes passed to onEvent; sendReport maps them to join, report and out, and sends an
     * empty event string for any other value.
     */
    private static final int STATUS_JOIN = 401;
    private static final int STATUS_REPORT = 402;
    private static final int STATUS_OUT = 403;

    public String version;
    public String userId;
    public String videoId;
    public String playUrl;
    public String serverIp;
    public final String traceId;

    public PlaybackStats playbackStats;
    /**
     * currentStats holds the latest event and previousStats the one before; most counters are
     * reported as current minus previous.
     */
    public QualityStats currentStats;
    public QualityStats previousStats;

    /**
     * Elapsed-realtime milliseconds of the last join or last sent report; the heartbeat is
     * measured from here.
     */
    public long lastJoinTime;
    /**
     * Set true only when sendReport produced a non-empty body, and cleared at the start of each
     * onEvent.
     */
    public boolean sent = false;
    public int eventType;

    public MediaQualityReporter(String version,
                                String userId,
                                String videoId,
                                String playUrl,
                                String serverIp,
                                PlaybackStats stats,
                                String traceId) {

        currentStats = new QualityStats();
        previousStats = new QualityStats();

        this.version = version;
        this.userId = userId;
        this.videoId = videoId;

        playbackStats = stats;
        this.traceId = traceId;

        // Debug builds use a QA endpoint for the matching flavor, or the report host's _t path;
        // release builds use the report host's regular path.
        final String DEFAULT_BASE_URL = AppHelper.sDebugEnabled
                ? (CommonsSDK.isLmproOrAthena() ? "http://media-quality-qa.example/media_pull_quality_data/" :
               HostConfig.getHostUrl(HostConfig.reportHost) + "/media_pull_quality_data_t/") :
                HostConfig.getHostUrl(HostConfig.reportHost) + "/media_pull_quality_data/";

        setUrl(DEFAULT_BASE_URL);
        setMethod(Method.POST);
        // listener is a field initializer, and those run before the constructor body, so it is
        // already set at this point.
        setListener(listener);
        // The body starts empty; sendReport replaces it only when encoding succeeds.
        setReqTextData("");
        this.playUrl = playUrl;
        this.serverIp = serverIp;
    }

    public void onEvent(int eventType) {
        this.eventType = eventType;
        sent = false;

        // Reuse the older snapshot as the one to fill for this event
        QualityStats temp = previousStats;
        // Because the snapshots are swapped rather than reallocated, currentStats keeps values
        // from two events ago in every field the code below does not overwrite.
        previousStats = currentStats;
        currentStats = temp;

        if (playbackStats != null) {
            // Stats are copied only once playback has a positive start time; otherwise current
            // keeps those stale values.
            if (playbackStats.startElapsed > 0) {
                currentStats.dnsTime = playbackStats.audioStartTime - playbackStats.videoStartTime;
                currentStats.connectTime = playbackStats.dropTime - playbackStats.audioStartTime;
                currentStats.firstFrameTime = playbackStats.bufferStartTime - playbackStats.startElapsed;
                currentStats.frameCount = (long) playbackStats.averageBitrate;
                currentStats.elapsedTime = playbackStats.frameDropCount;
                currentStats.blockCount = playbackStats.seekStartTime;
                currentStats.blockTime = playbackStats.getPlayTime();
                currentStats.videoRecvPackets = playbackStats.lastRenderTime;
                currentStats.videoRecvSize = playbackStats.bufferTotal;
                currentStats.audioRecvPackets = playbackStats.seekTotal;
                currentStats.audioRecvSize = playbackStats.seekCount;
                // Counts as blocked only while started, not paused, and with both seekStartTime
                // and pauseStartTime positive; sendReport adds one to the next block count when
                // the previous snapshot was blocked.
                currentStats.blocked = !playbackStats.isPaused() && playbackStats.isStarted()
                        && playbackStats.seekStartTime > 0 && playbackStats.pauseStartTime > 0;
                // lastEventTime is the playback start, so the report's t field is the time since
                // playback began.
                currentStats.lastEventTime = playbackStats.startElapsed;

                // Fall back to an estimate from packets and fps when no direct value is known
                long bytesUploaded = playbackStats.bytesUploaded;
                if (bytesUploaded <= 0 && playbackStats.packetsLost > 0 && playbackStats.packetsReceived > 0 && playbackStats.fpsValue > 0.0f) {
                    // Example: 30 packetsLost at an fpsValue of 25 gives round(1000*30/25) = 1200.
                    bytesUploaded = Math.round(1000.0d * playbackStats.packetsLost / playbackStats.fpsValue);
                }
                currentStats.videoCache = bytesUploaded;
                currentStats.audioCache = playbackStats.jitter;
            }

            // timestamp is refreshed only once a first-frame time is known; otherwise it keeps the
            // old value, and the send check below then fails.
            if (currentStats.firstFrameTime > 0) {
                currentStats.timestamp = SystemClock.elapsedRealtime();
            }
        } else {
            long currentTimeMs = SystemClock.elapsedRealtime();
            // Without playback stats, a join resets both snapshots' event time and the heartbeat
            // origin to now.
            if (eventType == STATUS_JOIN) {
                previousStats.lastEventTime = currentTimeMs;
                currentStats.lastEventTime = currentTimeMs;
                lastJoinTime = currentTimeMs;
            }
            currentStats.timestamp = currentTimeMs;
        }

        // Example: a timestamp of 47500 with lastJoinTime 20000 gives 27500 ms, so the heartbeat
        // is 27; gaps over 30 s are capped at 30, and negative gaps become 0.
        long heartbeatTime = currentStats.timestamp - lastJoinTime;
        if (heartbeatTime < 0) heartbeatTime = 0;
        if (heartbeatTime > 30000) heartbeatTime = 30000;
        currentStats.heartbeat = heartbeatTime / 1000;


        if (playbackStats != null) {
            // With playback stats, a report is sent only when the timestamp has moved past an
            // earlier positive one, so the first event after construction never sends.
            if (currentStats.timestamp > previousStats.timestamp && previousStats.timestamp > 0) {
                lastJoinTime = currentStats.timestamp;
                sendReport();
            }
        } else {
            // Without playback stats every event sends, and the heartbeat origin moves to this
            // event's time.
            lastJoinTime = currentStats.timestamp;
            sendReport();
        }

    }

    public final void sendReport() {
        // Stays null if building the JSON throws, which skips encoding and leaves the previous
        // body in place.
        String playUrlStrList = null;
        try {
            JSONObject jsonObj_N1 = new JSONObject();
            JSONObject jsonObj = new JSONObject();

            if (currentStats != null) {
                JSONArray jsonArray = new JSONArray();
                jsonObj.put("dnstime", currentStats.dnsTime);
                jsonObj.put("connectime", currentStats.connectTime);
                jsonObj.put("fstime", currentStats.firstFrameTime);
                long frameCount = currentStats.elapsedTime - previousStats.elapsedTime;
                // Example: elapsedTime going from 10 to 14 and frameCount from 200 to 250 gives
                // (14*250 - 10*200)/4 = 375; if either value is not positive, the current
                // frameCount is sent unchanged.
                long delayTime = (currentStats.elapsedTime * currentStats.frameCount - previousStats.elapsedTime * previousStats.frameCount);
                jsonObj.put("delaytime", frameCount > 0 && delayTime > 0 ? (delayTime / frameCount) : currentStats.frameCount);
                // Packet and size counters are sent as deltas since the previous snapshot.
                jsonObj.put("vrp", currentStats.videoRecvPackets - previousStats.videoRecvPackets);
                jsonObj.put("arp", currentStats.audioRecvPackets - previousStats.audioRecvPackets);
                jsonObj.put("vrs", currentStats.videoRecvSize - previousStats.videoRecvSize);
                jsonObj.put("ars", currentStats.audioRecvSize - previousStats.audioRecvSize);
                jsonObj.put("blocktime", currentStats.blockTime - previousStats.blockTime);
                jsonObj.put("blockcnt", currentStats.blockCount - previousStats.blockCount + (previousStats.blocked ? 1 : 0));
                // The s-prefixed keys carry running totals rather than deltas.
                jsonObj.put("sblocktime", currentStats.blockTime);
                jsonObj.put("sblockcnt", currentStats.blockCount);
                jsonObj.put("t", Math.max(currentStats.timestamp - currentStats.lastEventTime, 0L));
                jsonObj.put("vcache", currentStats.videoCache);
                jsonObj.put("acache", currentStats.audioCache);
                jsonArray.put(jsonObj);
                jsonObj_N1.put("stat", jsonArray);
            }

            // Identity and event fields are added even when the stat block is skipped.
            jsonObj_N1.put("ver", version);
            jsonObj_N1.put("os", "android");
            jsonObj_N1.put("uid", userId);
            jsonObj_N1.put("vid", videoId);
            String event = "";
            if (eventType == STATUS_JOIN) {
                event = "join";
            } else if (eventType == STATUS_REPORT) {
                event = "report";
            } else if (eventType == STATUS_OUT) {
                event = "out";
            }
            jsonObj_N1.put("event", event);
            jsonObj_N1.put("trace_id", traceId);
            jsonObj_N1.put("alias", LiveMeCommonFlavor.getAppName());

            if (!TextUtils.isEmpty(playUrl)) {
                jsonObj_N1.put("playurl", playUrl);
            }

            if (!TextUtils.isEmpty(serverIp)) {
                jsonObj_N1.put("serverip", serverIp);
            }

            jsonObj_N1.put("heartbeat", currentStats.heartbeat);

            playUrlStrList = jsonObj_N1.toString();

        } catch (JSONException e) {
        }

        // Deflate the JSON, then send it Base64 and URL encoded as form data
        String playCompressUrl = null;
        if (!TextUtils.isEmpty(playUrlStrList)) {
            try {
                byte[] temp = playUrlStrList.getBytes("utf-8");
                // Only the len bytes written by the single deflate call are copied out into temp2.
                byte[] compressBuffer = new byte[temp.length * 2];
                Deflater deflater = new Deflater();
                deflater.setInput(temp);
                deflater.finish();
                int len = deflater.deflate(compressBuffer);
                deflater.end();
                byte[] temp2 = new byte[len];
                System.arraycopy(compressBuffer, 0, temp2, 0, len);
                // Base64.DEFAULT inserts line breaks, and URL encoding then escapes them along
                // with +, / and =.
                playCompressUrl = "data=" + URLEncoder.encode(Base64.encodeToString(temp2, Base64.DEFAULT), "utf-8");
            } catch (Exception e) {
            }
        }

        // If encoding failed, sent stays false and the earlier body remains.
        if (!TextUtils.isEmpty(playCompressUrl)) {
            setReqTextData(playCompressUrl);
            sent = true;
        }
    }

    /**
     * Counters for one event; the reporter keeps two of these and swaps them on each event.
     */
    public static class QualityStats {
        public long dnsTime;
        public long connectTime;
        public long firstFrameTime;
        public long elapsedTime;
        public long frameCount;
        public long videoRecvPackets;
        public long audioRecvPackets;
        public long videoRecvSize;
        public long audioRecvSize;
        public long blockCount;
        public long blockTime;
        public boolean blocked;
        public long lastEventTime;
        public long timestamp;
        public long videoCache;
        public long audioCache;
        public long heartbeat;
    }

    public HttpListener listener = new HttpListener() {
        long startTime = 0L;
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {
            // startTime is set only here, so until the first completion the reports below pass 0.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onWait() {

        }

        @Override
        public void onProgress(int current, int total) {

        }

        @Override
        public void onFinally() {

        }

        @Override
        public void onCancel2() {

        }

        @Override
        public void onHeaderStart() {

        }

        @Override
        public void onHeaderEnd() {

        }

        @Override
        public void onBinaryResponse(int httpStatus, HashMap<String, String> headers, int finalPackage, byte[] res, int seq) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), true, startTime, System.currentTimeMillis(), 0, 0, 0, 0, null, null, seq);
        }

        @Override
        public void onTextResponse(int httpStatus, HashMap<String, String> headers, int finalPackage, String res, int seq) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), true, startTime, System.currentTimeMillis(), 0, 0, 0, 0, null, null, seq);
            if (httpStatus == 200 && !TextUtils.isEmpty(res)) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    jsonObject.getBoolean("ret");
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public void onStreamResponse(int httpStatus, HashMap<String, String> headers, int finalPackage, InputStream res, int seq) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), true, startTime, System.currentTimeMillis(), 0, 0, 0, 0, null, null, seq);
        }

        @Override
        public void onStreamEnd() {

        }

        @Override
        public void onRetry() {

        }

        @Override
        public void onException(Exception error) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), false, startTime, System.currentTimeMillis(), 0, 0, 0, 0, error, null, 1);
        }

        @Override
        public void onError(Exception error) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), false, startTime, System.currentTimeMillis(), 0, 0, 0, 0, error, null, 1);
        }

        @Override
        public void onFailure(Exception error) {
            ((AppActionDispatcher) AppState.sessionListener).reportThrowable(getUrl(), false, startTime, System.currentTimeMillis(), 0, 0, 0, 0, error, null, 1);
        }

        @Override
        public void onPrepare() {

        }
    };
}
