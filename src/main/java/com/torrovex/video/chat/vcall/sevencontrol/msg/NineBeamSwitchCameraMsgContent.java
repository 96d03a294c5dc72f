/*
 * Decodes a camera on/off change for one user from JSON into a uid and an integer camera_open
 * value, with toString for logging.
 */
package com.torrovex.video.chat.vcall.sevencontrol.msg;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

/**
 * 切换摄像头
 */
@ModuleName("liveme:cameraenablechangecontent")
@SuppressLint("ParcelCreator")
public class NineBeamSwitchCameraMsgContent extends AbsBaseMsgContent {

    private String uid;
    private int camera_open;

    public NineBeamSwitchCameraMsgContent(String msg) {
        parse(msg);
    }

    /**
     * Failures are swallowed silently: malformed JSON leaves uid null and camera_open 0. A
     * well-formed payload missing either key gives an empty uid or 0.
     */
    private void parse(String msg) {
        try {
            JSONObject jb = new JSONObject(msg);
            uid = jb.optString("uid", "");
            camera_open = jb.optInt("camera_open");
        } catch (Exception e) {

        }
    }

    public int getCamera_open() {
        return camera_open;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("NineBeamSwitchCameraMsgContent");
        sb.append("{");
        sb.append("uid='").append(uid).append('\'');
        sb.append(", camera_open=").append(camera_open);
        sb.append('}');
        return sb.toString();
    }
}
