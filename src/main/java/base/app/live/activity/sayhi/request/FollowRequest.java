package base.app.live.activity.sayhi.request;

import android.util.Pair;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.network.ResponseContext;
import app.params.ParamEncoder;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follows a user (uid) from the say-hi list of a live (vid): answered as the pair (uid, the
 * answer's follow_status) the view model reads.
 * The answer goes into liveData (set by the say-hi page's view model after the request is made)
 * as a ResponseContext.
 */
public class FollowRequest extends SessionHttpMsg {
    public final String vid;
    public final String uid;
    public NetworkLiveData<ResponseContext> liveData;

    public FollowRequest(String vid, String uid) {
        super(true);
        this.vid = vid;
        this.uid = uid;
        addSignature();
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                if (liveData != null) {
                    ResponseContext context = new ResponseContext();
                    context.resultCode = resultCode;
                    context.resultObj = result;
                    liveData.postValue(context);
                }
            }
        });
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/sayHiFollow");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        map.put("uid", uid);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                JSONObject data = jsonObject.optJSONObject("data");
                setResultObject(new Pair<String, Integer>(uid, data != null ? data.optInt("follow_status") : 0));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
