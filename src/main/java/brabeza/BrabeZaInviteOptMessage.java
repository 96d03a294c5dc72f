/*
 * Builds the signed session request that posts an invite operation to "/teamBattle/v1/inviteOpt".
 * The request carries the vid, the inviting user's uid, the type, rejectLock, the target vid and
 * the current user's id. The constructor first logs every argument, then stores the final fields
 * and runs signature, callback and build. On a JSON status of 200 it parses the reply's data.list
 * into one RendaBexUserData, stores it as the result object and returns 1. Empty or malformed
 * replies and other statuses return 2.
 */
package brabeza;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.pay.CommonUtils2;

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

public class BrabeZaInviteOptMessage extends SessionManager.SessionHttpMsg{

    public final String vid;
    public final String inviteUid;
    public final String targetVid;
    public final int type;
    public final int rejectLock;


    /**
     * targetVid comes after the two ints and before the callback. Swapping it with vid or
     * inviteUid still compiles, because all three are Strings.
     */
    public BrabeZaInviteOptMessage(String vid, String inviteUid, int type, int rejectLock, String targetVid,  ResultCallback callback) {
        super(true);
        // For example, vid "v1", inviteUid "u2", type 1, rejectLock 0 and targetVid "v3" log
        // "BrabeZaInviteOptMessage: v1 inviteUid :u2 type: 1 rejectLock: 0 targetVid: v3".
        StringBuilder sb = CommonUtils2.newBuilderFive("BrabeZaInviteOptMessage: ", vid, " inviteUid :", inviteUid, " type: ");
        CommonUtils2.appendMixed5(sb, type, " rejectLock: ", rejectLock, " targetVid: ");
        sb.append(targetVid);
        BrabeZaBaseControl.logBrabeZa(sb.toString());

        this.vid = vid;

        this.inviteUid = inviteUid;
        this.targetVid = targetVid;
        this.type = type;
        this.rejectLock = rejectLock;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/teamBattle/v1/inviteOpt");
    }



    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();

        params.put("vid", vid);

        // inviteUid is handed to the helper under the key "targetUid". The builder it returns gets
        // the current user id, which becomes "tuid".
        params.put("tuid", UiHelper.putAndNewBuilder(params, "targetUid", inviteUid).append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        // The nested helpers receive params with "type" and "rejectLock" and their ints. targetVid
        // is appended to the returned builder, and that text is stored under "targetVid".
        params.put("targetVid", UiHelper.appendIntAndPut(UiHelper.appendIntAndPut(new StringBuilder(), type, "", params, "type"), rejectLock, "", params, "rejectLock").append(targetVid).append("").toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaInviteOptMessage: " + rawResult);
        if(TextUtils.isEmpty(rawResult)){
            return 2;
        }
        try {
            JSONObject result = new JSONObject(rawResult);
            // Only status 200 counts as success here.
            int status  = result.optInt("status");
            if(status == 200){

                RendaBexUserData data = new RendaBexUserData();
                JSONObject dataJson = result.optJSONObject("data");
                JSONArray dataArray = dataJson.optJSONArray("list");

                // take the first listed user who is not the current user
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject json =  dataArray.optJSONObject(i);

                    String uid = json.optString("uid");
                    // Entries matching the current user are skipped; if none remain, an empty
                    // RendaBexUserData is still returned with status 1.
                    if(uid.equalsIgnoreCase(AccountManager2.INSTANCE.getUserId())){
                        continue;
                    }
                    data.uid = uid;
                    data.headUrl = json.optString("face");
                    data.nickname = json.optString("name");
                    // The tag is read from the "inviteid" of the enclosing data object, not from
                    // the list entry.
                    data.tag = dataJson.optString("inviteid");
                    break;
                }


                // Callbacks receive this RendaBexUserData as the result object, alongside the
                // return value 1.
                setResultObject(data);
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
