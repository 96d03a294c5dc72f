/*
 * Posts a sponsor lookup for a target user and a live video, and parses the reply into a
 * SponsorResponse. The response carries the sponsor's nickname and link from the "info" object.
 * The constructor assigns the three ids, registers the callback, then calls build(). The
 * parameters go in the POST body; getGetTextParam returns null. onRawResultContent returns 1 with
 * the parsed response, or 2 on empty content, a missing "data" object or a JSON error.
 */
package com.torrovex.video.chat.bonus;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusSponsorRequest extends SessionManager.SessionHttpMsg {

    public String targetUid;
    public String videoUid;
    public String videoId;

    public BonusSponsorRequest(String targetUid, String videoUid, String videoId, ResultCallback callback) {
        super(false);
        this.targetUid = targetUid;
        this.videoUid = videoUid;
        this.videoId = videoId;
        setCallback(callback);
        build();
    }


    /**
     * This is a non-static inner class, so an instance can only be created with an enclosing
     * BonusSponsorRequest, as parseResponse does.
     */
    public class SponsorResponse {
        public SponsorUserInfo info;
    }

    public static class SponsorUserInfo {
        public String nickname;
        public String link;
    }

    /**
     * Returns null only for null data. Otherwise it always returns a response, whose info is null
     * when the reply has no "info" object.
     */
    public final SponsorResponse parseResponse(JSONObject data) {

        if (data == null) return null;

        SponsorUserInfo userInfo = null;

        JSONObject info = data.optJSONObject("info");
        JSONObject treasureBox = data.optJSONObject("treasure_box");

        if (info != null) {
            // Only nickname and link are copied into SponsorUserInfo.
            userInfo = new SponsorUserInfo();
            String uid = info.optString("uid");
            userInfo.nickname = info.optString("nickname");
            String face = info.optString("face");
            userInfo.link = info.optString("link");
        }

        int phase;
        int measure;
        int taskSchedule;
        String name;
        int progress;
        int nextProgress;
        String linkToBox;
        String avatar;

        if (treasureBox != null) {
            //获取领取宝箱信息
            linkToBox = treasureBox.optString("link");
            avatar = treasureBox.optString("img");
            phase = treasureBox.optInt("phase");
            taskSchedule = treasureBox.optInt("task_schedule");
            name = treasureBox.optString("phase_text");
            progress = treasureBox.optInt("current");
            nextProgress = treasureBox.optInt("next_standard_current");
            measure = treasureBox.optInt("standard_measure");


        }

        SponsorResponse result = new SponsorResponse();
        result.info = userInfo;
        return result;
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject value = new JSONObject(content);
            // A missing or non-object "data" throws JSONException, which is caught and reported as
            // result 2.
            JSONObject data = value.getJSONObject("data");
            SponsorResponse sponsorResponse = parseResponse(data);
            if (sponsorResponse != null) {
                setResultObject(sponsorResponse);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;

    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/sponsor");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();

        params.put("tuid",targetUid);
        // A null or empty videoUid is sent as "0", so video_uid is never blank. For example,
        // passing "" produces video_uid=0.
        if (TextUtils.isEmpty(videoUid)){
            params.put("video_uid","0");
        }else {
            params.put("video_uid",videoUid);
        }
        params.put("videoid", videoId);

        // The three fields are turned into the POST body string by ParamEncoder.
        return  ParamEncoder.encode(params);
    }
}
