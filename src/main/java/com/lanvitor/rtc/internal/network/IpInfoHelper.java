/*
 * Delivers IP-info responses to the RTC engine: JSON text is parsed, logged through the engine,
 * stored as its ipInfo and passed to liveBridge when one is present. Error paths pass null text,
 * so they only produce the log line.
 */
package com.lanvitor.rtc.internal.network;

import android.text.TextUtils;

import com.lanvitor.rtc.internal.src.Logging;

import org.json.JSONException;
import org.json.JSONObject;

import app.rtcengine.MixerResultCallback;
import app.rtcengine.RtcEngine;

public class IpInfoHelper {
    public static final int USE_TEST_ENV = 0;

    static {
        Logging.d("LVNetHelper", "setUseTestEnv: " + (USE_TEST_ENV > 0));
    }

    public interface IpInfoCallback {
    }

    public static void onIpInfoResponse(IpInfoCallback callback, String jsonObject, Exception e) {
        RtcEngine rtcEngine = null;
        if (callback != null) {
            JSONObject ipInfo = null;
            if (!TextUtils.isEmpty(jsonObject)) {
                try {
                    ipInfo = new JSONObject(jsonObject);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // The callback must be a MixerResultCallback; its engine receives the result.
            rtcEngine = ((MixerResultCallback) callback).engine;
            rtcEngine.logInfo("requestIpInfo  onResponse  ipInfo:" + (ipInfo != null ? ipInfo.toString() : ""));
            if (ipInfo != null) {
                // This compares references, and ipInfo was just created, so it is true whenever
                // parsing succeeded.
                boolean change = ipInfo != rtcEngine.ipInfo;
                rtcEngine.ipInfo = ipInfo;
                if (rtcEngine.liveBridge != null && change) {
                    rtcEngine.liveBridge.setIpInfo(rtcEngine.ipInfo);
                }
            }
        }
    }
}
