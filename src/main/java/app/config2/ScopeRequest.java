package app.config2;

import app.api.ResultCallback;

/**
 * Bridges an xq.c result listener to a ResultCallback: 1 with the result on success, 2 with null
 * on error.
 */
public class ScopeRequest {
    public static final String[] scopes = {"friends", "wall", "photos", "nohttps", "messages", "docs", "video"};
    public ResultCallback callback;
    public xq.c<xq.a_2> resultListener = new xq.c() {

        @Override
        public void b(yq.a_2 error) {
            if (ScopeRequest.this.callback != null) {
                // A null callback means the outcome is dropped.
                ScopeRequest.this.callback.onResult(2, null);
            }
            error.toString();
            String[] scopeList = ScopeRequest.scopes;
        }

        @Override
        public void a(Object obj) {
            xq.a_2 result = (xq.a_2) obj;
            result.d();
            if (ScopeRequest.this.callback != null) {
                ScopeRequest.this.callback.onResult(1, result);
            }
            String[] scopeList = ScopeRequest.scopes;
        }
    };
}
