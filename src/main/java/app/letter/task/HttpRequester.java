/*
 * Starts a contribution-rank fetch. requestData resets the listener and then hands HttpManager a
 * ContributionRankRequest, whose callback is a ResultPoster holding the AdStatistics service, this
 * requester and the request type. RefreshTask and RetryTask later read this requester's listener
 * to signal the end of loading and to deliver updates.
 */
package app.letter.task;

import android.os.Handler;

import app.support.AdStatistics;

import app.audience2.AudienceListResponse;
import app.callback3.ResultPoster;
import app.contribution.ContributionRankRequest;

import com.app.common.http.HttpManager;

import java.util.Objects;

import audience.AudienceEventListener;

public class HttpRequester implements ResultTarget<AudienceListResponse> {

    public AudienceEventListener<AudienceListResponse> listener;

    public AdStatistics service;
    public Handler handler;

    public HttpRequester(AudienceEventListener<AudienceListResponse> listener, Handler handler) {
        this.listener = listener;
        this.service = AdStatistics.INSTANCE;
        this.handler = handler;
    }

    public void requestData(String uid, String version, int requestType, int page) {
        // The reset happens first, so it takes effect even if the null check below throws.
        this.listener.onReset();
        AdStatistics service = this.service;
        // Throws NullPointerException before anything is sent if service was set to null after
        // construction.
        Objects.requireNonNull(service);
        // requestType is not part of the request itself; it goes only to the ResultPoster,
        // together with this requester.
        ContributionRankRequest request = new ContributionRankRequest(uid, version, page, new ResultPoster(service, this, requestType));
        HttpManager.getInstance().sendMessage(request);
    }
}
