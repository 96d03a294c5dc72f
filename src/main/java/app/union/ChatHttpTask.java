/*
 * Builds a session request to the union signing path with a union id and an agree flag, then maps
 * the raw response to a result code. Status 200 yields 1. Every other outcome yields 2, and a
 * non-200 reply also stores an errmsg as the result object.
 */
package app.union;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatHttpTask extends SessionManager.SessionHttpMsg {


    public boolean agree;
    public String unionId = "";



    public ChatHttpTask(String unionId, boolean agree, ResultCallback callback) {
        super(false);
        this.unionId = unionId;
        this.agree = agree;
        setCallback(callback);
        // Runs after unionId, agree and the callback are assigned; called earlier, it would see
        // the empty unionId and false.
        build();
    }


    @Override
    public String getBaseUrl() {
        StringBuilder re = new StringBuilder();
        return StringUtils.appendWithKey(re, "/union/doSigning");

    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // agree is sent as 1 for true and 0 for false.
        UiHelper.appendAndPut(UiHelper.putAndNewBuilder(map, "union_id", unionId),
                this.agree ? 1 : 0, "", map, "agree");


        return ParamEncoder.buildQueryString(map);
    }

    @Override
    public int onRawResultContent(String result) {

        if (TextUtils.isEmpty(result)) {
            return 2;
        }

        try {
            JSONObject obj = new JSONObject(result);
            int retcode = obj.optInt("status");

            if (retcode == 200) {
                return 1;
            } else {
                // A missing data object gives an empty message, so the result object is still set.
                JSONObject dataobj = obj.optJSONObject("data");
                String resultText = dataobj != null ? dataobj.optString("errmsg") : "";


                setResultObject(resultText);

                return 2;
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged and falls through to 2 without setting a result
            // object.
            e.printStackTrace();

        }


        return 2;


    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }


}
