/*
 * Posts a block entry for the signed-in user to the setHostidBlack endpoint, naming the user to
 * block, a target and an optional vid. getPostTextParam merges these with the common SDK
 * parameters and encodes them as the body, while the query map stays null. onRawResultContent logs
 * the outer status and the nested status, and it reports 1 only when both checks pass.
 */
package app.group.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import app.params.ParamEncoder;
import app.ui.toast.ThreadUtils;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddToBlackRequest extends SessionManager.SessionHttpMsg {
    public String blackUid;
    
    public String target;
    
    public String vid;
    
    
	public AddToBlackRequest(String blackUid,String target,String vid,ResultCallback callback) {
        super(false);
        this.blackUid = blackUid;
        this.target = target;
        this.vid = vid;
        setCallback(callback);
        build();
    }
	
	@Override
	public String getPostTextParam() {
        Map<String, String> postData = new HashMap<String, String>();
        // The host ID is not passed in. It is read from the current account at the moment the body
        // is built.
        postData.put("hostid", AccountManager2.INSTANCE.getUserId());
        postData.put("blackuid", blackUid);
        postData.put("target", target);
        // vid is optional, so a null or empty value leaves the key out instead of sending an empty
        // field.
        if (!TextUtils.isEmpty(vid)) {
			postData.put("vid", vid);
		}
        // The common parameters are added last, so putAll replaces the request's own value for any
        // key they share.
        postData.putAll(CommonsSDK.buildCommonParams());
        
		return ParamEncoder.encode(postData);
	}

	@Override
	public Map<String, String> getGetTextParam() {
		return null;
	}

	@Override
	public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/converse/setHostidBlack");
	}

	@Override
	public int onRawResultContent(String jsonData) {
		// Success needs two levels: the outer status must be 200 and data.status must equal 1. For
		// example, {"status":200,"data":{"status":0}} returns 2, and so does an empty or
		// unparsable reply.
		if (TextUtils.isEmpty(jsonData))return 2;
		try {
			JSONObject jresult = new JSONObject(jsonData);
			int code = jresult.optInt("status");
			KewlLiveLogger.log("addToBlack, errorCode1:"+code);
			if (code == 200) {
                JSONObject data = jresult.optJSONObject("data");
    			int errorCode = data.optInt("status");
    			KewlLiveLogger.log("addToBlack, errorCode2:"+errorCode);
    			if (1 == errorCode) {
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

}
