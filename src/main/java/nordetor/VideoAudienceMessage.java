/*
 * Signed GET request for a video stream's audience. It sends vid and hostid, parses
 * data.audience_list into RendaBexUserData entries and returns them in an AudienceResult. The
 * caller chooses whether the connection is kept alive, and that choice is passed to the base
 * class.
 */
package nordetor;

import android.text.TextUtils;

import app.api.ResultCallback;

import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.global.UrlHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoAudienceMessage extends SessionManager.SessionHttpMsg {
    public static class AudienceResult {
        public ArrayList<RendaBexUserData> audience;
        public AudienceResult(){
            audience=new ArrayList<RendaBexUserData>();
        }
    }
    public String vid;
    public String hostId;
    public VideoAudienceMessage(String vid, String hostId, boolean keep_alive, ResultCallback callback) {
        super(keep_alive);
        this.vid=vid;
        this.hostId=hostId;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return UrlHelper.buildUrl(new StringBuilder(), "/Contribution/getVideoTqavUsers");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<>();
        params.put("vid",this.vid);
        params.put("hostid", hostId);
        return params;
    }

    /**
     * Only an empty body or malformed JSON gives 2. The status field is not checked, so a reply
     * without data or audience_list still sets an empty result and returns 1.
     */
    @Override
    public int onRawResultContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return 2;
        }
        try {
            AudienceResult result = new AudienceResult();
            result.audience = new ArrayList<RendaBexUserData>();
            JSONObject object = new JSONObject(content);
            JSONObject data = object.optJSONObject("data");
            if(data != null) {
                data.optInt("subtype");
                JSONArray audience_list = data.optJSONArray("audience_list");
                if (audience_list != null) {
                    for(int i=0;i<audience_list.length();i++){
                        JSONObject detail=audience_list.optJSONObject(i);
                        RendaBexUserData user=new RendaBexUserData();
                        // Null entries are skipped, and every other entry adds one user. That user
                        // is filled in only when the inVisible flag is 0 or absent; otherwise it
                        // is left as a blank RendaBexUserData.
                        if (detail != null){
                            // The flag is read from the whole response, not from detail, so it
                            // applies to every entry alike.
                            if(object.optInt("inVisible",0)==0) {// 不是匿身
                                user.uid = detail.optString("uid");
                                user.nickname = detail.optString("nickname");
                                user.headUrl = detail.optString("face");
                                user.level=detail.optInt("level");
                                user.anchorLevel=detail.optInt("anchorlevel");
                                // Each filled-in audience member is marked online and started.
                                user.onlineState=1;
                                user.isStarted=true;
                            }
                            result.audience.add(user);
                        }
                    }
                }
            }
            setResultObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }
}
