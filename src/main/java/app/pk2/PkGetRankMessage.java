/*
 * Fetches the ranking for a pk and returns the ranking type with at most two host entries. The
 * constructor stores the pk and host ids, signs, sets the callback, marks the message batchable
 * with setCanBatch(true), and builds; unlike the other messages here, it calls setCanBatch.
 * onRawResultContent parses data.type and data.hosts through RendaBexHostRankContent.Info.fromJson
 * and passes a PkRankResult to setResultObject.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.game.pk.rendabex.message.RendaBexHostRankContent;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkGetRankMessage extends SessionManager.SessionHttpMsg {

    public static class PkRankResult {
        public String type;
        public List<RendaBexHostRankContent.Info> hosts = new ArrayList<>();
    }

    public String pkId;
    public String hostId;

    public PkGetRankMessage(boolean isVisitMode, String pkId, String hostId, ResultCallback callback) {
        super(isVisitMode);
        LogHelper.d("pk_game", "RendaBexGetRankMessage: ");
        this.pkId = pkId;
        this.hostId = hostId;

        addSignature();
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/Temp/rendaBexStart");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("pkid", pkId);
        infoMap.put("hostId", hostId);
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexGetRankMessage onRawResultContent: " + rawContent);
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        // The result is created before parsing, but it reaches setResultObject only when a data
        // object is present.
        PkRankResult result = new PkRankResult();
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject dataObj = object.optJSONObject("data");
            // Without a data object, the method falls through to return 2 even when status is 200.
            if (dataObj != null){
                result.type = dataObj.optString("type");
                JSONArray array = dataObj.optJSONArray("hosts");
                // The list is cleared before filling. With a hosts array of three entries, the
                // loop adds indices 0 and 1 and stops at i = 2; a null array adds nothing, but the
                // method still sets the result and returns 1.
                result.hosts.clear();
                // at most the first two hosts are taken
                for (int i = 0 ; array != null && i < array.length() && i < 2;i++){
                    JSONObject object1 = array.getJSONObject(i);
                    RendaBexHostRankContent.Info info = RendaBexHostRankContent.Info.fromJson(object1);
                    result.hosts.add(info);
                }
                setResultObject(result);
                return 1;
            }

        } catch (JSONException e) {
            // The exception is only printed; control then reaches the shared return 2 below.
            e.printStackTrace();
        }
        return 2;
    }

}
