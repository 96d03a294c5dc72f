/*
 * Sends a signed POST with a PK id and a sticker id to the punishConfirm path, and maps the reply
 * to 1 when its status is 200 and to 2 otherwise. The constructor stores both ids and calls
 * addSignature; it does not call setCallback or build.
 */
package app.pk2;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PkPunishConfirmRequest extends SessionManager.SessionHttpMsg {

    public String pkId;
    public String stickerId; // 贴纸Id

    public PkPunishConfirmRequest(String pkId, String stickerID){
        super(true);
        this.pkId = pkId;
        this.stickerId = stickerID;
        addSignature();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String,String> paramMap = new HashMap<>();
        paramMap.put("pkId",pkId);
        paramMap.put("stickerId",stickerId);
        return ParamEncoder.encode(paramMap);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/prileTec/punishConfirm");
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent))
            return 2;
        try {
            JSONObject jsonData = new JSONObject(rawContent);
            //服务端处理结果code
            String status = jsonData.optString("status");
            // optString returns the value as text, so a numeric 200 and the string "200" both
            // match; a missing status gives an empty string and falls through to 2.
            if(status.equals("200")){
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
