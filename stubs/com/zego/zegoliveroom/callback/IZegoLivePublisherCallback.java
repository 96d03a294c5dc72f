/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;

import java.util.HashMap;

public interface IZegoLivePublisherCallback {
    AuxData onAuxCallback(int dataLen);
    void onCaptureVideoSizeChangedTo(int width, int height);
    void onCaptureVideoFirstFrame();
    void onCaptureAudioFirstFrame();
    void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);
    void onMixStreamConfigUpdate(int errorCode, String mixStreamId, HashMap<String, Object> info);
    void onPublishQualityUpdate(String streamId, ZegoPublishStreamQuality quality);
    void onPublishStateUpdate(int stateCode, String streamId, HashMap<String, Object> info);
}
