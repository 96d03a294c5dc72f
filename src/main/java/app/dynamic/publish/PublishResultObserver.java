/*
 * Turns the post-publish response into a handler message for the presenter. A success sends code 5
 * with the returned DynamicBean; anything else sends code 6 with an error text.
 */
package app.dynamic.publish;

import android.os.Message;

import androidx.lifecycle.Observer;

import com.app.follow.bean.DynamicBean;
import app.network.ResponseContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishResultObserver implements Observer<ResponseContext> {
    public final DynamicPublishPresenter presenter;

    public PublishResultObserver(DynamicPublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(ResponseContext response) {
        // Success needs both resultCode 1 and a DynamicBean result; a success code with any other
        // object is treated as a failure.
        if (response.resultCode == 1 && response.resultObj instanceof DynamicBean) {
            Message message = Message.obtain();
            message.what = 5;
            message.obj = response.resultObj;
            presenter.handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.what = 6;
            Object resultObj = response.resultObj;
            String errorMsg;
            // 状态码为 400 时取 details 中的第一条作为错误提示
            if (resultObj instanceof String) {
                // Example: {"status":400,"details":["Too long"]} yields "Too long". Any other
                // status, empty details, non-JSON text or a non-String result yields an empty
                // string, which the handler replaces with its generic failure text.
                try {
                    JSONObject object = new JSONObject((String) resultObj);
                    if (object.optInt("status") == 400) {
                        JSONArray details = object.optJSONArray("details");
                        if (details != null && details.length() > 0) {
                            errorMsg = details.optString(0);
                        } else {
                            errorMsg = "";
                        }
                    } else {
                        errorMsg = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorMsg = "";
                }
            } else {
                errorMsg = "";
            }
            message.obj = errorMsg;
            presenter.handler.sendMessage(message);
        }
    }
}
