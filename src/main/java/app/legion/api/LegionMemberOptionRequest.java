/*
 * Sets one per-member option for a legion, either pin or notify, chosen by type at construction.
 * The constructor records the value in the matching field, and getPostTextParam tests type the
 * same way, so the body carries legion_id plus exactly one of the two options. On status 200 with
 * a data object, onRawResultContent stores that object and returns 1; otherwise it returns 2.
 */
package app.legion.api;

import app.global.StringUtils;
import app.params.ParamEncoder;
import settings.FeatureFlags;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LegionMemberOptionRequest extends SessionHttpMsg {
    public final String legionId;
    /**
     * Only one of pin and notify is assigned; the other stays 0 and is never sent. Both are public
     * and non-final, so a change before sending alters the posted value.
     */
    public int pin;
    public int notify;
    /**
     * Final, so the key chosen here always matches the field the constructor filled; for example,
     * type 1 with value 1 posts legion_id and notify=1.
     */
    public final int type;

    // type 0 sets the pin option, any other type sets the notify option
    public LegionMemberOptionRequest(String legionId, int value, int type){
        super(true);
        this.legionId= legionId;
        this.type = type;
        if(type==0){
            this.pin = value;
        }else{
            this.notify = value;
        }

        this.addSignature();
    }



    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/legion/v1/mbr/setopts");
    }



    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("legion_id", legionId);
        // The same type==0 test as in the constructor decides which key is posted.
        if(type==0){
            FeatureFlags.appendIntToMap(new StringBuilder(), pin, "",map, "pin");
        }else{
            FeatureFlags.appendIntToMap(new StringBuilder(), notify, "",map, "notify");
        }
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // A non-200 status returns 2 before data is examined.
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
        // Covers a missing data object and malformed JSON alike.
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {

        return null;
    }
}
