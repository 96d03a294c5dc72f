/*
 * Posts an activity id, a box id, a video id and the current user id to the signed treasure-box
 * receive endpoint, and reads whether the box was claimed. On success it also reads the award
 * image, the count and a target URL. The constructor signs the message but calls neither build nor
 * setCallback.
 */
package app.live.request2;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TreasureBoxReceiveRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public String actId;
    public String boxId;

    public static class ReceiveResult {
        public boolean success;            //是否领取成功
        public String image;                //图标
        public int count;
        public String targetUrl;
    }

    public TreasureBoxReceiveRequest(String vid, String actId, String boxId) {
        super(true);
        this.addSignature();
        this.vid = vid;
        this.actId = actId;
        this.boxId = boxId;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/thanos/v1/treasureBox/receive");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        params.put("act_id", actId);
        params.put("box_id", boxId);
        params.put("vid", vid);
        // The user id is read when the body is built, not when the request is constructed.
        params.put("uid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.optInt("status") == 200) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null)
                    return 2;
                int code = dataObject.optInt("code");
                ReceiveResult result = new ReceiveResult();
                // Only a data.code of 10001 counts as success. Any other code, including a missing
                // one read as 0, still sets a result with success false and returns 1.
                result.success = code == 10001;
                if (result.success) {
                    //领取成功
                    JSONObject award = dataObject.getJSONObject("award");
                    if (award != null) {
                        result.image = award.getString("img");
                        result.count = award.getInt("count");
                        result.targetUrl = dataObject.getString("target_url");
                    }
                }
                setResultObject(result);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
