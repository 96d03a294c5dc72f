/*
 * Declares the events a group audio room reports to its host: operation messages, call state,
 * speaking and mute changes, admin checks and refresh.
 */
package com.torrovex.video.chat.activity;

import com.app.letter.vcall.msg.GroupAudioOperMsgContent;

public interface GroupAudioCallback {
    void onGroupAudioOper(GroupAudioOperMsgContent groupAudioOperMsgContent);

    void onVcallStateChanged(String str, int i, String str2, int i2, boolean z, String str3);

    void onSpeakingChanged(boolean z);

    void onUserMute(String str, boolean z);

    boolean isAdmin(String str);

    void onRefresh2();
}
