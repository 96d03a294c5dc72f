/*
 * Requests room icon configuration for a live room and unpacks the reply into a ShowDataHolder.
 * The constructor sorts a mixed key list once: Integer keys go straight into the action array, and
 * any string key adds one role-group entry. The POST body carries that array plus the room, host,
 * source, scene and a fresh random id. On a 200 reply, integer keys are read from the top level of
 * data and string keys from the role group, and the holder becomes the result object.
 */
package app.live.moderation;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;
import app.pay.CommonUtils2;

import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomIconsRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public int scene=1;
    /**
     * Both flags are set only in the constructor, and they decide which lookups onRawResultContent
     * performs.
     */
    public boolean hasStringKeys = false;
    public boolean hasIntKeys = false;
    public List<Object> keys;

    public boolean anchor;

    public String hostId;
    public int sourceId;
    public JSONArray actions;

    public LiveRoomIconsRequest(int scene,String vid, boolean isAnchor,String hostId,int sourceId,List<Object> keys, ResultCallback callback) {
        super(true);
        this.scene = scene;
        this.vid = vid;
        this.anchor = isAnchor;
        this.keys = keys;

        this.hostId = hostId;
        this.sourceId = sourceId;

        actions = new JSONArray();
        // Example: keys [3, "gift", 5] with isAnchor true give actions [3,5,2]. An empty list
        // leaves actions as [] with both flags false, and a 200 reply then yields an empty holder.
        for(int i=0;i<keys.size();i++){
            if(keys.get(i) instanceof Integer){
                actions.put(keys.get(i));
                hasIntKeys = true;
            } else {
                hasStringKeys = true;
            }
        }
        // string keys are read from the role group: 2 for anchor, 1 otherwise
        if(hasStringKeys){
            actions.put(isAnchor ? 2 : 1);
        }
        addSignature();
        setCallback(callback);
        setSenorsReport(true);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", vid);
        map.put("action", actions.toString());

        // The source value is the host id followed by the source id, built through the UiHelper
        // builder helper.
        String r = UiHelper.putEntry(map, "hostid", hostId).append(sourceId).append("").toString();
        map.put("source", r);
        // A new UUID is drawn on each call, so two bodies built from the same request differ in
        // uniqid.
        String param = UUID.randomUUID().toString();
        UiHelper.appendIntAndPutLast(UiHelper.putEntry(map, "uniqid", param), scene, "", map, "scene");

        String result = ParamEncoder.encode(map);
        return result;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder sb = new StringBuilder();
        return CommonUtils2.appendPrefixAndString(sb, "/offon/liveRoomIcons");
    }

    @Override
    public int onRawResultContent(String result) {

        if(TextUtils.isEmpty(result)){
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.optInt("status");
            if(status == 200){
                ShowDataHolder holder = new ShowDataHolder();
                JSONObject data = jsonObject.optJSONObject("data");
                JSONObject json;
                if(hasStringKeys) {
                    // The role-group key must match the one added to actions in the constructor; a
                    // missing group fails the whole reply with 2.
                    JSONObject roleData = data.optJSONObject(anchor ? "2" : "1");
                    if (roleData == null) return 2;
                    for(int i=0;i<keys.size();i++){
                        if(keys.get(i) instanceof String) {
                            String key = String.valueOf(keys.get(i));
                            json = roleData.optJSONObject(key);
                            // optJSONObject gives null for a missing or non-object entry, and that
                            // null is still stored under the key.
                            holder.jsonByName.put(key, json);
                        }
                    }
                }
                if(hasIntKeys){
                    for(int i=0;i<keys.size();i++){
                        if(keys.get(i) instanceof Integer) {
                            String key = String.valueOf(keys.get(i));
                            json = data.optJSONObject(key);
                            holder.jsonById.put(Integer.valueOf(key), json);
                        }
                    }
                }
                // The holder is set only on success; every failure path returns 2 before reaching
                // it.
                setResultObject(holder);
            } else {
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
