/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

public interface IZegoLivePlayerCallback {
    void onPlayStateUpdate(int stateCode, String streamId);
    void onPlayQualityUpdate(String streamId, ZegoPlayStreamQuality quality);
    void onVideoSizeChangedTo(String streamId, int width, int height);
    void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId);
    void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId);
}
