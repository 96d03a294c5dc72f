/*
 * Holds the VK permission names and a login listener that reports the outcome to an optional
 * ResultCallback.
 */
package app.config2;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.api.VKError;

import app.api.ResultCallback;

/**
 * Bridges a VK login result listener to a ResultCallback: 1 with the result on success, 2 with null
 * on error.
 */
public class ScopeRequest {
    public static final String[] scopes = {"friends", "wall", "photos", "nohttps", "messages", "docs", "video"};
    /**
     * May stay null; both listener paths check it before calling, so a login can finish with
     * nobody notified.
     */
    public ResultCallback callback;
    public VKCallback<VKAccessToken> resultListener = new VKCallback<VKAccessToken>() {

        @Override
        public void onError(VKError error) {
            if (ScopeRequest.this.callback != null) {
                ScopeRequest.this.callback.onResult(2, null);
            }
            error.toString();
            String[] scopeList = ScopeRequest.scopes;
        }

        @Override
        public void onResult(VKAccessToken result) {
            // The token is saved before the callback runs, so code reacting to result 1 can rely
            // on the token already being stored.
            result.save();
            if (ScopeRequest.this.callback != null) {
                ScopeRequest.this.callback.onResult(1, result);
            }
            String[] scopeList = ScopeRequest.scopes;
        }
    };
}
