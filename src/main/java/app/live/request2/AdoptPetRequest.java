/*
 * Sends a signed request to the adopt-pet endpoint with no query or body fields and turns the JSON
 * reply into an AdoptPetResult holding the parsed PetProfile. onRawResultContent returns 1 only
 * after a result has been set, and returns 2 in every other case.
 */
package app.live.request2;

import android.text.TextUtils;

import app.global.StringUtils;
import app.params.ParamEncoder;
import app.pet.PetProfile;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdoptPetRequest extends SessionManager.SessionHttpMsg {

    public static class AdoptPetResult {
        public PetProfile pet;
    }

    public AdoptPetRequest(String petName) {
        super(true);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/user/adopt_pet");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        // The body is the encoding of an empty map, so no form fields are posted.
        HashMap<String, String> params = new HashMap();
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String s) {
        LogHelper.d("ReceivePetMessage", "onRawResultContent content = " + s);
        // Returns 2 without setting a result for any of these: an empty reply, a status other than
        // 200, a missing data object, a null from PetProfile.parse, or malformed JSON.
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(s);
            int status = jsonObject.optInt("status");
            if (status != 200) {
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                AdoptPetResult result = new AdoptPetResult();
                PetProfile pet = PetProfile.parse(data);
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
