package report;

import com.app.user.account.SessionManager;

import java.util.Map;

import org.json.JSONObject;

import app.api.ResultCallback;

/**
 * The viewer's appraisal of a live (vid, appraise). No server path for it is named anywhere, so the
 * request is marked cancelled and not sent; its cancel hands the callback a failure (2).
 */
public class BubbleReportTask extends SessionManager.SessionHttpMsg {

    public final String vid;
    public final int appraise;
    public final ResultCallback callback;

    public BubbleReportTask(String vid, int appraise, ResultCallback callback) {
        super(true);
        this.vid = vid;
        this.appraise = appraise;
        this.callback = callback;
        setCanceled(true);
    }

    @Override
    public void onCancel(JSONObject data) {
        super.onCancel(data);
        if (callback != null) {
            callback.onResult(2, null);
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
