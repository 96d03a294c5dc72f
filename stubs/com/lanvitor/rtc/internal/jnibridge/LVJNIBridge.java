/*
 * Stand-in for the RTC SDK's native bridge (the vendored com.lanvitor.rtc SDK ships without its
 * native side): declares the members the app's engine calls. It joins no room and publishes
 * nothing: enterRoom answers false, auth answers -1.
 */
package com.lanvitor.rtc.internal.jnibridge;

import android.content.Context;

import com.lanvitor.rtc.entity.LVAVConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import app.room.EnterRoomParams;

public class LVJNIBridge {

    /** Told of each decoded remote video frame; returns the renderer's handle. */
    public interface EventListener2 {
        long onDrawFrame(ByteBuffer buffer, int width, int height, int rotation, String uid, String streamId);
    }

    /** Told of an SDK call's result code. */
    public interface ResultCallback {
        void onResult(Object result);
    }

    public final Context context;
    public final int mode;
    public final String logPath;
    public EventListener2 listener;

    public LVJNIBridge(Context context, int mode, String logPath) {
        this.context = context;
        this.mode = mode;
        this.logPath = logPath;
    }

    /** Where the SDK's logs are uploaded; the stand-in has none. */
    public static String getLogUploadUrl() {
        return "";
    }

    /** The SDK's authorisation step on a worker thread: answers -1 and releases the waiter. */
    public static void a(LVJNIBridge bridge, CountDownLatch latch, JSONObject info, String appId, String appSign, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(-1);
        }
        if (latch != null) {
            latch.countDown();
        }
    }

    public void setListener(EventListener2 listener) {
        this.listener = listener;
    }

    public void setIpInfo(JSONObject ipInfo) {
    }

    public void setAudioModel(int audioModel) {
    }

    public boolean enterRoom(EnterRoomParams params) {
        return false;
    }

    public void setAVConfig(LVAVConfig config) {
    }

    public void startPublishing() {
    }

    public void unLinkRoom(String roomId, String streamId) {
    }

    public void setOutPutMute(boolean mute) {
    }

    public void stop() {
    }

    public void auth(String appId, String appSign, JSONObject info, ResultCallback callback) {
        a(this, null, info, appId, appSign, callback);
    }
}
