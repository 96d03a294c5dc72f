/*
 * Sends a signed session POST to the feed_pet endpoint with a live id, anchor uid, honey amount
 * and the current account's area, and parses the reply into a FeedPetResult. onRawResultContent
 * returns 1 only for status 200 with data that parses to a PetSnapshot. A non-200 status returns 2
 * with an error code attached, and every other failure returns 2 with no result object.
 */
package app.live.request2;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.pet.PetSnapshot;
import app.params.ParamEncoder;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

public class FeedPetRequest extends SessionManager.SessionHttpMsg {

    public static class FeedPetResult {
        public PetSnapshot pet;
        public FeedPetError error;
    }

    public static class FeedPetError {
        public int code;
    }

    public FeedPetRequest(String tag, String liveId, String anchorUid, String honeyNum) {
        super(true);
        String userId = AccountManager2.INSTANCE.getCurrentAccount().uid;
        this.liveId = liveId;
        this.anchorUid = anchorUid;
        this.honeyNum = honeyNum;
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/artemis/v1/user/feed_pet");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return new HashMap<>();
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("live_id", (TextUtils.isEmpty(liveId) ? "" : liveId));
        params.put("anchor_uid", (TextUtils.isEmpty(anchorUid) ? "" : anchorUid));
        params.put("honey_num", (TextUtils.isEmpty(honeyNum) ? "" : honeyNum));
        // area is read from the current account each time the body is built. Unlike the three
        // fields above, it is put in as is, with no empty-string substitution.
        params.put("area" ,  AccountManager2.INSTANCE.getCurrentAccount().area);
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String content) {
        LogHelper.d("FeedPetMessage", "onRawResultContent content = " + content);

        // Empty or null content returns 2 before any result object exists.
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            JSONObject json = new JSONObject(content);
             FeedPetResult result = new FeedPetResult();
            // A missing status becomes 0 through optInt and is treated as an error.
            int status = json.optInt("status");
            if(status != 200) {
                FeedPetError error = new FeedPetError();
                error.code = json.optInt("code");
                // The message is read and dropped, so only error.code is passed back.
                json.optString("msg");
                result.error = error;
                // The error result is set before returning 2 so that callers can read the code.
                setResultObject(result);
                return 2;
            }
            JSONObject data = json.optJSONObject("data");
            if(data != null) {
                // A null parse result or missing data falls through to the final return 2.
                PetSnapshot petModel = PetSnapshot.parse(data);
                if(petModel != null) {
                    result.pet = petModel;
                    setResultObject(result);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * These fields are public and not final, so they can change after construction and before
     * getPostTextParam builds the body.
     */
    public String liveId;
    public String anchorUid;
    public String honeyNum;
}
