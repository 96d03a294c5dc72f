/*
 * Handles the HTTP result for a follow request sent through executeWithRetry. A result code of 1
 * goes straight to onLoaded. Any other result is parsed by processFollowResponse. If parsing
 * throws, the request is resent or given up.
 */
package app.dialog.bind;

import adapter.SelectableItem;
import app.live.ui.BaseResultCallback;

public class FollowResultCallback extends BaseResultCallback {
    public final FollowManager.FollowRequest request;
    public final SelectableItem target;

    public FollowResultCallback(FollowManager.FollowRequest request, SelectableItem callbackArg, SelectableItem target) {
        // callbackArg goes to BaseResultCallback; target is kept for a resend.
        super(callbackArg);
        this.request = request;
        this.target = target;
    }

    @Override
    public void onResult(int resultCode, Object resultObject) {
        // Code 1 skips the follow_status parsing completely.
        if (resultCode == 1) {
            if (request.callback != null) {
                request.callback.onLoaded(resultObject, request.silent);
            }
            return;
        }
        try {
            request.processFollowResponse(resultObject);
        } catch (Exception e) {
            e.printStackTrace();
            // A resend happens only while fewer than 3 retries have been made and under 3000 ms
            // have passed since lastAttemptTime; otherwise onFallback gets null.
            if (System.currentTimeMillis() - request.lastAttemptTime >= 3000
                    || request.retryCount >= 3) {
                if (request.callback != null) {
                    request.callback.onFallback(null, request.silent);
                }
            } else {
                request.retryCount++;
                FollowManager.FollowRequest.executeWithRetry(request, request.silent, target);
                // Stamped after the resend is queued; the next failure measures its 3000 ms window
                // from this time.
                request.lastAttemptTime = System.currentTimeMillis();
            }
        }
    }
}
