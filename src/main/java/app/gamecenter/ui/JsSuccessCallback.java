/*
 * Checks a string result delivered to a WebView ValueCallback and calls the failure callback
 * unless that result reads as success.
 */
package app.gamecenter.ui;

import android.text.TextUtils;
import android.webkit.ValueCallback;

public class JsSuccessCallback implements ValueCallback<String> {

    public final DialogCallbacks.FailureCallback callback;

    public JsSuccessCallback(DialogCallbacks dialogCallbacks,
                             DialogCallbacks.FailureCallback failureCallback) {
        this.callback = failureCallback;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            // All quotes are removed after trimming. So a JSON string "\"success\"" passes, while
            // "\"fail\"" or "\" success\"" still leads to onFailure.
            if (!TextUtils.equals(value.trim().replace("\"", ""), "success")
                    && this.callback != null) {

                this.callback.onFailure();
            }
            // Returning here keeps any non-empty result away from the failure call below. That
            // call covers only an empty value or the literal text null.
            return;
        }
        if (this.callback != null) {
            this.callback.onFailure();
        }
    }
}
