/*
 * Sends one gift to a room as a signed POST. Gold-egg gifts go to a separate endpoint from
 * ordinary gifts. The constructor copies its arguments, replaces a null clientParam or algoD with
 * an empty string, adds both signatures, sets the callback and reporting flag, and calls build()
 * last. getPostTextParam assembles the form fields, including optional decoration fields, and
 * encodes them with ParamEncoder. The static parseResult turns the reply's data object into a
 * SendGiftResult; onRawResultContent then copies the request's trans onto that result before
 * storing it.
 */
package app.gift;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.ResultCallback;
import app.config2.UrlConfig;
import app.gift2.GiftPayload;
import app.params.ParamEncoder;
import app.user.callbacks.UiHelper;
import com.app.user.account.SessionManager;
import com.live.immsgmodel.GiftMsgContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendGiftRequest extends SessionManager.SessionHttpMsg {
    public String giftId;
    public String roomId;
    public String sceneType;
    public String sourceType;
    public String finanType;
    public String resourceId;
    public int sendNum;
    public String trans;
    public String clientParam;
    public String algoD;
    public int noLimitNum = -1;
    public int newUserGiftStep = -1;
    public boolean goldEgg = false;         //金蛋送礼
    public String paintedInfo = null;
    public String beamSend;
    public GiftPayload decoration;

    public SendGiftRequest(int sendNum, String giftId, String roomId, String sceneType, String sourceType, String finanType, String resourceId, String trans, ResultCallback resultCallback, String clientParam, String algoD, boolean goldEgg) {
        // Defaults for the short form: newUserGiftStep -1 and paintedInfo null, so neither is
        // sent. beamSend is "0", decoration is null, and noLimitNum -1 makes no_limit_send_num
        // "0".
        this(sendNum, giftId, roomId, sceneType, sourceType, finanType, resourceId, null, resultCallback, clientParam, algoD, goldEgg, -1, null,"0", null, -1);
    }

    public SendGiftRequest(int sendNum, String giftId, String roomId, String sceneType, String sourceType, String finanType, String resourceId, String trans, ResultCallback resultCallback, String clientParam, String algoD, boolean goldEgg, int newUserGiftStep,String paintedInfo, String beamSend, GiftPayload decoration, int noLimitNum) {
        super(true);
        this.noLimitNum = noLimitNum;
        this.sendNum = sendNum;
        this.giftId = giftId;
        this.roomId = roomId;
        this.sceneType = sceneType;
        this.sourceType = sourceType;
        this.finanType = finanType;
        this.resourceId = resourceId;
        this.trans = trans;
        this.clientParam = clientParam;
        this.goldEgg = goldEgg;
        // Null becomes an empty string, so the c and algo_d fields are never null in the form.
        if (clientParam == null) {
            this.clientParam = "";
        }
        this.algoD = algoD;
        if (algoD == null) {
            this.algoD = "";
        }
        this.newUserGiftStep = newUserGiftStep;
        this.paintedInfo = paintedInfo;
        this.beamSend = beamSend;
        this.decoration = decoration;
        addSignature();
        addNewSignature();
        setCallback(resultCallback);
        setSenorsReport(true);
        build();
    }

    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        SendGiftResult parseResult = parseResult(this.goldEgg, str);
        if (parseResult == null) {
            return 2;
        }
        // The reply carries no trans, so the request's value is attached here for the callback.
        parseResult.trans = this.trans;
        setResultObject(parseResult);
        return 1;
    }

    /**
     * Static, so it can be called without a request object. It returns null when data is missing
     * or not an object, or when any exception is thrown while parsing. Absent fields fall back to
     * the opt* defaults of 0 or an empty string.
     */
    public static SendGiftResult parseResult(boolean goldEgg, String content){
        try {
            JSONObject jsonObj = new JSONObject(content);
            JSONObject dataObj =jsonObj.optJSONObject("data");
            if (dataObj == null) {
                return null;
            }
            SendGiftResult sendGiftResult = new SendGiftResult();
            sendGiftResult.status = dataObj.optInt("status");
            sendGiftResult.sceneType = dataObj.optInt("sceneType");
            sendGiftResult.sourceType = dataObj.optInt("sourceType");
            sendGiftResult.remainValue = dataObj.optLong("remainValue");
            sendGiftResult.sendNum = dataObj.optInt("send_num");
            // For gold eggs, sendNum holds gradeCount instead of send_num. Example: goldEgg true
            // with send_num 1 and gradeCount 5 gives sendNum 5.
            if(goldEgg){
                sendGiftResult.sendNum = dataObj.optInt("gradeCount");
            }
            sendGiftResult.orderId = dataObj.optString("orderID");
            sendGiftResult.comboCount = dataObj.optInt("comboCount");
            sendGiftResult.panelStyle = dataObj.optInt("panelStyle");
            sendGiftResult.comboStyle = dataObj.optInt("comboStyle");
            sendGiftResult.minExpr = dataObj.optInt("minExpr");
            sendGiftResult.msgValue = dataObj.optInt("msgValue");
            sendGiftResult.price = dataObj.optInt("price", 0);
            sendGiftResult.showContent = dataObj.optString("showContent");
            sendGiftResult.showLogo = dataObj.optString("showLogo");
            sendGiftResult.showContentBg = dataObj.optString("showContentBg");
            sendGiftResult.showTxtColor = dataObj.optString("showTxtColor");
            sendGiftResult.showHeadBg = dataObj.optString("showHeadBg");
            sendGiftResult.eggType = dataObj.optInt("eggType");
            sendGiftResult.userHeadFrameUrl = dataObj.optString("userHeadFrameUrl");
            sendGiftResult.giftList = dataObj.optJSONArray("giftList");
            sendGiftResult.textShadowColor = dataObj.optString("textShadowColor");
            sendGiftResult.finanType = dataObj.optInt("finanType");
            sendGiftResult.resourceUrl = dataObj.optString("resourceUrl");
            sendGiftResult.suitName = dataObj.optString("suitName");
            sendGiftResult.thumbnail = dataObj.optString("thumbnail");
            // Only an isNaming of exactly 1 sets naming; 0, 2 or a missing key leave it false.
            sendGiftResult.naming = dataObj.optInt("isNaming") ==1;
            JSONObject namingObj =  dataObj.optJSONObject("namingInfo");
            // Without namingInfo, the three naming fields keep their empty-string defaults.
            if(namingObj != null){
                sendGiftResult.namingUsername = namingObj.optString("username");
                sendGiftResult.namingUid = namingObj.optString("uid");
                sendGiftResult.namingHeadphoto = namingObj.optString("headphoto");
            }
            sendGiftResult.cupidId = dataObj.optString("cupid_id");
            JSONArray giftsArray = dataObj.optJSONArray("outGifts");
            // outGifts stays null, not an empty list, when the array is missing or empty.
            if (giftsArray != null && giftsArray.length() > 0) {
                int len = giftsArray.length();
                List<GiftMsgContent> contentList = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    // A non-object entry throws, and the catch below turns the whole result into
                    // null.
                    JSONObject jo = giftsArray.getJSONObject(i);
                    contentList.add(GiftMsgContent.parseGiftMsgContent(jo));
                }
                sendGiftResult.outGifts = contentList;
            }

            return sendGiftResult;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBaseUrl() {
        StringBuilder giftUrl = new StringBuilder();
        giftUrl.append(UrlConfig.serverBase());
        // The endpoint path is chosen by goldEgg and appended to the server base.
        String url = goldEgg ? "/finan/goldegg/send" : "/giftV2/sendGift";
        giftUrl.append(url);
        return giftUrl.toString();
    }


    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("giftId", this.giftId);
        params.put("rid", this.roomId);
        params.put("sceneType", this.sceneType);
        params.put("sourceType", this.sourceType);
        params.put("finanType", this.finanType);
        params.put("resourceId", this.resourceId);
        params.put("trans", this.trans);
        params.put("c", this.clientParam);
        UiHelper.appendIntToMap(UiHelper.putAndNewBuilder(params, "algo_d", this.algoD), this.sendNum, "", params, "send_num");
        // Only a positive noLimitNum sends "1"; 0 and the default -1 both send "0".
        params.put("no_limit_send_num",this.noLimitNum>0?"1":"0");
        // is_beam_send is sent only for ordinary gifts; the gold-egg request leaves it out.
        if (!goldEgg){
            params.put("is_beam_send", beamSend);
        }

        // -1 is the sentinel for leaving newUserGiftStep out of the request.
        if(newUserGiftStep != -1){
            UiHelper.appendIntToMap(new StringBuilder(), this.newUserGiftStep, "", params, "newUserGiftStep");
        }

        if (!TextUtils.isEmpty(paintedInfo)) {
            params.put("painted_info", paintedInfo);
        }
        // 装扮参数
        if (decoration != null && !TextUtils.isEmpty(decoration.id)) {
            // Decoration fields are sent only when the decoration has a non-empty id, which always
            // goes out as upVer.
            params.put("upVer", decoration.id);
            // A non-empty label selects the suit form, with color, headphotoType and autograph
            // each added only if non-empty. Otherwise, text is sent as customId.
            if (!TextUtils.isEmpty(decoration.label)) {
                // 装扮套装
                params.put("suit", decoration.label);
                if (!TextUtils.isEmpty((String) decoration.icon)) {
                    // 昵称颜色
                    params.put("color", (String) decoration.icon);
                }
                if (!TextUtils.isEmpty((String) decoration.value)) {
                    // 头像框
                    params.put("headphotoType", (String) decoration.value);
                }
                if (!TextUtils.isEmpty((String) decoration.extra)) {
                    // 签名
                    params.put("autograph", (String) decoration.extra);
                }
            } else if (!TextUtils.isEmpty((String) decoration.text)) {
                params.put("customId", (String) decoration.text);
            }
        }
        return ParamEncoder.encode(params);
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No query parameters are sent; every field travels in the POST body.
        return null;
    }

    /**
     * Holds the parsed send-gift reply, filled in by parseResult.
     */
    public static class SendGiftResult {
        public String namingUsername = "";     //命名用户名
        public String namingUid = "";          //命名用户id
        public String namingHeadphoto = "";    //命名用户头像
        public boolean naming = false;
        public int finanType;
        public int sceneType;
        public int sourceType;
        public String trans;
        public int comboCount;
        public String resourceUrl;
        public List<GiftMsgContent> outGifts;
        public String orderId;
        public int price;
        public int minExpr;
        public long remainValue;
        public int sendNum;
        /**
         * parseResult always overwrites this with the reply's status, or 0 when that key is
         * absent.
         */
        public int status = 2;
        public int panelStyle;
        public int comboStyle;
        public String showContent;
        public String showLogo;
        public String showContentBg;
        public String showTxtColor;
        public String textShadowColor;
        public String showHeadBg;
        public String suitName = "";
        public String thumbnail = "";
        public int msgValue;
        public int eggType;
        public String userHeadFrameUrl;
        public JSONArray giftList;
        public String cupidId;

        @Override
        @NonNull
        public String toString() {
            // sendNum is printed under the label gradeCount and resourceUrl under customZipUrl.
            return "status: " + status + " sceneType: " + sceneType + " sourceType: " + sourceType
                    + " remainValue: " + remainValue + " gradeCount: " + sendNum
                    + " orderID: " + orderId + " comboCount: " + comboCount
                    + " panelStyle: " + panelStyle + " comboStyle: " + comboStyle
                    + " msgValue: " + msgValue + " customZipUrl: " + resourceUrl;
        }
    }
}
