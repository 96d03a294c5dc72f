/*
 * Holds a group recharge message parsed from JSON. The constructor passes the text to parse, which
 * stores the group id, the countdown, the user id and a list of prize entries through the setters.
 * Getters and setters expose that state, and toString prints it, with the prize list shown through
 * the list's own toString.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.torrovex.video.chat.request.result.GroupRechargeResult;
import com.live.immsgmodel.AbsBaseMsgContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@ModuleName("liveme:ordergroup")
public class OrderGroupRechargeMsgContent extends AbsBaseMsgContent {

    private String groupId;
    // countdown
    private long restTime;
    private String uid;

    /**
     * Stays null when the payload has no prize_info array, and is an empty list when the array is
     * present but empty, so callers must handle both.
     */
    private List<GroupRechargeResult.PrizeData> prizeDataList;

    public String getGroupId() {
        return groupId;
    }

    public List<GroupRechargeResult.PrizeData> getPrizeDataList() {
        return prizeDataList;
    }

    public long getRestTime() {
        return restTime;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Here only the JSONObject constructor can throw JSONException, because the opt lookups return
     * defaults instead. On malformed text every field is therefore left untouched. A missing
     * group_id or uid becomes "", and a missing rest_time becomes 0.
     */
    public void parse(String json) {
        try {
            JSONObject jsObj = new JSONObject(json);
            setGroupId(jsObj.optString("group_id"));
            setRestTime(jsObj.optLong("rest_time"));
            setUid(jsObj.optString("uid"));

            JSONArray array = jsObj.optJSONArray("prize_info");
            if (array != null) {
                prizeDataList = new ArrayList<>();

                // Each array element becomes one PrizeData, copying the "pic" and "cnt" strings in
                // array order. A fresh list replaces any earlier one.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    GroupRechargeResult.PrizeData data = new GroupRechargeResult.PrizeData();
                    data.setPic(obj.optString("pic"));
                    data.setCount(obj.optString("cnt"));
                    prizeDataList.add(data);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parsing runs during construction, so a new instance already reflects the payload.
     */
    public OrderGroupRechargeMsgContent(String json) {
        parse(json);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPrizeDataList(List<GroupRechargeResult.PrizeData> prizeDataList) {
        this.prizeDataList = prizeDataList;
    }

    public void setRestTime(long restTime) {
        this.restTime = restTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "OrderGroupRechargeMsgContent{" +
                "groupId='" + groupId + '\'' +
                ", restTime=" + restTime +
                ", uid='" + uid + '\'' +
                ", prizeDataList=" + prizeDataList +
                '}';
    }
}
