/*
 * Builds the session HTTP request that asks the server for a new live video and turns the JSON
 * reply into a LiveRoomConfig. The constructor fills the fields from device details (core count,
 * max frequency, total memory, model, Android id) and the caller's arguments, and calls build() as
 * its last step. getBaseUrl picks the endpoint from isCreateInfo, and getPostTextParam packs the
 * fields into an encoded form body. onRawResultContent parses the reply through parseResponse and
 * hands the result to setResultObject.
 */
package app.live.callback;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import com.app.user.account.UserForbidBO;
import tv.danmaku.ijk.media.player.CpuInfo;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.global.StringUtils;
import app.api.ResultCallback;
import app.util4.ConfigHelper;
import app.device.DeviceInfo;
import app.dns.DnsPrefetcher;
import app.params.ParamEncoder;
import app.layout.FoldItemInfo;
import app.layout.LayoutConfig;
import app.ui.toast.LivePushConfig;
import app.config2.UrlConfig;
import app.user.callbacks.UiHelper;

public class CreateVideoRequest extends SessionManager.SessionHttpMsg {
    public String userId;
    public int vtype;
    public int formType = 0;
    public String pkVid;
    public String cores;
    public String freq;
    public String memory;
    public String model;
    public String deviceId;
    public String supportSolution;
    public boolean isCreateInfo;

