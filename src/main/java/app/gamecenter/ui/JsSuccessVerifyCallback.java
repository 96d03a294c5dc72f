/*
 * Reports failure through the callback when a WebView script result is empty, is the text null, or
 * differs from success once quotes are removed.
 */
package app.gamecenter.ui;

import android.text.TextUtils;
import android.webkit.ValueCallback;

public class JsSuccessVerifyCallback implements ValueCallback<String> {

    public final DialogCallbacks.FailureCallback callback;

    public JsSuccessVerifyCallback(DialogCallbacks dialogCallbacks,
                                   DialogCallbacks.FailureCallback failureCallback) {
        this.callback = failureCallback;
    }

    @Override
    public void onReceiveValue(String value) {
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            if (!TextUtils.equals(value.trim().replace("\"", ""), "success")
                    && this.callback != null) {

                this.callback.onFailure();
            }
        } else if (this.callback != null) {
            // A null callback turns every outcome into a no-op, so nothing is reported at all.
            this.callback.onFailure();
        }
    }
}
