/*
 * Sends a signed session POST to the pet endpoint with the anchor uid and live id, sending an
 * empty string for either one when it is null or empty. A 200 reply whose data parses to a
 * PetStatus is wrapped in a PetInfoResult and returns 1. Every other case returns 2 with no result
 * object set, so unlike the decorate and feed requests, no error code reaches the caller.
 */
package app.live.request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.pet.PetStatus;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager;

public class PetInfoRequest extends SessionManager.SessionHttpMsg {
    
    public static class PetInfoResult {
        public PetStatus pet;
    }

    public final String liveId;
	public String anchorUid;
    
    /**
     * Only myAnchorUid and liveId are kept, and tag is not stored.
     */
    public PetInfoRequest(String tag, String myAnchorUid, String liveId) {
		super(true);
		this.anchorUid = myAnchorUid;
        this.liveId = liveId;
		this.addSignature();
	}


	@Override
	public String getBaseUrl() {
		return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/user/pet");
	}

    @Override
    public Map<String, String> getGetTextParam() {
        // There are no query parameters, and both values go in the POST body.
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("anchor_uid", (TextUtils.isEmpty(anchorUid) ? "" : anchorUid));
        params.put("live_id", (TextUtils.isEmpty(liveId) ? "" : liveId));
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
            int status = json.optInt("status");
            // A missing status reads as 0 and fails here.
            if (status != 200) {
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if(data != null) {
                 // If parse returns null, the request ends with return 2.
                 PetStatus result = PetStatus.parse(data);
                 if(result != null) {
                     PetInfoResult petInfo = new PetInfoResult();
                     petInfo.pet = result;
                     setResultObject(petInfo);
                     return 1;
                 }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
