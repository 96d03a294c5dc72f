package base.app.live.activity.sayhi.request;

import android.util.Pair;

import com.app.live.activity.sayhi.bean.SayhiRespone;
import com.google.gson.Gson;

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
 * One page of the say-hi list of a live (vid): its data read as a SayhiRespone (infolist,
 * regusers, nextpage...), answered as the pair (true, page) the view model reads.
 * The answer goes into liveData (set by the say-hi page's view model after the request is made)
 * as a ResponseContext.
 */
public class SayhiPageRequest extends SessionHttpMsg {
    public final String vid;
    public final int page;
    public final int pageSize;
    public NetworkLiveData<ResponseContext> liveData;

    public SayhiPageRequest(String vid, int page, int pageSize) {
        super(true);
        this.vid = vid;
        this.page = page;
        this.pageSize = pageSize;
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
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/sayHiList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("vid", vid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") == 200) {
                SayhiRespone page = new Gson().fromJson(String.valueOf(jsonObject.optJSONObject("data")), SayhiRespone.class);
                setResultObject(new Pair<Boolean, SayhiRespone>(true, page));
                return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
