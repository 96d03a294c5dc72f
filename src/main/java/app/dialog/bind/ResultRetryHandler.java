/*
 * Handles the API answer for a FollowManager request. Code 1 hands the data and the request's
 * silent flag to its callback when one is set. Any other code is passed to processFollowResponse.
 * If that throws, the request is re-executed up to three times while failures fall within 3000 ms
 * of the last attempt; otherwise the callback's onFallback receives null.
 */
package app.dialog.bind;


public class ResultRetryHandler implements app.api.ResultCallback {
    public final FollowManager.FollowRequest request;

    public ResultRetryHandler(FollowManager.FollowRequest request) {
        this.request = request;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 1) {
            FollowManager.FollowRequest current = this.request;
            ResultCallback callback = current.callback;
            if (callback != null) {
                callback.onLoaded(data, current.silent);
            }
        } else {
            try {
                // If processing succeeds here, this handler makes no callback call.
                this.request.processFollowResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
                long now = System.currentTimeMillis();
                FollowManager.FollowRequest current = this.request;
                // 短时间内失败则最多重试 3 次
                if (now - current.lastAttemptTime < 3000L) {
                    int retryCount = current.retryCount;
                    if (retryCount < 3) {
                        current.retryCount = retryCount + 1;
                        FollowManager.FollowRequest.execute(current, current.silent);
                        // The timestamp is taken after execute returns, so the next window starts
                        // from the retry. The return keeps onFallback from also running.
                        this.request.lastAttemptTime = System.currentTimeMillis();
                        return;
                    }
                }

                current.callback.onFallback((Object) null, current.silent);
            }
        }
    }
}
