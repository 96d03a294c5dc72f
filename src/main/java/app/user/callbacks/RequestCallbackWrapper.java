/*
 * Adapts a cancelable request callback onto the downloader's postTypedResult. Every call passes
 * type "79" and true, together with the stored handler, flag, code, arg and listener.
 */
package app.user.callbacks;

import android.os.Handler;

import org.json.JSONObject;

import app.callback.CancelableCallback;
import app.homepage.data.DataListener;
import com.app.user.VideoListDownloader;

public class RequestCallbackWrapper implements CancelableCallback {

    public final VideoListDownloader listener;
    public final Handler handler;
    public final boolean flag;
    public final int code;
    public final int arg;
    public final DataListener extra;

    public RequestCallbackWrapper(VideoListDownloader listener, Handler handler, boolean flag,
            int code, int arg, DataListener extra) {
        this.listener = listener;
        this.handler = handler;
        this.flag = flag;
        this.code = code;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public void onCancel(JSONObject json) {
        // A cancel posts result code 5 with no payload; the cancel JSON is not passed on.
        listener.postTypedResult(handler,
                "79",
                flag,
                5,
                null,
                code,
                true,
                arg,
                extra);
    }

    @Override
    public void onResult(int code, Object result) {
        // The code parameter shadows the field here. The incoming code is the result code, and
        // this.code fills the later slot.
        listener.postTypedResult(handler,
                "79",
                flag,
                code,
                result,
                this.code,
                true,
                arg,
                extra);
    }
}
