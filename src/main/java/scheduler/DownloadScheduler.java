package scheduler;

import com.app.common.http.HttpManager;

import app.api.ResultCallback;
import app.live.request2.HostCurrencyRequest;

/**
 * The end pages of a watched live or replay ask through it for the host's currency earned in
 * that live (request /message/getHostCurrency).
 */
public class DownloadScheduler {

    public static class ReplayStatHolder {
        public static final DownloadScheduler instance = new DownloadScheduler();
    }

    public static DownloadScheduler getInstance() {
        return ReplayStatHolder.instance;
    }

    /** The host's (userId) currency of the live vid, for an ended live (state 1). */
    public void qryUsrCurrencyNew(String userId, String vid, ResultCallback callback) {
        HttpManager.getInstance().sendMessage(new HostCurrencyRequest(userId, vid, 1, callback));
    }
}
