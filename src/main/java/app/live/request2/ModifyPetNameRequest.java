/*
 * Posts a new pet name to the signed update endpoint and turns the reply into a
 * ModifyPetNameResult. The result carries either the updated PetOverview or the server's error
 * code.
 */
package app.live.request2;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;
import app.pet.PetOverview;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPetNameRequest extends SessionManager.SessionHttpMsg {

    public String petName;

    public static class ModifyPetNameResult {
        public PetOverview pet;
        public ErrorResult error;
    }

    public static class ErrorResult {
        public int errorCode;
    }

    public ModifyPetNameRequest(String petName) {
        super(true);
        this.petName = petName;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/user/pet_name/update");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap();
        // A null or empty name is sent as an empty string, so pet_name is always present in the
        // body.
        params.put("pet_name", TextUtils.isEmpty(petName) ? "" : petName);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        // Logs the raw reply before any check runs, including empty replies.
        LogHelper.d("ModifyPetNameMessage", "onRawResultContent content = " + s);
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status");
            ModifyPetNameResult result = new ModifyPetNameResult();
            // A status other than 200 still sets a result but returns 2. error.errorCode comes
            // from code (0 if missing) and pet stays null. For example, status 400 with code 7
            // gives errorCode 7.
            if (status != 200) {
                ErrorResult errorResult = new ErrorResult();
                errorResult.errorCode = jsonObject.optInt("code");
                jsonObject.optString("msg");
                result.error = errorResult;
                setResultObject(result);
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            // On status 200, a result is set only when data is present and PetOverview.parse
            // returns non-null. Otherwise, or when the JSON is malformed, the method returns 2
            // with no result.
            if (data != null) {
                PetOverview pet = PetOverview.parse(data);
                if (pet != null) {
                    result.pet = pet;
                    setResultObject(result);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;

    }
}
