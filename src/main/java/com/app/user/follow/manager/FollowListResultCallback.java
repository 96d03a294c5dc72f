/*
 * Callback for the follow-list request that turns the JSON reply into a type "1" item, with one
 * rank 1 row per deduplicated video, each tagged with the reply's rid. When more pages remain, the
 * item is posted to the manager's main handler wrapped in d_2 with kind 26. Otherwise, including
 * when parsing fails, requestFollowData fetches the talent and recommend sections, with this item
 * as the pending list.
 */
package com.app.user.follow.manager;

import android.text.TextUtils;

import androidx.browser.trusted.d_2;

import app.callback.CancelableCallback;

import app.counter.VideoEntry;

import com.app.live.activity.VideoDataInfo;
import com.app.user.VideoListDownloader;

import app.follow.FollowItemData;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowListResultCallback implements CancelableCallback {

    public final FollowDataManager manager;

    public FollowListResultCallback(FollowDataManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int result, Object obj) {
        String response = null;
        // Only result 1 with a JSONObject is re-serialized; anything else passes null, which
        // parseData turns into null data.
        if (result == 1 && obj instanceof JSONObject) {
            response = ((JSONObject) obj).toString();
        }
        FollowItemData data = parseData(response);
        if (data != null && data.hasMore) {
            manager.mainHandler.post(new d_2(this, data, 26));
        } else {
            manager.requestFollowData(true, data);
        }
    }

    @Override
    public void onCancel(JSONObject responseHeaders) {
        // Cancel runs the failure path with code 5, so the talent and recommend fetch still
        // starts, with null pending data.
        onResult(5, null);
    }

    private FollowItemData parseData(String listResult) {
        FollowItemData data = null;
        try {
            JSONObject jo = new JSONObject(listResult);
            if (jo.optInt("status") == 200) {
                jo = jo.getJSONObject("data");
                FollowItemData parsed = new FollowItemData();
                parsed.type = "1";
                String rid = jo.optString("rid");
                String nextPage = jo.optString("next_page");
                // Any next_page other than exactly "0", including the empty string optString gives
                // for a missing key, means more pages.
                if (nextPage != null) {
                    parsed.hasMore = !TextUtils.equals("0", nextPage);
                } else {
                    parsed.hasMore = false;
                }
                JSONArray videoArray = jo.optJSONArray("video_info");
                if (videoArray != null && videoArray.length() > 0) {
                    // Duplicates are dropped before rows are built, and getJSONObject throws on a
                    // non-object entry, which the catch turns into null for the whole reply.
                    videoArray = VideoListDownloader.dedupeVideoArray(videoArray);
                    for (int i = 0; i < videoArray.length(); i++) {
                        VideoDataInfo info = VideoDataInfo.fromJson(videoArray.getJSONObject(i));
                        if (info != null) {
                            info.remark = rid;
                            VideoEntry video = new VideoEntry();
                            video.rank = 1;
                            video.videos.add(info);
                            parsed.items.add(video);
                        }
                    }
                }
                // Assigned only after every entry is processed, so a throw midway returns null
                // rather than a partial item.
                data = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
