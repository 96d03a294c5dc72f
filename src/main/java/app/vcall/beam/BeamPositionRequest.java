/*
 * Fetches the beam layout of a group live room and turns it into a typed model. The request posts
 * only the vid. onRawResultContent checks for status 200, reads the data object's roomtype and
 * passes it to parsePositionData, which picks a parser for each room type. For types 8 and 9 it
 * also maps each seat's server coordinates to screen pixels. The parsed model, the room type, the
 * vid and any game_ids from beaminfo are wrapped in a BeamPositionResult and set as the result
 * object.
 */
package app.vcall.beam;

import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.vcall.SevenVcallData;

import com.app.game.pk.rendabex.data.RendaBexPositionData;
import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.app.user.account.SessionManager;
import com.app.vcall.dimensutils.Beam9DimensUtils;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.vcall.host.VCallUser;

import app.global.StringUtils;

import app.live.callback.InterviewInfo;

import app.layout.FoldItemInfo;
import app.layout.LayoutConfig;

import app.vcall.request.TqavResult;

import app.norvoria.OnlineListRequest;

import app.callback.DensityUtil;

import app.api.ResultCallback;

import app.params.ParamEncoder;

import app.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeamPositionRequest extends SessionManager.SessionHttpMsg {

    public String vid;
    public int layoutType;
    public int roomKind;

    /**
     * The third argument is stored as layoutType. The message is signed, never batched and given
     * priority 10. build() is called only after every field has been assigned.
     */
    public BeamPositionRequest(String vid, int roomKind, int layoutTyle, ResultCallback cb) {
        super(true);
        LogHelper.d("pk_game", "GetPositionMessage: ");
        this.vid = vid;
        this.addSignature();
        this.setCallback(cb);
        this.setCanBatch(false);
        this.setPriority(10);
        this.layoutType = layoutTyle;
        this.roomKind = roomKind;
        this.setSenorsReport(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/GroupLive/getBeam");
    }

    /**
     * The result type depends on roomType: InterviewInfo for 1 and 11, RendaBexPositionData for 6,
     * TqavResult for 8 and 9, the OnlineListRequest parse for 10, BrabeZaInfoData for 13, and null
     * for anything else.
     */
    public static Object parsePositionData(int roomType, int roomKind, int layoutType, JSONObject data) throws
            JSONException {
        switch (roomType) {
            case 1:
            case 11: {
                // getJSONObject and getJSONArray throw when beaminfo or its positioninfo array is
                // missing. onRawResultContent catches that and returns 2.
                JSONObject beaminfo = data.getJSONObject("beaminfo");
                JSONArray positioninfoArr = beaminfo.getJSONArray("positioninfo");
                InterviewInfo interviewinfo = null;

                if (positioninfoArr != null) {
                    interviewinfo = new InterviewInfo();

                    // Only the first two entries are read. Entry 0 fills the primary guest fields
                    // and entry 1 fills the second-guest fields; any further entries are skipped.
                    for (int i = 0; i < positioninfoArr.length(); i++) {
                        JSONObject jo = (JSONObject) positioninfoArr.opt(i);
                        if (i == 0) {
                            interviewinfo.uid = jo.optString("uid", "");
                            interviewinfo.level = jo.optLong("level", 1);
                            interviewinfo.nickname = jo.optString("nickname", "");
                            interviewinfo.faceUrl = jo.optString("faceUrl", "");
                            jo.optLong("contribution", 0);
                            jo.optInt("verify_type", 0);
                            jo.optLong("currentExp", 0);

                            interviewinfo.interviewX = jo.optInt("interviewx", 0);
                            interviewinfo.interviewY = jo.optInt("interviewy", 0);
                            interviewinfo.interviewWidth = jo.optInt("interviewwidth", 0);
                            interviewinfo.interviewHeight = jo.optInt("interviewheight", 0);

                            interviewinfo.streamWidth = jo.optInt("streamwidth", 0);
                            interviewinfo.streamHeight = jo.optInt("streamheight", 0);
                        } else if (i == 1) {
                            interviewinfo.secondUid = jo.optString("uid", "");
                            interviewinfo.secondInterviewX = jo.optInt("interviewx", 0);
                            interviewinfo.secondInterviewY = jo.optInt("interviewy", 0);
                            interviewinfo.secondInterviewWidth = jo.optInt("interviewwidth", 0);
                            interviewinfo.secondInterviewHeight = jo.optInt("interviewheight", 0);
                            interviewinfo.secondLevel = jo.optLong("level", 1);
                            interviewinfo.secondNickname = jo.optString("nickname", "");
                            interviewinfo.secondFaceUrl = jo.optString("faceUrl", "");

                            jo.optLong("contribution", 0);
                            jo.optInt("verify_type", 0);
                            jo.optLong("currentExp", 0);
                        }
                    }

                    // A first entry without a uid, or an empty positioninfo array, yields null
                    // instead of a half-filled InterviewInfo.
                    if (TextUtils.isEmpty(interviewinfo.uid))
                        interviewinfo = null;
                }

                // Mute entries are matched to the two guests by uid, ignoring case. Entries for
                // other uids are ignored, mute == 1 is the only value that counts as muted, and
                // the whole list is skipped when interviewinfo is null.
                if (beaminfo.has("voice_mute")) {
                    JSONArray muteArr = beaminfo.getJSONArray("voice_mute");
                    if (interviewinfo != null) {
                        for (int j = 0; j < muteArr.length(); j++) {
                            JSONObject muteJo = (JSONObject) muteArr.getJSONObject(j);
                            if (muteJo.optString("uid").equalsIgnoreCase(interviewinfo.uid)) {
                                interviewinfo.muted = muteJo.optInt("mute") == 1;
                            } else if (muteJo.optString("uid").equalsIgnoreCase(interviewinfo.secondUid)) {
                                interviewinfo.secondMuted = muteJo.optInt("mute") == 1;
                            }
                        }
                    }
                }

                beaminfo.toString();
                return interviewinfo;
            }

            case 6: {
                JSONObject beamObject = data.getJSONObject("beaminfo");
                beamObject.toString();
                return RendaBexPositionData.parseFromJson(beamObject);
            }

            case 8:
            case 9: {
                JSONObject beaminfo = data.getJSONObject("beaminfo");
                TqavResult tqavResult = new TqavResult();
                // The tqavtype string selects the seat mode through Beam9DimensUtils.getModeByKey.
                String tqavType = beaminfo.optString("tqavtype");
                beaminfo.optInt("max_num", -1);
                tqavResult.mode = Beam9DimensUtils.getModeByKey(tqavType);
                JSONArray positionArr = beaminfo.optJSONArray("positioninfo");
                // This branch requires a positioninfo array. Each entry becomes one SevenVcallData
                // seat, in array order, whether or not a user sits in it.
                for (int i = 0; i < positionArr.length(); i++) {
                    SevenVcallData position = new SevenVcallData();
                    JSONObject jo = positionArr.optJSONObject(i);
                    int index = jo.optInt("index");
                    position.index = index;
                    // curposition == 1 marks the selected seat. Any other value, or a missing key,
                    // leaves the seat unselected.
                    position.selected = jo.optInt("curposition") == 1;

                    // 解析失败时使用默认的位置和流尺寸
                    double interviewWidth = 0.0;
                    double interviewHeight = 0.0;
                    double interviewX = 0.0;
                    double interviewY = 0.0;
                    double streamWidth = 1.0;
                    double streamHeight = 1.0;
                    try {
                        // The entry is parsed again from its own text before the six sizes are
                        // read. The defaults above survive only if that second parse throws.
                        JSONObject sizeJo = new JSONObject(jo.toString());
                        interviewWidth = sizeJo.optDouble("interviewwidth");
                        interviewHeight = sizeJo.optDouble("interviewheight");
                        interviewX = sizeJo.optDouble("interviewx");
                        interviewY = sizeJo.optDouble("interviewy");
                        streamWidth = sizeJo.optDouble("streamwidth");
                        streamHeight = sizeJo.optDouble("streamheight");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    int screenWidth;
                    int screenHeight;
                    // When both values are nonzero, roomKind serves as the screen width and
                    // layoutType as the screen height. Otherwise the display metrics are used,
                    // minus the navigation bar height when the device has one.
                    if (layoutType != 0 && roomKind != 0) {
                        screenWidth = roomKind;
                        screenHeight = layoutType;
                    } else {
                        screenHeight = DensityUtil.displayMetrics.heightPixels;
                        if (DeviceInfo.hasNavigationBar()) {
                            screenHeight -= DensityUtil.getNavigationBarHeight();
                        }
                        screenWidth = DensityUtil.displayMetrics.widthPixels;
                        // One device model is special-cased to use the full display metrics, which
                        // undoes the navigation bar subtraction above.
                        if ("SM-G9500".equalsIgnoreCase(Build.MODEL)) {
                            DisplayMetrics metrics = DensityUtil.displayMetrics;
                            screenHeight = metrics.heightPixels;
                            screenWidth = metrics.widthPixels;
                        }
                    }

                    int top = (int) interviewY;
                    int left = (int) interviewX;
                    int width = (int) interviewWidth;
                    int height = (int) interviewHeight;
                    int streamW = (int) streamWidth;
                    int streamH = (int) streamHeight;

                    // 按流的宽高比缩放到屏幕，超出屏幕的部分居中裁剪
                    Rect rect = new Rect();
                    // Worked example: a 720x1280 stream on a 1080x2160 screen gives ratio 1.7778,
                    // scaledHeight 1920 and scaledWidth 1215. Since 1920 is not above 2181 and
                    // 1215 is above 1090, the height is fitted with scale = 2160/1280 = 1.6875. On
                    // a 1080x1920 screen the same stream gives scaledWidth 1080, which is within
                    // 1090, so the width is fitted with scale 1.5.
                    float ratio = (float) streamH / streamW;
                    int scaledHeight = Math.round(screenWidth * ratio);
                    int scaledWidth = Math.round(screenHeight / ratio);
                    float scale;
                    boolean fitWidth;
                    // The 1.01 factors give about 1% slack, so a stream whose aspect ratio nearly
                    // matches the screen is fitted by width.
                    if (scaledHeight > (int) (screenHeight * 1.01) || scaledWidth <= (int) (screenWidth * 1.01)) {
                        scale = (float) screenWidth / streamW;
                        fitWidth = true;
                    } else {
                        scale = (float) screenHeight / streamH;
                        fitWidth = false;
                    }
                    // Server coordinates are in stream pixels, and multiplying by scale turns them
                    // into screen pixels. For example, top 100 at scale 1.6875 becomes 169.
                    rect.top = Math.round(top * scale);
                    rect.left = Math.round(left * scale);
                    rect.bottom = Math.round((top + height) * scale);
                    rect.right = Math.round((left + width) * scale);
                    // Crop offsets apply only when the stream is enlarged by more than 1%. In the
                    // height-fitted example, offset = (1215 - 1080) / 2 = 67, so every seat shifts
                    // 67 px left to match the centred crop.
                    if (scale > 1.01) {
                        if (fitWidth) {
                            int offset = (scaledHeight - screenHeight) / 2;
                            rect.top -= offset;
                            rect.bottom -= offset;
                        } else {
                            int offset = (scaledWidth - screenWidth) / 2;
                            rect.left -= offset;
                            rect.right -= offset;
                        }
                    }
                    position.rect = rect;

                    // Only seats with a non-empty uid get a VCallUser. Empty seats keep only their
                    // index, selection and rect.
                    if (jo.has("uid") && !ParamEncoder.isEmpty(jo.optString("uid"))) {
                        position.index = jo.optInt("index");
                        VCallUser user = new VCallUser();
                        user.uid = jo.optString("uid");
                        user.level = jo.optString("level");
                        user.face = jo.optString("faceUrl");
                        user.nickname = jo.optString("nickname");
                        user.currentExp = jo.optInt("currentExp");
                        user.contribution = jo.optString("contribution");
                        user.groupDivideDiamond = jo.optInt("group_divide_coin");
                        user.verifyType = jo.optString("verify_type");
                        user.muted = jo.optInt("mute") != 0;
                        user.isNft = jo.optInt("is_nft", 0) == 1;
                        JSONArray top3Arr = jo.optJSONArray("contribution_top3");
                        if (top3Arr != null) {
                            for (int j = 0; j < top3Arr.length(); j++) {
                                user.contributionTop3.add(top3Arr.optString(j));
                            }
                        }
                        position.vCallUser = user;
                        position.hasUser = true;
                        position.vcallIng = true;
                        // The mute value encodes three states: 0 is unmuted and enabled, 1 is
                        // muted and enabled, and 2 is muted and disabled. cameraopen == 0 marks
                        // the camera as closed.
                        position.setLocalMuted(jo.optInt("mute") != 0);
                        position.enabled = jo.optInt("mute") != 2;
                        position.cameraClosed = jo.optInt("cameraopen") == 0;
                        // Without start_ts, lastTime falls back to the seat index.
                        if (jo.has("start_ts")) {
                            position.lastTime = jo.optLong("start_ts");
                        } else {
                            position.lastTime = index;
                        }
                    }
                    tqavResult.vcallDataList.add(position);
                }
                // jointype and talkmode become 0 when they are absent.
                tqavResult.joinType = beaminfo.optInt("jointype");
                tqavResult.talkMode = beaminfo.optInt("talkmode");
                JSONArray sceneArr = beaminfo.optJSONArray("beamScene");
                JSONArray layoutArr = beaminfo.optJSONArray("beamLayout");
                // Only the first scene and layout entries are used, and both arrays must be
                // present. The scene item carries its layout, as the scene switch message builds it.
                FoldItemInfo roomInfo = new FoldItemInfo(sceneArr.optJSONObject(0));
                roomInfo.layout = new LayoutConfig(layoutArr.optJSONObject(0));
                tqavResult.roomInfo = roomInfo;
                return tqavResult;
            }
            case 10: {
                JSONObject beaminfo = data.getJSONObject("beaminfo");
                // Room type 10 hands all parsing of beaminfo to OnlineListRequest.parse.
                return OnlineListRequest.parse(beaminfo);
            }
            case 13: {
                // Room type 13 reads only the teamBattle object inside beaminfo.
                JSONObject beaminfo = data.optJSONObject("beaminfo");
                return BrabeZaInfoData.parseFromJson(beaminfo.optJSONObject("teamBattle"));
            }
            default:
                break;
        }

        return null;
    }

    @Override
    public String getPostTextParam() {
        // vid is the only POST parameter. getGetTextParam returns null, so nothing goes in the
        // query string.
        Map<String, String> param = new HashMap<>();
        param.put("vid", vid);
        return ParamEncoder.toPostText(param);
    }

    @Override
    public int onRawResultContent(String raw) {
        LogHelper.d("pk_game", "GetPositionMessage: onRawResultContent = " + raw);
        // 2 marks failure: an empty body, a status other than 200, or any JSONException thrown
        // here or inside parsePositionData.
        int retCode = 2;

        if (TextUtils.isEmpty(raw))
            return retCode;

        try {
            JSONObject jsonObject = new JSONObject(raw);
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONObject data = jsonObject.getJSONObject("data");
                // roomtype is required; if the key is missing, the reply counts as failed.
                int roomType = data.getInt("roomtype");
                Object resultData = parsePositionData(roomType, roomKind, layoutType, data);

                BeamPositionResult result = new BeamPositionResult();
                result.roomType = roomType;
                result.data = resultData;
                result.vid = vid;
                // beaminfo is required here for every room type. game_ids is optional, and the
                // list stays empty when it is absent.
                JSONObject beaminfo = data.getJSONObject("beaminfo");
                if (beaminfo.has("game_ids")) {
                    JSONArray arr = beaminfo.optJSONArray("game_ids");
                    for (int i = 0; i < arr.length(); i++) {
                        result.gameIds.add(arr.optInt(i));
                    }
                }
                this.setResultObject(result);
                retCode = 1;
            } else {
                retCode = 2;
            }
        } catch (JSONException e) {
            retCode = 2;
            e.printStackTrace();
        }

        return retCode;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    /**
     * data holds the room-type-specific model from parsePositionData, so callers cast it according
     * to roomType. gameIds is empty unless beaminfo carried game_ids.
     */
    public static class BeamPositionResult {
        public Object data;
        public int roomType;
        public String vid;
        public ArrayList<Integer> gameIds = new ArrayList<>();
    }
}
