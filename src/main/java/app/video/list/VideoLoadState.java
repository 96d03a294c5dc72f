/*
 * Shared state for a pair of list loads: the handler that result listeners post to, the listener
 * they report to, and per-load completion flags checked by allLoaded. parseVideoPage turns one
 * server page into an ItemList.
 */
package app.video.list;

import android.os.Handler;

import app.counter.VideoEntry;
import app.listener.ResultListener;
import app.model2.ItemList;

import com.app.live.activity.VideoDataInfo;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoLoadState {
    public Handler handler;
    /**
     * Slot 0 is set by kind-0 LoadResultTask runs and slot 1 by kind-1 runs.
     */
    public boolean[] loaded = new boolean[2];
    public ResultListener callback;

    public VideoLoadState(Handler handler, ResultListener callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Each video_info element becomes its own VideoEntry with rank 1, holding one VideoDataInfo
     * tagged with src. For example, three elements and next_page 2 give three entries and count 2.
     * A null object or a missing array returns the fresh ItemList with items and count left as
     * constructed.
     */
    public static ItemList parseVideoPage(VideoLoadState state, JSONObject jsonObject, String src) {
        Objects.requireNonNull(state);
        ItemList list = new ItemList(6);
        if (jsonObject != null) {
            JSONArray dataArray = jsonObject.optJSONArray("video_info");
            int count = jsonObject.optInt("next_page");
            if (dataArray != null) {
                ArrayList<VideoEntry> entries = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    VideoEntry entry = new VideoEntry();
                    entry.rank = 1;
                    VideoDataInfo info = VideoDataInfo.fromJson(dataArray.optJSONObject(i));
                    info.remark = src;
                    entry.videos.add(info);
                    entries.add(entry);
                }
                list.items = entries;
                list.count = count;
            }
        }
        return list;
    }

    /**
     * True only when every slot is set, so one unfinished load keeps it false.
     */
    public final boolean allLoaded() {
        for (int i = 0; i < this.loaded.length; i++) {
            boolean b = this.loaded[i];
            if (!this.loaded[i]) {
                return false;
            }
        }
        return true;
    }
}
