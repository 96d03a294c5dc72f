/*
 * Posts a join-type switch for a video together with the same per-slot grid layout that
 * SetTqavRequest sends, but sized from roomInfo.maxCount. getPostTextParam first fills the scalar
 * parameters, then builds the tqavinfo array and the mode key, and encodes everything with
 * ParamEncoder; no GET parameters are sent. A status-200 reply yields a SwitchJoinTypeResult
 * carrying data.result.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.layout.FoldItemInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.app.vcall.dimensutils.Beam9DimensUtils;

import app.params.ParamEncoder;
import settings.FeatureFlags;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwitchJoinTypeRequest extends SessionManager.SessionHttpMsg {
    public String videoId;
    public FoldItemInfo roomInfo;
    public int joinType;
    public int videoType;
    public boolean clearApply;

    public SwitchJoinTypeRequest(boolean needSession, String videoId, int joinType, int videoType, boolean clearApply, FoldItemInfo roomInfo, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.joinType = joinType;
        this.videoType = videoType;
        this.roomInfo = roomInfo;
        this.clearApply = clearApply;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/groupLive/switchJoinType");
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        // The FeatureFlags helpers receive the params map with the keys vid, jointype and vtype in
        // turn, each paired with its value.
        FeatureFlags.appendIntToMap(
                FeatureFlags.appendIntAndPut(
                        FeatureFlags.putAndNewBuilder(params, "vid", videoId),
                        joinType, "", params, "jointype"),
                videoType, "", params, "vtype");

        // The builder returned for the clearapply entry, with the current user id appended,
        // becomes the uid value.
        params.put("uid",
                FeatureFlags.putAndNewBuilder(params, "clearapply", clearApply ? "1" : "0")
                        .append(AccountManager2.INSTANCE.getUserId()).append("")
                        .toString());

        JSONArray tqavArray = new JSONArray();
        Beam9DimensUtils.NineBeamMode modeCountSet;
        // roomInfo has to be non-null here because its maxCount is read. A maxCount of 2, 4 or 6
        // selects the matching mode, and any other value selects NINE_MODE.
        switch (roomInfo.maxCount) {
            case 2:
                modeCountSet = Beam9DimensUtils.NineBeamMode.TWO_MODE;
                break;
            case 4:
                modeCountSet = Beam9DimensUtils.NineBeamMode.FOUR_MODE;
                break;
            case 6:
                modeCountSet = Beam9DimensUtils.NineBeamMode.SIX_MODE;
                break;

            default:
                modeCountSet = Beam9DimensUtils.NineBeamMode.NINE_MODE;
                break;
        }
        boolean cameraOpen = false;
        // For example, maxCount 6 writes 9 entries whose curposition follows SIX_MODE, while
        // maxCount 16 writes 16 entries checked against NINE_MODE.
        int maxCount = Math.max(roomInfo.maxCount, 9);
        for (int i = 0; i < maxCount; i++) {
            cameraOpen = Beam9DimensUtils.isBeamEnabled(i, modeCountSet);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("interviewx", Beam9DimensUtils.getGridRect(i).left);
                jsonObject.put("interviewy", Beam9DimensUtils.getGridRect(i).top);
                jsonObject.put("interviewwidth", Beam9DimensUtils.getGridRect(i).width());
                jsonObject.put("interviewheight", Beam9DimensUtils.getGridRect(i).height());
                jsonObject.put("streamwidth", 368);
                jsonObject.put("streamheight", 640);
                jsonObject.put("index", i);
                jsonObject.put("curposition", cameraOpen ? 1 : 0);
                tqavArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("tqavinfo", tqavArray.toString());
        // Unlike SetTqavRequest, this request adds no max_num or scene id.
        params.put("tqavtype", modeCountSet.getModeKey());


        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String in) {
        // An empty body, a non-200 status or unparsable JSON returns 2 without setting a result
        // object.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                SwitchJoinTypeResult switchJoinTypeResult = new SwitchJoinTypeResult();
                data.optInt("jointype");
                switchJoinTypeResult.result = data.optInt("result");
                setResultObject(switchJoinTypeResult);
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * Filled from the reply's data.result when the status is 200.
     */
    public static class SwitchJoinTypeResult {
        public int result;
    }
}
