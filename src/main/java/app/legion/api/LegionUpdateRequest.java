/*
 * Updates a legion's name and detail, and its icon when one is given, on the legion update
 * endpoint, which LegionNoticeUpdateRequest also uses for the notice. The values are fixed at
 * construction, and getPostTextParam sends them with legion_id. On status 200 with a data object,
 * that object is stored and 1 is returned; otherwise 2.
 */
package app.legion.api;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionUpdateRequest extends SessionHttpMsg {
    public final String detail;
    /**
     * Optional: only sent when non-empty.
     */
    public final String icon;
    public final String legionId;
    public final String name;

    public LegionUpdateRequest(String name, String detail, String icon, String legionId) {
        super(true);
        this.name = name;
        this.detail = detail;
        this.icon = icon;
        this.legionId = legionId;
        this.addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/legion/update");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap();
        // name and detail are always put, even when null or empty.
        map.put("name", name);
        map.put("detail", detail);
        map.put("legion_id", legionId);
        // A null or "" icon leaves the key out of the body entirely.
        if(!TextUtils.isEmpty(icon)){
            map.put("icon", icon);
        }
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
            if(jsonObject1!=null){
                setResultObject(jsonObject1);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached for missing data or malformed JSON.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {

        return null;
    }
}
