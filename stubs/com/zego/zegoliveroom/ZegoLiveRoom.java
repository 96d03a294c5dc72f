/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing and reaches no server;
 * the room is entered and publishing starts at once, each answered on the main thread as the SDK does.
 */
package com.zego.zegoliveroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoAudioRecordCallback2;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoAudioRecordConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

/** The room and stream engine. Without the native engine no media flows: initSDK succeeds, loginRoom
 *  completes (no streams in the room) and startPublishing reports the stream started (state 0) to the
 *  publisher callback; playing and audio record answer false. */
public class ZegoLiveRoom {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoAudioRecordCallback2 audioRecordCallback;

    public static void setTestEnv(boolean test) {
    }

    public static void setUser(String userId, String userName) {
    }

    public static void setConfig(String config) {
    }

    public static void requireHardwareEncoder(boolean require) {
    }

    public static void requireHardwareDecoder(boolean require) {
    }

    public boolean initSDK(long appId, byte[] appSign, Context context) {
        return true;
    }

    public boolean unInitSDK() {
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return true;
    }

    public boolean loginRoom(String roomId, String roomName, int role, final IZegoLoginCompletionCallback callback) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, new ZegoStreamInfo[0]);
                }
            });
        }
        return true;
    }

    public boolean logoutRoom() {
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoAudioRecordCallback(IZegoAudioRecordCallback2 callback) {
        audioRecordCallback = callback;
    }

    public boolean startPublishing(final String streamId, String title, int flag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (publisherCallback != null) {
                    publisherCallback.onPublishStateUpdate(0, streamId, new HashMap<String, Object>());
                }
            }
        });
        return true;
    }

    public boolean stopPublishing() {
        return true;
    }

    public boolean startPlayingStream(String streamId, Object view) {
        return false;
    }

    public boolean stopPlayingStream(String streamId) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean enableSpeaker(boolean enable) {
        return true;
    }

    public boolean enableRateControl(boolean enable) {
        return true;
    }

    public void setMinVideoBitrateForTrafficControl(int bitrate, int mode) {
    }

    public void setPlayVolume(int volume, String streamId) {
    }

    public float getCaptureSoundLevel() {
        return 0f;
    }

    public boolean enableAudioRecord(boolean enable) {
        return false;
    }

    public boolean enableSelectedAudioRecord(ZegoAudioRecordConfig config) {
        return false;
    }
}
