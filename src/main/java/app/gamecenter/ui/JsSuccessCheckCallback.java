/*
 * Calls the failure callback for any JavaScript string result other than success, whether quoted
 * or unquoted.
 */
package app.gamecenter.ui;

import android.text.TextUtils;
import android.webkit.ValueCallback;

public class JsSuccessCheckCallback implements ValueCallback<String> {

    public final DialogCallbacks.FailureCallback callback;

    public JsSuccessCheckCallback(DialogCallbacks dialogCallbacks, DialogCallbacks.FailureCallback failureCallback) {
        this.callback = failureCallback;
    }

    @Override
    public void onReceiveValue(String value) {
        // An empty value or the text null skips this test and fails in the else branch. Quotes are
        // stripped, so "\"success\"" counts as success.
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            if (!TextUtils.equals(value.trim().replace("\"", ""), "success") && this.callback != null) {
                this.callback.onFailure();
            }
        } else if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
