/*
 * Handles the reply to the recent-video request sent by InvokeCommon. It caches any parsed video
 * entries in HomePageDataMgr under the key "84". It then always hands control back to the main
 * thread to clear the loading dialog.
 */
package com.app.apollo.ext.invoke;

import app.callback.CancelableCallback;

import com.app.apollo.executor.MainThreadExecutor;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomCallback implements CancelableCallback {
    public final BaseActivity activity;

    public LiveRoomCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(JSONObject jsonObject) {
        // Dismissal is routed through MainThreadExecutor, the same way onResult does it.
        MainThreadExecutor.run(() -> activity.dismissLoadingDialog());
    }

    @Override
    public void onResult(int i, Object obj) {
        // Only code 1 with a JSONObject is parsed; other codes go straight to the dismissal below.
        // Entries that fromJson turns into null are dropped, and a JSONException discards the
        // whole list.
        if (i == 1 && (obj instanceof JSONObject)) {
            try {
                int index;
                JSONArray jsonArray = ((JSONObject) ((JSONObject) obj).get("data")).getJSONArray("video_info");
                ArrayList<VideoDataInfo> list = new ArrayList<>();
                for (index = 0; index < jsonArray.length(); index++) {
                    JSONObject item = jsonArray.getJSONObject(index);
                    VideoDataInfo info = VideoDataInfo.fromJson(item);
                    if (info != null) {
                        list.add(info);
                    }
                }
                HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfos(String.valueOf(84), list);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after success, failure or a parse error alike, so the dialog shown by toLiveRomm is
        // dismissed in every case.
        MainThreadExecutor.run(new ActivityRunnable(activity, null ));
    }

    /**
     * Dismisses the dialog first; the player opens only for non-null info, with 84 passed as the
     * last argument.
     */
    public static void openPlayer(BaseActivity baseActivity, VideoDataInfo videoDataInfo) {
        baseActivity.dismissLoadingDialog();
        if (videoDataInfo != null) {
            LiveVideoPlayerFragment.startLive(baseActivity, videoDataInfo, null, null, 84);
        }
    }
}
