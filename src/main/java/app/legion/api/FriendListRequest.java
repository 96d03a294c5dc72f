/*
 * Fetches one page of the current account's friends and turns each entry of the reply's data array
 * into a LegionInviteModel, collected in a FriendListResult. The constructor stores the page, adds
 * the signature and registers the callback. getBaseUrl and getPostTextParam then build the
 * request: page index, a fixed page size of 50 and the account's access token. onRawResultContent
 * parses the reply and returns 1 after storing the result object, or 2 when the status, the data
 * or the JSON itself is unusable.
 */
package app.legion.api;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import settings.FeatureFlags;
import com.app.legionmodel.LegionInviteModel;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendListRequest extends SessionHttpMsg {


    /**
     * Page index sent under the key page_index; it is final, so each page needs a new request
     * object.
     */
    public final int page;

    public FriendListRequest(int page, ResultCallback result) {
        super(true);
        this.page = page;
        this.addSignature();
        setCallback(result);
    }


    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return StringUtils.appendWithKey(sb, "/follow/getFriendListShip");
    }


    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        FeatureFlags.appendIntToMap(new StringBuilder(), page, "",map, "page_index");
        // The page size is fixed at 50, independent of the page requested.
        map.put("page_size","50");
        // The token is read from the current account each time this method runs, not captured in
        // the constructor.
        map.put("access_token", AccountManager2.INSTANCE.getCurrentAccount().accessToken);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            // Any status other than 200 returns 2 with no result object set; a missing status
            // reads as 0 through optInt.
            if (status != 200) {
                return 2;
            }
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            // A missing or empty data array falls through to return 2, so an empty friend page is
            // reported the same way as a failed call.
            if (jsonArray != null && jsonArray.length()>0) {
                ArrayList<LegionInviteModel> list = new ArrayList<LegionInviteModel>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    LegionInviteModel model = new LegionInviteModel();
                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);
                    // Reply keys are copied as they stand: face into legionName, uid into
                    // inviteId, level into legionLevel and sex into memberCount.
                    model.legionName = jsonObject2.optString("face");
                    model.inviteId = jsonObject2.optString("uid");
                    // uname wins when non-empty; otherwise nickname is used, so
                    // {"uname":"","nickname":"Ann"} yields inviterName "Ann".
                    if(!TextUtils.isEmpty(jsonObject2.optString("uname"))){
                        model.inviterName = jsonObject2.optString("uname");
                    }else{
                        model.inviterName = jsonObject2.optString("nickname");
                    }

                    model.legionLevel = jsonObject2.optInt("level");
                    model.memberCount = jsonObject2.optInt("sex");
                    list.add(model);
                }
                FriendListResult result2 = new FriendListResult();
                result2.members = list;
                setResultObject(result2);
                return 1;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    @Override
    public Map<String,String> getGetTextParam() {
        return null;
    }

    /**
     * Wrapper stored through setResultObject only on a successful parse.
     */
    public static class FriendListResult {
        public ArrayList<LegionInviteModel> members;
    }



}
