/*
 * Handles the response to a video list request. On result code 1 it parses data.video_info into
 * VideoDataInfo entries and stores them with HomePageDataMgr under key 84. It then dismisses the
 * activity's loading dialog on the main thread and opens the first parsed entry with
 * LiveVideoPlayerFragment. Cancellation, or any other result, only dismisses the dialog.
 */
package app.jsbridge;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import app.callback.CancelableCallback;
import app.logging.MainHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListCallback implements CancelableCallback {
    public final BaseActivity activity;

    public VideoListCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(JSONObject jSONObject) {
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onResult(int i, Object obj) {
        VideoDataInfo firstInfo = null;
        if (i == 1 && (obj instanceof JSONObject)) {
            try {
                JSONObject data = (JSONObject) ((JSONObject) obj).get("data");
                JSONArray array = data.getJSONArray("video_info");
                ArrayList<VideoDataInfo> list = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    VideoDataInfo tempInfo = VideoDataInfo.fromJson(array.getJSONObject(j));
                    // Entries that fromJson rejects with null are skipped, and the first accepted
                    // entry is the one opened.
                    if (tempInfo != null) {
                        list.add(tempInfo);
                        if (firstInfo == null) {
                            firstInfo = tempInfo;
                        }
                    }
                }
                HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfos(String.valueOf(84), list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Copied to a final local so that the posted Runnable can capture it.
        final VideoDataInfo dataInfo = firstInfo;
        MainHandler.post2(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingDialog();
                if (dataInfo != null) {
                    LiveVideoPlayerFragment.startLive(activity, dataInfo, null, null, 84);
                }
            }
        });
    }
}
