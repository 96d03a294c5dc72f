/*
 * Handles a FollowManager request result exactly like ResultRetryHandler, through the field
 * holder. Code 1 sends the data and silent flag to the callback when present. Other codes go to
 * processFollowResponse, and a thrown exception triggers a re-execute while retryCount is below 3
 * and the failure comes within 3000 ms of lastAttemptTime. Otherwise onFallback gets null.
 */
package app.dialog.bind;


public class ResultRetryHandlerCopy implements app.api.ResultCallback {
    public final FollowManager.FollowRequest holder;

    public ResultRetryHandlerCopy(FollowManager.FollowRequest holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code == 1) {
            FollowManager.FollowRequest current = this.holder;
            ResultCallback callback = current.callback;
            if (callback != null) {
                callback.onLoaded(data, current.silent);
            }
        } else {
            try {
                // A non-1 code that processes without throwing produces no callback from this
                // handler.
                this.holder.processFollowResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
                long now = System.currentTimeMillis();
                FollowManager.FollowRequest current = this.holder;
                // 短时间内失败则最多重试 3 次
                if (now - current.lastAttemptTime < 3000L) {
                    int retryCount = current.retryCount;
                    if (retryCount < 3) {
                        current.retryCount = retryCount + 1;
                        FollowManager.FollowRequest.execute(current, current.silent);
                        // lastAttemptTime is reset after the retry is issued, and the early return
                        // skips the fallback.
                        this.holder.lastAttemptTime = System.currentTimeMillis();
                        return;
                    }
                }

                current.callback.onFallback((Object) null, current.silent);
            }
        }

    }
}
