/*
 * Posts a full grid layout for a video. beamNum picks a Beam9DimensUtils mode, and each slot gets
 * one JSON entry recording its grid rectangle, a fixed stream size, its index and whether that
 * slot is enabled in the mode. The array goes in tqavinfo together with the mode key, the mode's
 * maximum count and the scene id. ParamEncoder encodes all of it as the POST body, and the query
 * map is null.
 */
package app.vcall.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.vcall.SevenVcallData;
import com.app.user.account.SessionManager;
import com.app.vcall.dimensutils.Beam9DimensUtils;

import app.params.ParamEncoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetTqavRequest extends SessionManager.SessionHttpMsg {
    public int beamNum = 0;
    public String videoId;
    public String beamSceneId;
    public List<SevenVcallData> vcallDataList;

    public SetTqavRequest(boolean needSession, String beamSceneId, String videoId
            , List<SevenVcallData> vcallDataList, int beamNum, ResultCallback callback) {
        super(needSession);
        this.videoId = videoId;
        this.beamSceneId = beamSceneId;
        this.vcallDataList = vcallDataList;
        this.beamNum = beamNum;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/tqav/setTqav");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> params = new HashMap();
        JSONArray tqavArray = new JSONArray();

        Beam9DimensUtils.NineBeamMode modeCountSet;
        // Only 2, 4 and 6 have their own modes; any other beamNum, including 0 or 9, uses
        // NINE_MODE.
        switch (beamNum) {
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
        // At least 9 slots are always written, whatever the mode. For example, beamNum 4 gives 9
        // entries with curposition set from isBeamEnabled for FOUR_MODE, and beamNum 12 gives 12
        // entries.
        int maxCount = Math.max(beamNum, 9);
        boolean cameraOpen;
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
                // A failed put drops only that slot's entry from the array.
                e.printStackTrace();
            }
        }
        params.put("vid", videoId);
        params.put("tqavinfo", tqavArray.toString());
        params.put("tqavtype", modeCountSet.getModeKey());
        // max_num comes from the chosen mode, not from beamNum or from the number of slots
        // written.
        params.put("max_num", "" + modeCountSet.getMaxNum());
        // String concatenation turns a null beamSceneId into the text "null" rather than leaving
        // the key out.
        params.put("beamSceneID", "" + beamSceneId);

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String in) {
        // Returns 1 only for status 200; an empty body, another status or a parse error returns 2.
        if (TextUtils.isEmpty(in)) {
            return 2;
        }

        try {
            JSONObject jsonObject = new JSONObject(in);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                return 1;
            } else {
                return 2;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

    }
}