    public CreateVideoRequest(Context context, boolean isCreateInfo, String userId, int vtype, int formType, String pkVid, ResultCallback callback) {
        // The second super argument comes from the "createvideo"/"encrypt" config value, which
        // defaults to 1 and so to true when unset.
        super(true, ConfigHelper.getInt("createvideo", "encrypt", 1) == 1);
        this.userId = userId;
        this.vtype = vtype;
        this.cores = "" + DeviceInfo.getCoreCount();
        this.freq = "" + DeviceInfo.getMaxFreq();
        this.memory = "" + DeviceInfo.getTotalMemory(context);
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceInfo.model);
        sb.append("");
        this.model = sb.toString();
        // Spaces in the model become hyphens, so "Pixel 7 Pro" is sent as "Pixel-7-Pro".
        this.model = this.model.replaceAll(" ", "-");
        this.supportSolution = "0,1,2";
        this.deviceId = CommonsSDK.getAndroidId(context.getApplicationContext());
        this.isCreateInfo = isCreateInfo;
        this.formType = formType;
        this.pkVid = pkVid;
        // Assigned after the super call and before build(), so when build() runs below mEncrypt is
        // false and the non-info branch of getBaseUrl resolves to the /live prefix.
        mEncrypt = false;
        setCallback(callback);
        setSenorsReport(true);
        build();
    }

    @Override
    public String getBaseUrl() {
        // True targets /live/createVideoInfo through StringUtils.appendWithKey; otherwise the URL
        // is the server base plus "/tv" or "/live", chosen by mEncrypt, plus "/createvideo".
        if (isCreateInfo) {
            return StringUtils.appendWithKey(new StringBuilder(), "/live/createVideoInfo");
        } else {
            return new StringBuilder().append(mEncrypt ? UrlConfig.serverBase() + "/tv" : UrlConfig.serverBase() + "/live").append("/createvideo").toString();
        }
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> pv = new HashMap<String, String>();
        pv.put("userid", userId);
        pv.put("cores", cores);
        pv.put("freq", freq);
        pv.put("memory", memory);
        pv.put("modle", model);
        // also stores "supportSolution" and "vtype" in the map
        pv.put("deviceid", UiHelper.appendIntAndPut(UiHelper.putAndNewBuilder(pv, "supportSolution", supportSolution), vtype, "", pv, "vtype").append(deviceId).append("").toString());
        // Only formType 6 sends "gamepk"; any other value sends an empty form string.
        pv.put("form", (formType == 6 ? "gamepk" : ""));

        CpuInfo cpuInfo = CpuInfo.getInstance();
        pv.put("cpuname", cpuInfo.getHardware());
        pv.put("pk_vid", pkVid);
        // A role is added only for vtype 1, and only when LivePushConfig returns a config whose
        // role is non-empty.
        if (vtype == 1) {
            LivePushConfig.LivePushConfigData configData = LivePushConfig.getInstance().getLiveConfig(0, true, false);
            if (configData != null && !TextUtils.isEmpty(configData.role)) {
                pv.put("role", configData.role);
            }
        }

        // All collected pairs go through ParamEncoder.encode to form the body text.
        return ParamEncoder.encode(pv);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; every value travels in the POST body.
        return null;
    }

    @Override
    public int onRawResultContent(String rawResult) {
        // Returns 2 when the body is not valid JSON and 1 once the parsed result has been handed
        // to setResultObject; a non-200 status still returns 1, with the outcome carried in the
        // result's type.
        try {
            JSONObject jsonObject = new JSONObject(rawResult);
            setResultObject(parseResponse(jsonObject));
        } catch (JSONException e1) {
            e1.printStackTrace();
            return 2;
        }
        return 1;
    }

    /**
     * Maps the reply's status onto result.type: 1005 and 1008 keep their own code and fill the
     * forbid details, 200 gives 1 (or 2 when the vid is empty), and any other status gives 2.
     * expireTime is read from lasttime in every case.
     */
    public final LiveRoomConfig parseResponse(JSONObject dataObj) {
        LiveRoomConfig result = new LiveRoomConfig();
        result.expireTime = dataObj.optLong("lasttime");
        int status = dataObj.optInt("status");
        if (status == 1005 || status == 1008) {
            result.type = status;
            result.description = dataObj.optString("warningmsg", "");
            UserForbidBO uf = result.getUserForbid();
            JSONObject forbidInfo = dataObj.optJSONObject("forbid_info");
            // When forbid_info is absent, the object from getUserForbid is stored without its
            // type, count, operator or tags being set.
            if (forbidInfo != null) {
                uf.forbidType = forbidInfo.optInt("type");
                uf.forbidCount = forbidInfo.optInt("sub_type");
                uf.operator = forbidInfo.optString("warningmsg");
                JSONArray tagsArray = forbidInfo.optJSONArray("images");
                ArrayList<String> tags = new ArrayList<String>();
                // A missing or empty images array leaves forbidTags as an empty list rather than
                // null.
                if (tagsArray != null && tagsArray.length() > 0) {
                    for (int i = 0; i < tagsArray.length(); i++) {
                        tags.add(tagsArray.optString(i));
                    }
                }
                uf.forbidTags = tags;
            }
            result.userForbid = uf;
        } else if (status == 200) {
            result.type = 1;
            JSONObject obj = dataObj.optJSONObject("data");
            String url = obj.optString("vid");
            KewlLiveLogger.log("Get VideoID: " + url + " vtype: " + vtype);
            // An empty vid ends parsing early with type 2, so none of the fields below are filled.
            if (TextUtils.isEmpty(url)) {
                result.type = 2;
                return result;
            }
            String userId = obj.optString("isTCLine");
            String token = obj.optString("TCRoomId");
            String title = obj.optString("pushurlmore");
            String cover = obj.optString("shareurl");
            obj.optString("center");
            obj.optString("edge");
            // Missing keys fall back to defaults: chatSystem to 1, supportLine to 0, and the other
            // ints read without a default to 0.
            int level = obj.optInt("chatSystem", 1);
            int liveStatus = obj.optInt("supportLine", 0);
            int giftEffect = obj.optInt("gameStage");
            int maxUser = obj.optInt("isprivate");
            obj.optString("role");
            String extra = obj.optString("resolution");
            int liveBitrate = obj.optInt("rec_vbr");
            int bitrate = obj.optInt("rec_vbr_slow");
            obj.optString("cameratype");
            JSONArray layoutItems = obj.optJSONArray("beamLayouts");
            JSONArray sceneItems = obj.optJSONArray("beamScenes");
            HashMap<String, FoldItemInfo> foldMap = new HashMap<>();
            // Scenes are built only when both beamLayouts and beamScenes are present and
            // non-empty; otherwise stickerMap ends up as an empty map.
            if (layoutItems != null && sceneItems != null && layoutItems.length() > 0 && sceneItems.length() > 0) {
                HashMap<String, LayoutConfig> layoutMap = new HashMap<>();
                for (int i = 0; i < layoutItems.length(); i++) {
                    JSONObject item = layoutItems.optJSONObject(i);
                    LayoutConfig layoutConfig = new LayoutConfig(item);
                    // Layouts are indexed by layoutId; with duplicate ids the later entry replaces
                    // the earlier one.
                    layoutMap.put(layoutConfig.layoutId, layoutConfig);
                }
                for (int i = 0; i < sceneItems.length(); i++) {
                    JSONObject item = sceneItems.optJSONObject(i);
                    FoldItemInfo foldItemInfo = new FoldItemInfo(item);
                    // A scene whose layoutId has no matching layout gets null here and is rejected
                    // by the check below.
                    foldItemInfo.layout = layoutMap.get(foldItemInfo.layoutId);
                    // a scene is kept only if its layout is complete and fits the scene's counts
                    boolean isAvaiable = !TextUtils.isEmpty(foldItemInfo.id) && !TextUtils.isEmpty(foldItemInfo.layoutId) &&
                            foldItemInfo.maxCount > 0 && foldItemInfo.hostIndex >= 0 &&
                            foldItemInfo.layout != null && !TextUtils.isEmpty(foldItemInfo.layout.layoutId) &&
                            foldItemInfo.layout.bigWindow != null && foldItemInfo.layout.bigLayoutItems != null &&
                            foldItemInfo.layout.smallWindow != null && foldItemInfo.layout.smallLayoutItems != null &&
                            foldItemInfo.maxCount == foldItemInfo.layout.bigLayoutItems.size() &&
                            foldItemInfo.hostIndex < foldItemInfo.layout.bigLayoutItems.size();
                    // Example: maxCount 4 with four big layout items accepts hostIndex 0 through
                    // 3, while hostIndex 4 or maxCount 3 rejects the scene.
                    if (isAvaiable) {
                        // Accepted scenes are keyed by id, so a later scene with the same id
                        // overwrites the earlier one.
                        foldMap.put(foldItemInfo.id, foldItemInfo);
                    }
                }
            }
            KewlLiveLogger.log("url: " + title);
            KewlLiveLogger.log("shareurl: " + cover);
            KewlLiveLogger.log("Get isTCLine: " + userId);
            KewlLiveLogger.log("Get dynamicVcall: " + foldMap.size());
            result.stickerMap = foldMap;
            result.url = url;
            result.name = userId;
            result.tag = token;
            result.title = title;
            result.cover = cover;
            result.level = level;
            result.status = liveStatus;
            result.count = giftEffect;
            result.maxUsers = maxUser;
            // Both values are kept only within 200..2000 inclusive: rec_vbr 1500 sets width to
            // 1500, while 2500 or a missing key (0) leaves width unchanged.
            if (liveBitrate >= 200 && liveBitrate <= 2000) {
                result.width = liveBitrate;
            }
            if (bitrate >= 200 && bitrate <= 2000) {
                result.height = bitrate;
            }
            if (extra != null) {
                int index = extra.indexOf("*");
                // Only a resolution with '*' after its first character and at least seven
                // characters reaches the parse calls, e.g. "720*1280"; Integer.parseInt throws
                // NumberFormatException when either side is not an integer.
                if (index > 0 && extra.length() >= 7) {
                    Integer.parseInt(extra.substring(0, index));
                    Integer.parseInt(extra.substring(extra.indexOf("*") + 1));
                }
            }
            result.selectedIndex = obj.optInt("jointype");
            // offsetY takes the smaller and offsetX the larger of colWidth and colHeight, so 1280
            // and 720 give offsetY 720 and offsetX 1280 whichever way round they are stored.
            int width1 = LivePushConfig.getInstance().colWidth;
            int height1 = LivePushConfig.getInstance().colHeight;
            result.offsetY = Math.min(width1, height1);
            result.offsetX = Math.max(width1, height1);
            // visible and enabled are true only when their keys equal exactly 1.
            result.visible = obj.optInt("live_birthday") == 1;
            obj.optInt("is_show_iheart");
            result.enabled = obj.optInt("openShareAnchorTab") == 1;
            if (!TextUtils.isEmpty(title)) {
                // The pushurlmore address, held in title, is passed to DnsPrefetcher.resolveUri;
                // an empty address skips this.
                DnsPrefetcher.getInstance().resolveUri(Uri.parse(title), true);
            }

        } else {
            result.type = 2;
        }
        return result;
    }
}
