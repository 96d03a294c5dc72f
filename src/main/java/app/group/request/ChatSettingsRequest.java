/*
 * Fetches the conversation settings for one peer, identified by rid, from /converse/selruidoff and
 * turns the reply into a ConversationState for the callback. getPostTextParam sends rid together
 * with the common parameters from CommonsSDK. onRawResultContent maps the server's flags onto the
 * state's fields and attaches a GiftInfo when the reply offers a first-chat gift.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.conversation2.ConversationState;
import app.gift2.GiftInfo;
import app.params.ParamEncoder;
import com.app.live.utils.CommonsSDK;
import app.global.StringUtils;
import com.app.letter.message.rong.MessageJsonHelper;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatSettingsRequest extends SessionHttpMsg {

    /**
     * Peer id, sent as the only request-specific form field "rid".
     */
    public String rid;

    public ChatSettingsRequest(String rid, ResultCallback callback){
        super(false);

        this.rid = rid;

        setCallback(callback);
        addSignature();
        build();
    }

    @Override
    public String getBaseUrl(){
        return StringUtils.appendWithKey(new StringBuilder(), "/converse/selruidoff");
    }

    @Override
    public String getPostTextParam(){
        Map<String, String> params = new HashMap<>();

        params.put("rid", rid);
        // The common parameters are added after rid, so a common key named "rid" would replace it
        // in the HashMap.
        params.putAll(CommonsSDK.buildCommonParams());

        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String str){
        if (TextUtils.isEmpty(str)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(str);

            if (json.optInt("status") == 404) {
                return 4;
            }

            if (json.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = json.optJSONObject("data");

            // The gift's numeric fields arrive as strings and are parsed with Integer.parseInt and
            // Double.parseDouble. A value that isn't a number, including an absent one, throws
            // NumberFormatException. The catch-all below turns that into code 2, so a malformed
            // gift fails the whole reply.
            JSONObject giftInfo = data.optJSONObject("first_chat_gift");
            GiftInfo info = null;

            if (giftInfo != null) {
                info = new GiftInfo();
                info.giftId = giftInfo.optString("id");
                info.gold = Integer.parseInt(giftInfo.optString("gold"));
                info.giftName = giftInfo.optString("name");
                info.img = giftInfo.optString("img");
                info.expAdd = Double.parseDouble(giftInfo.optString("expAdd"));
                info.diamoneAdd = Integer.parseInt(giftInfo.optString("diamondAdd"));
            }

            ConversationState result = new ConversationState();
            int pin = data.optInt("pin");
            int priority = data.optInt("relation");
            int index = data.optInt("is_new_user");
            int muted = data.optInt("rid_hasChat_sid");
            int limit = data.optInt("is_unpaid");
            int order = data.optInt("inbubble");
            int type = data.optInt("isblack");
            String tag = data.optString("bubble_url");
            String colors = data.optString("bubble_font_color");
            int state = data.optInt("followoff");
            int offset = data.optInt("allow_newuser_onetime_msg");
            data.optString("worn_badge");
            int followTime = data.optInt("followtime");
            int sensitive = data.optInt("trans_status");
            int pinned = data.optInt("sid_hasChat_rid");
            int hide = data.optInt("sendStrangerGT20");
            int remind = data.optInt("isfirstchat");

            // Integer flags become booleans by comparison with 1 (pinned, muted, hidden, blocked)
            // or with 0 (visible from followtime, enabled from trans_status). For example,
            // followtime 0 gives visible true and followtime 1 gives visible false. Absent keys
            // read as 0 through optInt.
            result.index = index;
            result.limit = limit;
            result.type = type;
            result.state = state;
            result.pinned = pinned == 1;
            result.muted = muted == 1;
            result.priority = priority;
            result.hidden = hide == 1;
            result.blocked = remind == 1;
            result.order = order;
            result.visible = followTime == 0;
            // The bubble image URL and the bubble font color are combined into one tag string by
            // MessageJsonHelper.
            result.tag = MessageJsonHelper.mergeBubbleColors(tag, colors);
            result.offset = offset;
            result.enabled = sensitive == 0;
            result.info = info;
            result.count = pin;

            setResultObject(result);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();

            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }
}
