/*
 * HTTP request to /live/videostartpush that starts a live push. The constructor picks the beam
 * layout from the scene's max count, computes a shifted time zone value and sets signature and
 * reporting options. Most values go out as query parameters from getGetTextParam. For vtype 8, the
 * POST body also carries the beam grid layout, mix size and max count, encoded by ParamEncoder,
 * and onRawResultContent returns the reply's status field.
 */
package app.live.callback;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.user.account.SessionManager;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import app.pay.CommonUtils2;
import gamedata.GoldGameData;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import app.layout.FoldItemInfo;
import app.params.ParamEncoder;
import app.ui.toast.LivePushConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStartPushRequest extends SessionManager.SessionHttpMsg {
    /**
     * Stays null when no beam scene is given, which makes getPostTextParam skip the grid block.
     */
    public Beam9DimensUtils.NineBeamMode beamMode;
    public FoldItemInfo beamScene;
    public String passwd;
    public String pdesc;
    public long pgold;
    public int gscreen;
    public int gtype;
    public int isPrivate;
    public int tcServerAgent;
    public String tcHlsUrl;
    public String tcFlvUrl;
    public String userId;
    public String videoId;
    public int vtype;
    public int interact;

    /**
     * Every default in this group is overwritten by the constructor.
     */
    public int subtype = 1;
    public String sdkStreamId = "";
    public int voiceNumber = 5;
    public float timeZoneOffset = 0.0f;
    public int maxNum = 0;

    public final GoldGameData sgameInfo;

    public VideoStartPushRequest(final String userId, final String videoId, final String streamPushUrl, final int tcServerAgent, final int interact, final String tcFlvUrl, final String tcHlsUrl, final int vtype, final int gscreen, final int gtype, final int ispvt, final String passwd, final long pgold, final String _pdesc, final int subType, final FoldItemInfo scene, final String sdkStreamId, final int voiceNumber, final int beam_num, GoldGameData sgameInfo, final ResultCallback resultCallback) {
        super(true);
        this.userId = userId;
        this.videoId = videoId;
        this.tcServerAgent = tcServerAgent;
        this.interact = interact;
        this.tcFlvUrl = tcFlvUrl;
        this.tcHlsUrl = tcHlsUrl;
        this.vtype = vtype;
        this.gscreen = gscreen;
        this.gtype = gtype;
        this.isPrivate = ispvt;
        this.pgold = pgold;
        this.passwd = passwd;
        this.pdesc = _pdesc;
        this.subtype = subType;
        this.beamScene = scene;
        this.sdkStreamId = sdkStreamId;
        this.voiceNumber = voiceNumber;
        if (this.beamScene != null) {
            // Counts 2, 4, 6 and 9 map to their own modes, and any other count, such as 3, falls
            // back to NINE_MODE.
            switch (this.beamScene.maxCount) {
                case 2:
                    this.beamMode = Beam9DimensUtils.NineBeamMode.TWO_MODE;
                    break;
                case 4:
                    this.beamMode = Beam9DimensUtils.NineBeamMode.FOUR_MODE;
                    break;
                case 6:
                    this.beamMode = Beam9DimensUtils.NineBeamMode.SIX_MODE;
                    break;
                case 9:
                    this.beamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
                    break;
                default:
                    this.beamMode = Beam9DimensUtils.NineBeamMode.NINE_MODE;
                    break;
            }
        }
        // The value is the raw offset in hours plus 12, so UTC+8 gives 20.0, UTC-5 gives 7.0 and
        // UTC gives 12.0. The raw offset leaves out daylight saving.
        this.timeZoneOffset = ((float) TimeZone.getDefault().getRawOffset()) * 1.0f / 3600000.0f + 12.0f;
        this.maxNum = beam_num;
        this.sgameInfo = sgameInfo;
        setCallback(resultCallback);
        addSignature();
        setSenorsReport(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/live/videostartpush");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        String str = "";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userid", this.userId);
        hashMap.put("videoid", this.videoId);
        int i = this.tcServerAgent;
        // tcServerAgent is sent only when it is non-zero.
        if (i != 0) {
            hashMap.put("tcServerAgent", CommonUtils2.newBuilderWith("").append(this.tcServerAgent).toString());
        }

        if(!TextUtils.isEmpty( this.tcFlvUrl )){
            hashMap.put("tcFlvUrl", this.tcFlvUrl);
        }
        if(!TextUtils.isEmpty( this.tcFlvUrl )){
            hashMap.put("tcHlsUrl", this.tcHlsUrl);
        }
        hashMap.put("interact", CommonUtils2.newBuilderWith("").append(this.interact).toString());
        hashMap.put("vtype", this.vtype +"");
        hashMap.put("gscreen", this.gscreen +"");
        hashMap.put("gtype", this.gtype +"");
        hashMap.put("ispvt", isPrivate +"");
        // passwd and pgold are always sent, as text.
        hashMap.put("passwd", passwd +"");
        hashMap.put("pgold", pgold +"");
        if (!TextUtils.isEmpty(this.pdesc)) {
            hashMap.put("pdesc", URLEncoder.encode(this.pdesc));
        }
        if (this.beamScene != null) {
            hashMap.put("beamSceneID", this.beamScene.id);
        }
        // The nested UiHelper calls are handed this map with the keys subtype, voicenumber and
        // sdkstreamid and their values. The text of the builder they return, followed by
        // timeZoneOffset, is stored under tmzone.
        hashMap.put("tmzone", UiHelper.appendAndPutNew(UiHelper.appendIntAndPut(UiHelper.appendIntAndPut(new StringBuilder(), this.subtype, "", hashMap, "subtype"), this.voiceNumber, "", hashMap, "voicenumber"), this.sdkStreamId, "", hashMap, "sdkstreamid").append(this.timeZoneOffset).append("").toString());
        hashMap.put("livebptype", "0");

        // Without game info, sgame_id is sent as an empty string.
        String _gameid2 = this.sgameInfo != null ? this.sgameInfo.appId: str;
        hashMap.put("sgame_id", _gameid2);


        return hashMap;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The POST body holds fields only for vtype 8; for any other vtype, ParamEncoder gets an
        // empty map.
        if (this.vtype == 8) {
            if (this.beamMode != null) {
                JSONArray jSONArray = new JSONArray();
                // Builds at least nine grid entries, one per index from 0. Each has that cell's
                // rect from Beam9DimensUtils, a fixed 368 by 640 stream size, and curposition 1
                // when the mode enables that index, else 0.
                int max = Math.max(this.beamScene.maxCount, 9);
                for (int i = 0; i < max; i++) {
                    // A JSONException drops only that index's entry, and the loop goes on.
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("interviewx", Beam9DimensUtils.getGridRect(i).left);
                        jSONObject.put("interviewy", Beam9DimensUtils.getGridRect(i).top);
                        jSONObject.put("interviewwidth", Beam9DimensUtils.getGridRect(i).width());
                        jSONObject.put("interviewheight", Beam9DimensUtils.getGridRect(i).height());
                        jSONObject.put("streamwidth", 368);
                        jSONObject.put("streamheight", 640);
                        jSONObject.put("index", i);
                        jSONObject.put("curposition", Beam9DimensUtils.isBeamEnabled(i, this.beamMode) ? 1 : 0);
                        jSONArray.put(jSONObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hashMap.put("tqavtype", this.beamMode.getModeKey());
                hashMap.put("max_num", beamMode.getMaxNum() + "");
                hashMap.put("tqavinfo", jSONArray.toString());
            }

            // Throws if no live type config exists for type 8, before any more fields are added.
            Objects.requireNonNull(LivePushConfig.getInstance().getLiveTypeConfig(8));
            hashMap.put("streamindex", "4");
            int ltype = 0;
            // This block runs only for vtype 8, so ltype is 8 here.
            if (this.vtype == 8) {
                ltype = 8;
            }else if (this.vtype == 0) {
                ltype = 0;
            }
            LivePushConfig.LivePushConfigData configData = LivePushConfig.getInstance().getLiveConfig(ltype, true, false);
            // mixwidth and mixheight are left out when no push config is found.
            if (configData != null) {
                hashMap.put("mixwidth", configData.getMixWidth() + "");
                hashMap.put("mixheight", configData.getMixHeight() + "");
            }
            int maxNum = this.maxNum;
            // UiHelper.appendIntToMap is given the key max_num and the constructor's beam_num. It
            // runs after the grid block, so anything it puts replaces the mode's max count set
            // above.
            UiHelper.appendIntToMap(new StringBuilder(), maxNum, "", hashMap, "max_num");
        }
        return ParamEncoder.encode(hashMap);
    }

    @Override
    public int onRawResultContent(String content) {
        JSONObject result = null;
        int type = 2;
        // Empty content, or content that is not JSON, returns 2 with a null result object.
        if (!TextUtils.isEmpty( content ) ) {
            try {
                result = new JSONObject( content );
            } catch (JSONException e) {
                setResultObject( result );
                return type;
            }
            try {
                // For valid JSON, the return code is the status field; if that field is missing,
                // the code stays 2.
                type = result.getInt("status");
            } catch (JSONException e) {
            }
        }
        setResultObject( result );
        return type;
    }
}
