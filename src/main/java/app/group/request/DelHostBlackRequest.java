/*
 * Asks /converse/delHostidBlack to remove a user from the current host's blacklist. The body
 * carries the signed-in user's id as hostid, plus the blacklisted uid and the target passed to the
 * constructor. onRawResultContent returns 1 only when the outer status is 200 and the nested data
 * status is 1. Every other reply, parsed or not, yields 2.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.params.ParamEncoder;
import app.global.StringUtils;
import app.ui.toast.ThreadUtils;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DelHostBlackRequest extends SessionHttpMsg {

    /**
     * User to take off the blacklist, sent as "blackuid"; target is sent unchanged as "target".
     */
    public String blackUid;
    public String target;

    public DelHostBlackRequest(String blackUid, String target, ResultCallback callback){
        super(false);

        this.blackUid = blackUid;
        this.target = target;

        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl(){
        return StringUtils.appendWithKey(new StringBuilder(), "/converse/delHostidBlack");
    }

    @Override
    public String getPostTextParam(){
        Map<String, String> params = new HashMap<>();
        params.put("hostid", AccountManager.INSTANCE.getUserId());
        params.put("blackuid", blackUid);
        params.put("target", target);

        // The common parameters go in last, so they override any same-named key set above.
        params.putAll(CommonsSDK.buildCommonParams());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String result){
        if (TextUtils.isEmpty(result)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(result);

            if (json.optInt("status") == 200) {
                JSONObject data = json.optJSONObject("data");
                // The nested status is checked separately from the outer one: a reply
                // {"status":200,"data":{"status":0}} still returns 2.
                int status = data.optInt("status");

                if (1 == status) {
                    ThreadUtils.postIo(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 2;
    }

    @Override
    public Map<String, String> getGetTextParam(){
        return null;
    }
}
