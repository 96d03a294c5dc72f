/*
 * Requests a user's guard purchase stages with a POST and turns the JSON reply into a GuardInfo.
 * The constructor stores the user id, then calls addSignature, sets the callback and builds the
 * message. getPostTextParam supplies the body, and getGetTextParam adds no query parameters. When
 * the reply arrives, onRawResultContent returns 1 for a status of 200 and 2 for anything else. On
 * success it hands the parsed GuardInfo to setResultObject, with parseStageDetails filling each
 * group's detail list. ResultCallback here is the type imported from app.api, which shadows the
 * same-named class in this package.
 */
package com.app.user.guardin;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import server.ServerUrl;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeStageRequest extends SessionManager.SessionHttpMsg {

    public final String userId;

    /**
     * userId is assigned before addSignature, setCallback and build run, so any of them that reads
     * the POST body already sees it.
     */
    public ChangeStageRequest(String userId, ResultCallback callback) {
        super(true);
        this.userId = userId;
        addSignature();
        setCallback(callback);
        build();
    }


    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/newGuard/chageStageV2");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The body holds one key, userID, encoded by ParamEncoder; a null userId goes into the map
        // as it is.
        HashMap map = new HashMap<>();
        map.put("userID", userId);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String str) {
        // Starts at 2, the failure code. An empty or null body returns it at once, and only a
        // top-level status of 200 changes it to 1. A status of 200 with no data object still
        // returns 1 but sets no result object.
        int status = 2;
        if (TextUtils.isEmpty(str)) {
            return status;
        }
        try {
            JSONObject json = new JSONObject(str);
            int resultStatus = json.optInt("status");
            if (resultStatus == 200) {
                status = 1;
                JSONObject data = json.optJSONObject("data");
                if (data != null){
                    GuardInfo guardInfo = new GuardInfo();
                    // Numeric fields are read as strings with a fallback and then parsed, so both
                    // "renew": 1 and "renew": "1" give true, a missing renew gives -1 and so
                    // false, and a missing leftDay gives 0. A value that isn't an integer in any
                    // of these fields, including leftTime, showBuy and exchangeDay, throws
                    // NumberFormatException and turns the whole reply into status 2.
                    String currentStageId = data.optString("currentStageID", "-1");
                    guardInfo.currentStageId = Integer.parseInt(currentStageId);
                    String currentStage = data.optString("currentStage");
                    String leftTime = data.optString("leftTime", "-1");
                    long time = Long.parseLong(leftTime);
                    guardInfo.currentType = data.optInt("currentType");

                    String renew = data.optString("renew", "-1");
                    guardInfo.renew = Integer.parseInt(renew) == 1;

                    String showBuy = data.optString("showBuy", "-1");
                    int show = Integer.parseInt(showBuy);

                    String leftDay = data.optString("leftDay", "0");
                    guardInfo.leftDay = Integer.parseInt(leftDay);

                    String exchangeDay = data.optString("exchangeDay", "-1");
                    int day = Integer.parseInt(exchangeDay);

                    List<GuardInfo.StageGroup> stages = new ArrayList<>();
                    // stages is set to an empty list before the array is read, so a reply without
                    // chageStage still gives a non-null, empty list.
                    guardInfo.stages = stages;

                    JSONArray chageStages = data.optJSONArray("chageStage");
                    if (chageStages != null){
                        for (int i = 0; i < chageStages.length(); i++) {
                            JSONObject item = chageStages.optJSONObject(i);
                            if (item != null) {
                                GuardInfo.StageGroup stageGroup = new GuardInfo.StageGroup();
                                int type = item.optInt("type");
                                stageGroup.type = type;

                                JSONArray stageArray = item.optJSONArray("list");
                                List<GuardInfo.StageDetail> details = parseStageDetails(stageArray);
                                stageGroup.stageDetails = details;
                                stages.add(stageGroup);
                            }
                        }
                    }

                    // Reached only when every parse above succeeded, so a failed reply never
                    // leaves a half-filled GuardInfo as the result.
                    setResultObject(guardInfo);
                }
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
            status = 2;
        }
        return status;
    }

    /**
     * Returns an empty list for a null array and skips entries that aren't objects. Missing ints
     * become 0 and missing strings become empty, and the name is read from the key stage.
     */
    public final List<GuardInfo.StageDetail> parseStageDetails(JSONArray jsonArray) {
        List<GuardInfo.StageDetail> detailList = new ArrayList<>();
        if (jsonArray != null) {
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject item = jsonArray.optJSONObject(j);
                if (item != null) {
                    GuardInfo.StageDetail stageDetail = new GuardInfo.StageDetail();
                    int type = item.optInt("type");
                    stageDetail.selfSelect = item.optInt("selfSelect");
                    stageDetail.stageId = item.optString("stageId");
                    stageDetail.stageName = item.optString("stage");
                    stageDetail.price = item.optInt("price");
                    stageDetail.discountPrice = item.optInt("discountPrice");
                    detailList.add(stageDetail);
                }
            }
        }
        return detailList;
    }
}
