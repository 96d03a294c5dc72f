/*
 * Sends a batch of stream-quality samples and network state for one video to the report endpoint.
 * The listener supplies the samples and network info while the POST body is built.
 * getPostTextParam stores the sample list in statList, so the callback set in the constructor can
 * hand the same list back through onReportResult when a request does not end with 1. A reply with
 * status 200 and a data object goes to onDataReceived. The constructor sets every field the
 * request methods read before build() runs.
 */
package com.app.live.activity;

import app.api.ResultCallback;
import app.pay.CommonUtils2;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.live.listener.QosStatsCollector;
import app.user.callbacks.UiHelper;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.im.imlogic.IMNetworkHelper;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatReportRequest extends SessionManager.SessionHttpMsg {

    public String videoId;
    public StatReportListener listener;
    public boolean isHost;
    /**
     * Null until getPostTextParam runs with a listener present; after that it holds the list last
     * sent, which is passed back on failure.
     */
    public ArrayList<QosStatsCollector.QosSample> statList;
    public String tqavInfo = "";
    public int videoType = 1;
    public int commentCount;
    public int roomType;

    public StatReportRequest(String vid, String rtc, boolean ishost, int commentCount, String tqavInfo, int vtype, int roomType, StatReportListener listener) {
        super(false);
        videoId = vid;
        this.isHost = ishost;
        this.listener = listener;
        this.tqavInfo = tqavInfo;
        this.videoType = vtype;
        this.commentCount = commentCount;
        this.roomType = roomType;
        setCallback(new ResultCallback() {

            @Override
            public void onResult(int status, Object data) {
                // Only results other than 1 reach the listener, together with the samples that
                // were sent.
                if (status != 1) {
                    StatReportListener listener = StatReportRequest.this.listener;
                    if (listener != null) {
                        listener.onReportResult(status, data, statList);
                    }
                }
                androidx.constraintlayout.core.widgets.analyzer.a_2.t("heart result: ",
                        status, ", vid : ").append(StatReportRequest.this.videoId).toString();
            }

        });
        build();
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/live/dataReport");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        StatReportListener listener = this.listener;
        // Without a listener, neither samples nor network fields are added, but poorstreaming and
        // the host, comment, info, type and room fields are still sent.
        if (listener != null) {
            statList = listener.getStatList();
            JSONObject stats = new JSONObject();
            JSONArray statarray = new JSONArray();
            // Each sample becomes one object with short keys. A sample whose put throws is left
            // out of the array rather than failing the request.
            for (QosStatsCollector.QosSample q : statList) {
                JSONObject qsub = new JSONObject();
                try {
                    qsub.put("t", q.timestamp);
                    qsub.put("pg", q.gatewayPing);
                    qsub.put("pksy", q.ksyPing);
                    qsub.put("pws", q.wsPing);
                    qsub.put("vss", q.videoOutBytes);
                    qsub.put("vsp", q.videoOutFrames);
                    qsub.put("ass", q.audioOutBytes);
                    qsub.put("asp", q.audioOutFrames);
                    qsub.put("vds", q.videoDropBytes);
                    qsub.put("vdp", q.videoDropFrames);
                    qsub.put("ads", q.audioDropBytes);
                    qsub.put("adp", q.audioDropFrames);
                    qsub.put("serverip", q.serverIp);
                    qsub.put("mem", q.memoryMb);
                    qsub.put("cpu", q.deviceCpuPercent);
                    qsub.put("cpu_me", q.appCpuPercent);
                    qsub.put("sdk_type", q.vcallStatus);
                    qsub.put("audioFramesPer5s", q.vcallValueA);
                    qsub.put("videoFramesPer5s", q.vcallValueB);
                    qsub.put("appState", q.marked);
                    qsub.put("lossRate", q.lossRate);
                    qsub.put("zego_net", q.netQuality);

                    qsub.put("vBitrate", q.videoBitrate);
                    qsub.put("vWidth", q.videoWidth);
                    qsub.put("vHeight", q.videoHeight);
                    qsub.put("vFps", q.videoFps);

                    statarray.put(qsub);
                } catch (JSONException e) {
                }
            }
            // If writing the JSON fails, statinfo is sent as the literal exp instead. toString(0)
            // writes without indentation, and any newline is stripped so the value stays on one
            // line.
            String payload = "exp";
            try {
                stats.put("stat", statarray);
                String s = stats.toString(0).replaceAll("\n", "");
                payload = s;
            } catch (JSONException e) {
            }
            map.put("statinfo", payload);
            IMNetworkHelper.IMNetworkInfo info = this.listener.getNetworkInfo();
            int strength = -1;
            // Without network info, none of the four net fields is sent.
            if (info != null) {
                // map signal strength onto 0..100
                if (info.type == 1) {
                    // For example, a wifiStrengths of -60 gives 40; results outside 0..100 fall
                    // back to -1 below.
                    strength = info.wifiStrengths + 100;
                } else if (info.type == 2
                        || info.type == 3 || info.type == 4) {
                    if (info.mobileStrengths <= 31
                            && info.mobileStrengths >= 0) {
                        // Mobile readings are scaled from 0..31 with integer division, so 15 gives
                        // 1500 / 31 = 48. Readings outside that range, or any other type, leave
                        // -1.
                        strength = info.mobileStrengths * 100 / 31;
                    }
                }
                String str = "-1";
                if (strength <= 100 && strength >= 0) {
                    str = CommonUtils2.concatIntString(strength, "");
                }
                map.put("net_strengths", str);
                // Both flags are sent inverted: true becomes 0 and false becomes 1.
                String available = info.available ? "0" : "1";
                map.put("net_available", available);
                String connected = info.connected ? "0" : "1";
                // The nested UiHelper calls add net_connected, then net_type from info.type.
                UiHelper.appendIntToMap(UiHelper.putEntry(map, "net_connected", connected), info.type, "", map, "net_type");
            }
        }
        String poorStreaming = "1";
        map.put("poorstreaming", poorStreaming);
        String ishost = isHost ? "1" : "0";
        // Working from the innermost call outward, these calls add ishost, comment_cnt, tqavinfo,
        // vtype and roomtype to the same map.
        UiHelper.appendIntToMap(
                UiHelper.appendIntAndPut(
                        UiHelper.appendAndPutNew(
                                UiHelper.appendIntAndPut(
                                        UiHelper.putEntry(map, "ishost", ishost),
                                        commentCount, "", map, "comment_cnt"),
                                tqavInfo, "", map, "tqavinfo"),
                        videoType, "", map, "vtype"),
                roomType, "", map, "roomtype");
        return ParamEncoder.encode(map);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // The user and video ids travel as query parameters, separate from the encoded body.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userid", AccountManager2.INSTANCE.getUserId());
        map.put("videoid", videoId);
        return map;
    }

    @Override
    public void onError(Exception ex) {
        KewlLiveLogger.log("heart error", ex);
    }

    @Override
    public int onRawResultContent(String content) {
        // Returns 2 when the content is not JSON, when status is missing, or when a 200 reply
        // lacks a data object. Any other reply returns 1, even when its status is not 200, and in
        // that case the listener gets nothing.
        try {
            JSONObject root = new JSONObject(content);
            boolean parsed = true;
            try {
                int status = root.getInt("status");
                if (status == 200) {
                    JSONObject data = root.getJSONObject("data");
                    if (data != null) {
                        StatReportListener listener = this.listener;
                        if (listener != null) {
                            listener.onDataReceived(data);
                        }
                    }
                }
            } catch (JSONException e) {
                parsed = false;
                e.printStackTrace();
                KewlLiveLogger.log("heart error", e);
            }
            if (parsed) {
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Supplied by the owner of the stream. It provides the samples and network info for the body
     * and receives the reply data and failure results.
     */
    public interface StatReportListener {
        void onReportResult(int status, Object data, ArrayList<QosStatsCollector.QosSample> statList);

        void onDataReceived(JSONObject data);

        ArrayList<QosStatsCollector.QosSample> getStatList();

        IMNetworkHelper.IMNetworkInfo getNetworkInfo();
    }
}
