package base.app.live.activity.sayhi.request;

import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager.SessionHttpMsg;

import java.util.Map;

import org.json.JSONObject;

import app.network.ResponseContext;

/**
 * One page of the say-hi list of a live (vid). No server path for it is named anywhere, so the request is marked cancelled and not sent;
 * its cancel posts a failure (result code 2) into liveData, which the say-hi page's view model
 * set.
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
        setCanceled(true);
    }

    @Override
    public void onCancel(JSONObject data) {
        super.onCancel(data);
        if (liveData != null) {
            ResponseContext context = new ResponseContext();
            context.resultCode = 2;
            liveData.postValue(context);
        }
    }

    /** No path is named, so there is no URL. */
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String result) {
        return 2;
    }
}
