/*
 * Adapts a cancelable request callback to PetTips.dispatch. Each result is posted to the handler
 * with its return code, and a cancel is posted with no data and type 5, which leaves both tip
 * lists null.
 */
package app.pet;

import android.os.Handler;

import org.json.JSONObject;

import app.callback.CancelableCallback;
import app.homepage.data.DataListener;

public class PetResultCallback implements CancelableCallback {
    public final Handler handler;
    public final DataListener callback;

    public PetResultCallback(Handler handler, DataListener cb) {
        this.handler = handler;
        this.callback = cb;
    }

    @Override
    public void onResult(int retCode, Object obj) {
        PetTips.dispatch(handler, obj, retCode, false, callback);
    }

    @Override
    public void onCancel(JSONObject jsonObject) {
        PetTips.dispatch(handler, null, 5, false, callback);
    }
}
