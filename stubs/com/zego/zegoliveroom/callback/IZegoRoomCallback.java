/*
 * Stand-in for the Zego live-streaming SDK (zegoliveroom / zegoavkit2), which no registry here serves: a
 * plain stand-in that lets the code run without the native engine. It streams nothing, reaches no server
 * and calls back no events; calls that would start something answer false (not started).
 */
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoRoomCallback {
    void onDisconnect(int errorCode, String roomId);
    void onReconnect(int errorCode, String roomId);
    void onKickOut(int reason, String roomId, String customReason);
    void onTempBroken(int errorCode, String roomId);
    void onRecvCustomCommand(String userId, String userName, String content, String roomId);
    void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomId);
    void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomId);
}
