/*
 * Turns a JSON video page into an ItemList through VideoLoadState.parseVideoPage, using the data
 * object and the rid string. It then posts onRoomInfo with that list to the state's handler.
 * Non-JSONObject data and a null handler drop the result.
 */
package app.video.list;

import android.os.Handler;

import app.api.ResultCallback;
import app.model2.ItemList;

import org.json.JSONObject;

public class VideoListResultListener implements ResultCallback {
    public final VideoLoadState state;

    public VideoListResultListener(VideoLoadState state) {
        this.state = state;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        if (data instanceof JSONObject) {
            JSONObject json = (JSONObject) data;
            final ItemList list = VideoLoadState.parseVideoPage(this.state, json.optJSONObject("data"), json.optString("rid"));

            Handler handler = this.state.handler;
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        state.callback.onRoomInfo(list);
                    }
                });
            }
        }
    }
}
