/*
 * Builds a signed session POST carrying only vid, and turns its JSON reply into a result code plus
 * object for the callback set in the constructor. onRawResultContent yields 1 with data on status
 * 200, otherwise 2, including on unparsable text; the callback then posts code and object
 * together.
 */
package base.app.live.activity.sayhi.request;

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
 * Whether the say-hi entry of a live (vid) is flagged for the user: a 200 answer flags it.
 * The answer goes into liveData (set by the say-hi page's view model after the request is made)
 * as a ResponseContext.
 */
public class FlagRequest extends SessionHttpMsg {
    public final String vid;
    public NetworkLiveData<ResponseContext> liveData;

    public FlagRequest(String vid) {
        super(true);
        this.vid = vid;
        addSignature();
        setCallback(new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                // liveData is read when the answer arrives, not when the request is built, so it
                // may be assigned after construction; if it is still null the answer is dropped.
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
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/sayHiFlag");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 for a missing or non-numeric status, which falls through to code 2.
            if (jsonObject.optInt("status") == 200) {
                // Without a data object, null is passed on while the code is still 1.
                setResultObject(jsonObject.optJSONObject("data"));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
