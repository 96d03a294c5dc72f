/*
 * Builds the gift-list GET request and parses its reply into a GiftListResult. Scene type 1 yields
 * tabs of gifts, scene types 2 and 3 yield one flat gift list, and returnRaw hands back the body
 * text unparsed. onRawResultContent returns 1 with the result object set, or 2 on an empty body or
 * any parse error.
 */
package app.gift;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.common.helper.AppHelper;
import app.gift2.GiftGroup;
import app.gift2.GiftInfo;
import app.global.StringUtils;
import app.ui.toast.Md5Utils;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListRequest extends SessionManager.SessionHttpMsg {

    public String vid;
    public int ptver = -1;
    public int sceneType;
    public String receiveUid;
    public boolean returnRaw;

    public GiftListRequest(String vid, int sceneType, String receiveUid, boolean returnRaw, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.sceneType = sceneType;
        this.receiveUid = receiveUid;
        // ptver stays -1 for other scenes and is then left out of the query.
        if (sceneType == 1) {
            this.ptver = 44;
        }
        this.returnRaw = returnRaw;
        setCallback(callback);
        setCanBatch(true);
        setSenorsReport(true);
        build();
    }


    /** The gift kind the short video panel asks for (kept; no parameter for it is named). */
    public int type;

    /**
     * The short video gift panel's list (ShortGiftWorkManager): no room, so the vid is empty; the
     * panel's gift kind is kept on the request.
     */
    public GiftListRequest(int type, int sceneType, String receiveUid, ResultCallback callback) {
        this("", sceneType, receiveUid, false, callback);
        this.type = type;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/giftV2/liveGiftList");
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        if (ptver != -1) {
            params.put("ptver", String.valueOf(ptver));
        }
        params.put("sceneType", String.valueOf(sceneType));
        // String.valueOf turns a null receiveUid into the text "null".
        params.put("receiveUid", String.valueOf(receiveUid));
        return params;
    }

    @Override
    public int onRawResultContent(String s) {
        if (TextUtils.isEmpty(s)) {
            return 2;
        }
        // Raw mode stores the body string itself, so the callback gets a String, not a
        // GiftListResult.
        if (returnRaw) {
            setResultObject(s);
            return 1;
        }
        try {
            GiftListResult res = new GiftListResult();
            res.tabs = new ArrayList<>();
            res.gifts = new ArrayList<>();
            JSONObject json_data = new JSONObject(s);
            // A body without a data object throws here, and the method returns 2.
            JSONObject jsonObject = json_data.getJSONObject("data");
            res.area = jsonObject.optString("area");
            res.danmakuGold = jsonObject.optInt("danmakuGold", 0);
            jsonObject.optString("countryCode");
            jsonObject.optString("defaultTip");
            res.panelImage = jsonObject.optString("panelImage");
            res.hardware = jsonObject.optInt("hardware", 1);
            // A missing star_to_exp yields NaN, which the area result runnable then copies into
            // the manager.
            res.starToExp = jsonObject.optDouble("star_to_exp");
            if (sceneType == 1) {
                // Scene 1 requires dataList: getJSONArray throws when it is missing, which fails
                // the whole response. Scenes 2 and 3 use optJSONArray and simply get an empty
                // list.
                JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        GiftGroup tab = new GiftGroup();
                        // The server's tab fields land in GiftGroup fields with different names,
                        // e.g. tabID in count, and isDefault equal to 1 in selected.
                        tab.count = object.optInt("tabID");
                        tab.mode = object.optInt("tabType");
                        tab.title = object.optString("tabTitle");
                        tab.selected = 1 == object.optInt("isDefault");
                        tab.extraKey = object.optString("material_url");
                        tab.sourceType = object.optString("actPlacePicNew");
                        tab.layoutType = object.optInt("actPlaceType");
                        tab.subtitle = object.optString("actPlaceId");
                        tab.tag = object.optString("actPlaceUrl");

                        JSONArray arr = object.optJSONArray("giftList");
                        tab.items = new ArrayList<GiftInfo>();
                        if (arr != null) {
                            for (int j = 0; j < arr.length(); j++) {
                                JSONObject obj = arr.getJSONObject(j);
                                GiftInfo g = GiftInfo.fromJson(obj);
                                // Gifts with animationType 9000 are left out of the tab.
                                if (g.animationType != 9000) {
                                    tab.items.add(g);
                                }
                            }
                        }
                        // The id is what md5Of returns for the tab's whole JSON text, so any
                        // change in that text gives a different id.
                        tab.groupId = Md5Utils.md5Of(object.toString());
                        res.tabs.add(tab);
                    }
                }
            } else if (sceneType == 2 || sceneType == 3) {
                JSONArray jsonArray = jsonObject.optJSONArray("dataList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Flat gifts go into gifts only, and tabs stays empty; the area result
                        // runnable treats empty tabs as nothing to store.
                        GiftInfo g = GiftInfo.fromJson(obj);
                        res.gifts.add(g);
                    }
                }
            }
            // Any other scene type still succeeds, with both lists empty.
            setResultObject(res);
            return 1;
        } catch (JSONException e) {
            AppHelper.logException("gift", e);
        } catch (Exception e) {
            AppHelper.logException("gift", e);
        }
        // Both catch blocks log under the tag "gift" and fall through to the failure code.
        return 2;
    }


    public static class GiftListResult {
        public List<GiftInfo> gifts;

        public List<GiftGroup> tabs;

        public String area;
        public int danmakuGold;
        public String panelImage;
        public double starToExp;
        public int hardware;
    }
}
