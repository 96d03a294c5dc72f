/*
 * Fetches the legion prefix information with an empty, signed POST body and copies six values from
 * the reply's data object into a LegionPrefixModel. Status 200 with a data object stores the model
 * and returns 1; any other reply returns 2. A key absent from data leaves its field at 0 or an
 * empty string instead of failing.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.legionmodel.LegionPrefixModel;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionPrefixRequest extends SessionHttpMsg {



    public LegionPrefixRequest() {
        super(true);
        this.addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/prefix");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        // No parameters are added, so the encoded body comes only from an empty map.
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            if (jsonObject1 != null) {
                LegionPrefixModel model = new LegionPrefixModel();
                // Keys map as they stand: ok into prefixId, fee into prefixLevel, icon into
                // prefixName, create_level into prefixStatus, finish_count into prefixExpire and
                // ret into prefixType.
                model.prefixId = jsonObject1.optInt("ok");
                model.prefixLevel = jsonObject1.optInt("fee");
                model.prefixName = jsonObject1.optString("icon");
                model.prefixStatus = jsonObject1.optInt("create_level");
                model.prefixExpire = jsonObject1.optInt("finish_count");
                model.prefixType = jsonObject1.optInt("ret");
                setResultObject(model);
                return 1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Also returned for unparseable JSON.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
       return null;
    }

}
