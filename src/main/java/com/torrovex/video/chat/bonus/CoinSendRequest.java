/*
 * Posts a coin send request and turns the reply into a CoinSendResult. coinType selects which
 * extra fields go into the body. The constructor assigns every field before build().
 * onRawResultContent handles three outcomes. A status of 400 gives an error result and returns 2.
 * A nonzero cstatus gives success with the remaining gold and returns 1. A zero or missing cstatus
 * gives a failed result and returns 2.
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

public class CoinSendRequest extends SessionManager.SessionHttpMsg {

    public String uid;
    public String vid;
    public int coinType; //猩币发送类型
    public String coinNumber; // 猩币数量
    public String coinShareNumber; //红包数量
    public String coinDesc; //猩币描述
    public int taskType; //任务类型
    public String giftId; //礼物ID
    public String taskNumber; //任务数量
    public String command;
    public int countdown; //倒計時時間
    public int grabCondition; //抢红包条件


    /**
     * All thirteen arguments are copied into fields before build() runs.
     */
    public CoinSendRequest(String uid, String vid, int coinType,
                           String coinNumber, String coinShareNumber, String coinDesc,
                           int taskType, String giftId, String taskNumber,String command, int countdown, int grabCondition, ResultCallback callback) {
        super(true);
        this.uid = uid;
        this.vid = vid;
        this.coinType = coinType;
        this.coinNumber = coinNumber;
        this.coinShareNumber = coinShareNumber;
        this.coinDesc = coinDesc;
        this.taskType = taskType;
        this.giftId = giftId;
        this.taskNumber = taskNumber;
        this.command = command;
        this.countdown = countdown;
        this.grabCondition = grabCondition;
        setCallback(callback);
        build();
    }


    /**
     * success starts false and becomes true only on a nonzero cstatus. remainGold is filled only
     * in that case.
     */
    public static class CoinSendResult{
        public boolean success = false;
        public CoinSendErrorInfo error;
        public int remainGold;
    }

    /**
     * The class has no fields. A non-null error in CoinSendResult is what marks a status 400
     * reply.
     */
    public static class CoinSendErrorInfo{
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        int result = 2;
        try {
            JSONObject root = new JSONObject(content);
            int status = root.optInt("status");
            if (400 == status) {
                result = 2;
                // If a 400 reply lacks a "data" object, getJSONObject throws before any result
                // object is set, and the catch returns 2.
                JSONObject errorData = root.getJSONObject("data");
                int code = errorData.optInt("code");
                String msg = root.optString("msg");
                CoinSendResult cbObj = new CoinSendResult();
                CoinSendErrorInfo errorInfo = new CoinSendErrorInfo();
                cbObj.error = errorInfo;
                setResultObject(cbObj);
            } else {
                JSONObject data = root.getJSONObject("data");
                CoinSendResult obj = null;
                if (null != data) {
                    obj = new CoinSendResult();
                    // cstatus defaults to 0, so a missing key counts as failure. For example,
                    // cstatus 1 with remainGold 250 gives success and 1, while cstatus 0 gives a
                    // result with success false and 2.
                    int cstatus = data.optInt("cstatus", 0);
                    if (0 == cstatus) {
                        obj.success = false;
                        result = 2;
                    } else {
                        result = 1;
                        int remainGold = data.optInt("remainGold");
                        obj.remainGold = remainGold;
                        obj.success = true;
                    }
                }
                if (null != obj) {
                    setResultObject(obj);
                    if (obj.success) {
                        result = 1;
                    }
                } else {
                    result = 2;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSON error returns 2. A result object is set only if one was stored before the
            // exception.
            result = 2;
        }
        return result;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/redPacket/coinSend");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap<>();

        params.put("uid", this.uid);  //用户ID
        params.put("vid", this.vid); // 直播间ID
        params.put("coin_type", this.coinType + ""); //猩币发送类型
        params.put("coin_number", this.coinNumber); // 猩币数量
        params.put("coin_share_number", this.coinShareNumber); //红包数量
        params.put("coin_desc", this.coinDesc); //猩币描述

        // A nonzero coinType sends task_type, gift_id and task_number. A zero coinType sends
        // gift_id, command, countdown and grab_condition. For example, coinType 0 with countdown
        // 30 adds countdown=30 and no task fields.
        if (0 != this.coinType) {
            params.put("task_type", this.taskType + ""); //任务类型
            params.put("gift_id", this.giftId); //礼物ID
            params.put("task_number", this.taskNumber); //任务数量
        } else {
            params.put("gift_id", this.giftId); //礼物ID
            params.put("command", this.command);
            params.put("countdown", this.countdown + ""); //倒計時時間
            params.put("grab_condition", this.grabCondition + ""); //抢红包条件
        }

        // The assembled map is turned into the POST body string by ParamEncoder.
        return ParamEncoder.encode(params);
    }
}
