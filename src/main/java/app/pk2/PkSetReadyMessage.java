/*
 * Sends a set-ready request for a pk that carries the screen layout and identity of both players.
 * The constructor stores the video id, pk id, pk info and the other player's user data, then
 * signs, sets the callback and builds. getPostTextParam puts vid, pkid and vuid in the map plus
 * one more key, tqavinfo, whose value is a JSON string holding a two-element userinfo array with
 * the pk id, title and punishment text. onRawResultContent returns 1 for status 200 and 2
 * otherwise, without setting a result object.
 */
package app.pk2;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.recharge3.Intrinsics;

import app.params.ParamEncoder;

import com.app.game.pk.rendabex.data.RendaBexInfoData;
import com.app.game.pk.rendabex.data.RendaBexUserData;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import app.global.StringUtils;

import chat.ChatStateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PkSetReadyMessage extends SessionManager.SessionHttpMsg{

    public String videoId;
    public String pkId;
    /**
     * pkInfo supplies the title and punishment text, and userData supplies the second userinfo
     * entry; getPostTextParam dereferences both.
     */
    public RendaBexInfoData pkInfo;
    public RendaBexUserData userData;

    public PkSetReadyMessage(boolean isVisitMode, String videoId, String pkId, RendaBexInfoData pkInfo, RendaBexUserData userData, ResultCallback callback) {
        super(isVisitMode);
        LogHelper.d("pk_game", "RendaBexGetReadyMessage: ");
        this.videoId = videoId;
        this.pkId = pkId;
        this.pkInfo = pkInfo;
        this.userData = userData;

        addSignature();
        setCallback(callback);
        build();

    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/prileTec/setReady");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("vid", videoId);
        infoMap.put("pkid", pkId);
        infoMap.put("vuid", AccountManager2.INSTANCE.getUserId() + "");

        // The nested JSON is serialized to one string and sent as a single form value, so the
        // server receives it as text under the tqavinfo key.
        JSONObject object = new JSONObject();
        JSONArray userinfo = new JSONArray();

        JSONObject user0info = new JSONObject();
        try {
            // 自己
            user0info.put("interviewx", Intrinsics.getInterviewRect(0).left);
            user0info.put("interviewy", Intrinsics.getInterviewRect(0).top);
            user0info.put("interviewwidth", Intrinsics.getInterviewRect(0).width());
            user0info.put("interviewheight", Intrinsics.getInterviewRect(0).height());
            user0info.put("streamwidth", ChatStateUtil.streamWidth);
            user0info.put("streamheight", ChatStateUtil.streamHeight);
            // uid, head url and name come from the account singleton at the time the body is
            // built, while score is fixed at the number 0.
            user0info.put("uid", AccountManager2.INSTANCE.getUserId());
            user0info.put("headurl", AccountManager2.INSTANCE.getCurrentAccount().face);
            user0info.put("pkid", pkId + "");
            user0info.put("name", AccountManager2.INSTANCE.getCurrentAccount().nickname);
            user0info.put("score", 0);
            user0info.put("vid", videoId);
            userinfo.put(user0info);

            // 对方
            JSONObject user1info = new JSONObject();
            // Index 1 of the same rect source gives the other player's region, which is placed
            // second, so the array order is index 0 first, then index 1.
            user1info.put("interviewx", Intrinsics.getInterviewRect(1).left);
            user1info.put("interviewy", Intrinsics.getInterviewRect(1).top);
            user1info.put("interviewwidth", Intrinsics.getInterviewRect(1).width());
            user1info.put("interviewheight", Intrinsics.getInterviewRect(1).height());
            user1info.put("streamwidth", ChatStateUtil.streamWidth);
            user1info.put("streamheight", ChatStateUtil.streamHeight);
            user1info.put("uid", userData.uid);
            user1info.put("headurl", userData.headUrl);
            user1info.put("pkid", pkId + "");
            user1info.put("name", userData.nickname);
            // This score is sent as a string; for example, mark 12 becomes "12", whereas the first
            // entry's score is the number 0.
            user1info.put("score", userData.mark + "");
            user1info.put("vid", userData.vid);
            userinfo.put(user1info);
            object.put("userinfo", userinfo);

            // The pk id, title and punishment are concatenated with "", so a null field is sent as
            // the text "null".
            object.put("pkid", pkId + "");
            object.put("pktitle", pkInfo.pkTitle + "");
            object.put("punish", pkInfo.punishInfo + "");
        } catch (JSONException e) {
            // A JSONException is only printed; everything put before the failing call is still
            // serialized into tqavinfo.
            e.printStackTrace();
        }

        infoMap.put("tqavinfo", object.toString());
        return ParamEncoder.encode(infoMap);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        LogHelper.d("pk_game", "RendaBexGetReadyMessage: onRawResultContent = " + rawContent);
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject object = new JSONObject(rawContent);
            int status = object.optInt("status");
            // Only the status decides the outcome; the data object does not affect the return
            // value.
            if (status != 200) {
                return 2;
            }
            object.optJSONObject("data");

        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }

}
