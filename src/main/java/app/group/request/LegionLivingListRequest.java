/*
 * Posts a legion id with page and size to /legion/v1/mbr/livings. It turns the returned list into
 * VideoDataInfo entries, held in a FamilyLivingMembersRequest.LivingMembersResult. The constructor
 * stores the fields, calls addSignature and setCallback, and does not call build.
 */
package app.group.request;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegionLivingListRequest extends SessionManager.SessionHttpMsg {
    public String legionId;
    public int page;
    public int size;

    public LegionLivingListRequest(String legionId, int page, int size, ResultCallback resultCallback) {
        super(false);
        this.legionId = legionId;
        this.page = page;
        this.size = size;
        addSignature();
        setCallback(resultCallback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/legion/v1/mbr/livings");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap hashMap = new HashMap();
        // Puts legion_id, page and size into the map.
        UiHelper.appendIntToMap(UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(hashMap, "legion_id", this.legionId), this.page, "", hashMap, "page"), this.size, "", hashMap, "size");
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String response) {
        if (TextUtils.isEmpty(response)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            jsonObject = jsonObject.optJSONObject("data");
            if (jsonObject != null) {
                FamilyLivingMembersRequest.LivingMembersResult livingMembersResult = new FamilyLivingMembersRequest.LivingMembersResult();
                ArrayList arrayList = null;
                JSONArray listArray = jsonObject.optJSONArray("list");
                // An absent or empty list leaves livingList null rather than an empty list. For
                // example, data {"list":[]} still returns 1 with livingList null.
                if (!(listArray == null || listArray.length() == 0)) {
                    arrayList = new ArrayList();
                    for (int i = 0; i < listArray.length(); i++) {
                        // Entries are converted in order with VideoDataInfo.fromJson. A non-object
                        // entry reaches fromJson as null from optJSONObject.
                        arrayList.add(VideoDataInfo.fromJson(listArray.optJSONObject(i)));
                    }
                }
                livingMembersResult.livingList = arrayList;
                setResultObject(livingMembersResult);
                return 1;
            }
            return 2;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
