package app.callback3;

import android.os.Handler;

import app.api.ResultCallback;
import app.audience2.AudienceListResponse;
import app.letter.task.HttpRequester;
import app.letter.task.RefreshTask;
import app.letter.task.RetryTask;

/**
 * The callback of a contribution rank request: hands the answer back on the requester's handler.
 * A successful answer (code 1 with an AudienceListResponse) reaches the listener as the item of
 * the request type; any other answer only ends the loading.
 */
public class ResultPoster implements ResultCallback {
    public final Object service;
    public final HttpRequester requester;
    public final int requestType;

    public ResultPoster(Object service, HttpRequester requester, int requestType) {
        this.service = service;
        this.requester = requester;
        this.requestType = requestType;
    }

    @Override
    public void onResult(int code, Object result) {
        Handler handler = requester.handler;
        if (handler == null) {
            return;
        }
        if (code == 1 && result instanceof AudienceListResponse) {
            handler.post(new RetryTask(requester, requestType, (AudienceListResponse) result));
        } else {
            handler.post(new RefreshTask(requester));
        }
    }
}
