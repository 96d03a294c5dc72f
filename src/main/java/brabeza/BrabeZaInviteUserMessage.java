/*
 * Builds the signed session request that posts an invite for one target user to
 * "/teamBattle/v1/invite", with the vid, the target uid and the current user's id. A JSON status
 * of 200, 2001 or 2002 yields return value 1 with an InviteResult result object that keeps that
 * status. Only 2001 fills InviteResult.data, with the first listed user other than the current
 * one. An empty reply, malformed JSON or any other status returns 2 with no result object set.
 */
package brabeza;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.global.StringUtils;

import app.user.callbacks.UiHelper;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrabeZaInviteUserMessage extends SessionManager.SessionHttpMsg {

    public String vid;
    public String targetUid;
    public BrabeZaInviteUserMessage(String vid, String targetUid, ResultCallback callback) {
        super(true);
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteUserMessage: " + vid);
        this.vid = vid;
        this.targetUid = targetUid;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/teamBattle/v1/invite");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", vid);
        // The helper gets params with "targetUid" and targetUid. The current user id is appended
        // to the builder it returns, and that text becomes "tuid".
        params.put("tuid", UiHelper.putAndNewBuilder(params, "targetUid", targetUid).append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaStopMatchMessage: " + rawResult);
        if(TextUtils.isEmpty(rawResult)){
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawResult);
            int status  = result.optInt("status");
            // All three statuses count as success at this level, so callers must check
            // InviteResult.status. For example, 2002 arrives as return 1 with data null.
            if(status == 200 || status == 2001 || status == 2002){

                InviteResult inviteResult = new InviteResult();
                inviteResult.status = status;

                if(status == 2001){
                    RendaBexUserData data = new RendaBexUserData();
                    JSONObject dataJson = result.optJSONObject("data");
                    JSONArray dataArray = dataJson.optJSONArray("list");
                    // take the first listed user who is not the current user
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject json =  dataArray.optJSONObject(i);
                        String uid = json.optString("uid");

                        // Comparison ignores case, so an id differing from the current user's only
                        // in letter case is still skipped.
                        if(uid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())){
                            continue;
                        }
                        data.uid = uid;
                        data.headUrl = json.optString("face");
                        data.nickname = json.optString("name");
                        // The tag is the response-wide "inviteid", not a field of the chosen
                        // entry.
                        data.tag = dataJson.optString("inviteid");
                        break;
                    }

                    inviteResult.data = data;
                }


                // For statuses 200 and 2002, the InviteResult is stored with data still null.
                setResultObject(inviteResult);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Carries the server status (200, 2001 or 2002) and, only for 2001, the invited user's data.
     */
    public static class InviteResult{
        public int status;
        public RendaBexUserData data;
    }

}
