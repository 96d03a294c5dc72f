/*
 * Wraps a ResultCallback so that it runs on the Activity's UI thread. For any result other than 1
 * it also shows a toast: dynamic_is_delete when the payload parses to error code 40004, and
 * failed_to_load otherwise.
 */
package app.follow.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.api.ResultCallback;
import app.ui.toast.ToastUtils;
import com.app.homepage.R;
import app.resources.ResourceProvider;

public class ErrorToastCallback implements ResultCallback {

    /**
     * Cast to Activity in onResult, so it must be an Activity.
     */
    public final Context context;
    public final ResultCallback callback;

    public ErrorToastCallback(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }
    @Override
    public void onResult(final int result, final Object o) {

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The wrapped callback is always called, before any toast.
                callback.onResult(result, o);
                if (result != 1) {
                    int error_status = 0;

                    if (!TextUtils.isEmpty(o.toString())) {
                        error_status = DynamicActions.parseErrorCode(o);
                    }

                    String errMsg = null;

                    // Unlike likeDynamic, 40201 gets no text of its own here and falls through to
                    // failed_to_load.
                    if (error_status == 40004) {
                        errMsg = ResourceProvider.getInstance().getString(R.string.dynamic_is_delete);
                    }  else {
                        errMsg = ResourceProvider.getInstance().getString(R.string.failed_to_load);
                    }

                    ToastUtils.showText(context, errMsg, 0);
                }
            }
        });
    }


}
