/*
 * Requests the task coin status for one uid as a GET parameter, and parses the reply's "data"
 * object into a TaskCoinStatus. BonusTaskStatusCallback copies that result into the receive
 * dialog. The constructor stores uid, registers the callback, calls setCanBatch(true) and then
 * build(). onRawResultContent returns 1 with the parsed status, or 2 for empty content, a missing
 * "data" object or a JSON error.
 */
package com.torrovex.video.chat.bonus;

import android.text.TextUtils;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskCoinStatusRequest extends SessionManager.SessionHttpMsg {

    public String uid;

    public TaskCoinStatusRequest(String uid, ResultCallback callback) {
        super(true);
        this.uid = uid;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    /**
     * String fields read with optString are "" when their key is missing. sponsorLink and
     * sponsorNickname stay null when there is no "sponsor_info" object.
     */
    public static class TaskCoinStatus {
        public String uid;
        public String name;
        public String logo; //头像
        public String gift; //礼物ID
        public int taskType; //任务类型
        public int gold; //猩币值
        public int totalNumber; //任务指标
        public int completeNumber; //当前完成指标
        public String giftId;
        public String sponsorLink;
        public String link;
        public String sponsorNickname;
        public boolean isNft;
    }

    /**
     * Returns null only for null data. Otherwise it always returns a status, even when every key
     * is missing.
     */
    public final TaskCoinStatus parseStatus(JSONObject data) {

        if (data == null) return null;

        TaskCoinStatus status = new TaskCoinStatus();

        String uid = data.optString("uid");
        String name = data.optString("name"); // 主播nick
        String logo = data.optString("logo"); //头像
        String gift = data.optString("gift"); //礼物ID
        int taskType = data.optInt("taskType"); //任务类型
        int gold = data.optInt("gold"); //猩币值

        int totalNumber = data.optInt("totalNumber"); //任务指标
        int completeNumber = data.optInt("completeNumber"); //当前完成指标

        int verified = data.optInt("verified");

        String giftId = data.optString("gift_id"); //礼物ID

        // is_nft defaults to 0, so isNft is true only when the value is exactly 1.
        int isNft = data.optInt("is_nft", 0);

        status.uid = uid;
        status.name = name;
        status.logo = logo;  // 主播logo
        status.gift = gift;
        status.taskType = taskType;
        status.gold = gold;
        status.totalNumber = totalNumber;
        status.completeNumber = completeNumber;
        status.giftId = giftId;
        status.isNft = (isNft == 1) ? true : false;

        // Without "sponsor_info" the sponsor fields stay null. The callback's TextUtils.isEmpty
        // check treats null the same as "" and does not show the sponsor line.
        JSONObject object = data.optJSONObject("sponsor_info");
        if (object != null) {
            String sponsorLink = object.optString("link");
            String sponsorNickname = object.optString("nickname");
            String sponsorAvatar = object.optString("face");
            status.sponsorLink = sponsorLink;
            status.sponsorNickname = sponsorNickname;
        }

        // This top-level "link" is separate from the sponsor's link; the callback stores it as the
        // dialog's luckyUrl.
        String taskLink = data.optString("link");
        status.link = taskLink;
        return status;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/taskCoinStatus");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", this.uid);
        return params;
    }

    @Override
    public int onRawResultContent(String content) {

        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        try {
            JSONObject value = new JSONObject(content);
            // A missing or non-object "data" throws JSONException, which is caught and turned into
            // result 2.
            JSONObject data = value.getJSONObject("data");
            TaskCoinStatus status = parseStatus(data);
            if (status != null) {
                setResultObject(status);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    @Override
    public String getPostTextParam() {
        // No POST body is sent; uid travels in the GET parameters.
        return null;
    }
}
