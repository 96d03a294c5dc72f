/*
 * Signed request to the team battle supportAll endpoint. The reply holds two lists of PkUser, one
 * under data.self and one under data.group, which are returned in a SupportAllResult. The same
 * vid, pkid, group and user id are sent both as GET parameters and in the POST body. Unlike the
 * other team requests, it logs only when the reply arrives, not when it is built.
 */
package nordetor;

import android.text.TextUtils;

import builders.ParamChain;

import app.api.ResultCallback;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.global.UrlHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;

import app.pk2.PkSupportAllRequest.PkUser;

public class TeamSupportAllMessage extends SessionManager.SessionHttpMsg {
    public String vid;
    public String group;
    public String pkId;

    public TeamSupportAllMessage(String vid, String group, String pkId, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.group = group;
        this.pkId = pkId;

        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/teamBattle/v1/supportAll");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        final HashMap<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null user id into the text null instead of dropping the
        // parameter.
        params.put("tuid", "" + AccountManager2.INSTANCE.getUserId());
        // After pkid is put, the returned builder gets group appended and is stored under the key
        // group.
        params.put("group", ParamChain.putParam(params, "pkid", pkId).append(group).append("").toString());
        params.put("vid", vid);
        return params;
    }

    @Override
    public String getPostTextParam() {
        final HashMap<String, String> param = new HashMap<String, String>();
        param.put("vid", vid);
        // The helpers put pkid and group into param, and the returned builder with the user id
        // appended becomes tuid.
        param.put("tuid", ParamChain.appendAndPutParam(ParamChain.putParam(param, "pkid", pkId), group, "", param, "group").append(AccountManager2.INSTANCE.getUserId()).append("").toString());
        return ParamEncoder.encode(param);
    }

    @Override
    public int onRawResultContent(String content) {
        BrabeZaBaseControl.logBrabeZa("BrabeZaGetSupportAllMessage content: " + content);

        if (TextUtils.isEmpty(content)) {
            return 2;
        }

        JSONObject object;
        try {
            object = new JSONObject(content);

            final int status = object.optInt("status");
            final JSONObject data = object.optJSONObject("data");

            if (data != null && status == 200) {
                final JSONArray self = data.optJSONArray("self");
                final JSONArray all = data.optJSONArray("group");
                final List<PkUser> selfList = new ArrayList<PkUser>();
                final List<PkUser> allList = new ArrayList<PkUser>();

                // A missing self or group array leaves its list empty instead of failing. Entries
                // that are not objects, or that fromLegacyJson turns into null, are skipped.
                if(self != null) {
                    for (int i = 0; i < self.length(); i++) {
                        PkUser reqTeam = PkUser.fromLegacyJson(self.optJSONObject(i));
                        if (reqTeam != null) {
                            selfList.add(reqTeam);
                        }
                    }
                }
                if (all != null) {
                    for (int i = 0; i < all.length(); i++) {
                        PkUser reqTeam = PkUser.fromLegacyJson(all.optJSONObject(i));
                        if (reqTeam != null) {
                            allList.add(reqTeam);
                        }
                    }
                }
                SupportAllResult result = new SupportAllResult();
                result.selfList = selfList;
                result.groupList = allList;
                setResultObject(result);
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }

        return 1;
    }

    /**
     * Both lists start empty, and onRawResultContent replaces them with newly built ones before
     * setting the result.
     */
    public static class SupportAllResult {
        public List<PkUser> selfList = new ArrayList<PkUser>();

        public List<PkUser> groupList = new ArrayList<PkUser>();
    }

}
