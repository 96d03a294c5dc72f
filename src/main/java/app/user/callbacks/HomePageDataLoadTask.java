/*
 * Turns a loaded home-page response into entries in the shared HomePageDataMgr store and reports a
 * QueryResult to the data listener as message 101. For type 1 it reads data.video_info, adds each
 * parsed video under the key, prefetches DNS for video sources, advances the key's page position
 * when videos came back and notifies downloader listeners for the key. Any other type sends an
 * empty result. flag marks a head load: it fires onLoadFinished first and clears the key's stored
 * data before adding.
 */
package app.user.callbacks;

import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.ResultDispatchCallback;
import com.app.user.VideoListDownloader;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dns.DnsPrefetcher;
import app.homepage.data.DataListener;

public final class HomePageDataLoadTask implements Runnable {

    public final ResultDispatchCallback fragment;
    public final boolean flag;
    public final DataListener callback;
    public final String key;
    public final Object data;
    public final int type;

    @Override
    public final void run() {
        boolean flag = this.flag;
        DataListener callback = this.callback;
        String key = this.key;
        Object data = this.data;
        int type = this.type;
        // onLoadFinished is called before any parsing, so it fires even when the load later fails.
        if (flag && callback != null) {
            callback.onLoadFinished();
        }
        VideoListDownloader.QueryResult result;
        if (type == 1) {
            result = new VideoListDownloader.QueryResult();
            result.payload = data;
            // resultCode starts at 1. It becomes 2 when data is null or when anything in the
            // parsing throws.
            result.resultCode = type;
            result.fromHead = flag;
            HomePageDataMgr instance = HomePageDataMgr.Holder.INSTANCE;
            instance.getPosition(key);
            if (data != null) {
                try {
                    JSONObject videoInfoJson =
                            (JSONObject) ((JSONObject) data).get("data");
                    JSONArray jsonArray =
                            (JSONArray) videoInfoJson.opt("video_info");

                    // Head loads drop the key's home data, live room data and indexes before
                    // adding, so old entries are not mixed with the new first page.
                    if (flag) {
                        instance.homeData.remove(key);
                        instance.liveRoomData.remove(key);
                        instance.clearIndexes(key);
                    }

                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject itemJson = jsonArray.getJSONObject(index);
                            VideoDataInfo videoInfo = VideoDataInfo.fromJson(itemJson);
                            if (videoInfo != null) {
                                if (videoInfo.isStatusZero()) {
                                    // Each item that passes the status check makes a non-head load
                                    // remove invalid items for the key first. This runs once per
                                    // such item.
                                    if (!flag) {
                                        HomePageDataMgr.Holder.INSTANCE.
                                                removeInvalidItems(key);
                                    }
                                    HomePageDataMgr.Holder.INSTANCE.addInfo
                                            (HomePageDataMgr.DataType.HOME_PAGE, key,
                                                    videoInfo);
                                    // Only items that pass the status check get a DNS prefetch,
                                    // and only when their video source is non-empty.
                                    if (!TextUtils.isEmpty(videoInfo.videoSource)) {
                                        DnsPrefetcher.getInstance().resolveUri(
                                                Uri.parse(videoInfo.videoSource), false);
                                    }
                                } else {
                                    HomePageDataMgr.Holder.INSTANCE.addInfo(HomePageDataMgr.DataType
                                            .HOME_PAGE, key, videoInfo);
                                }
                            }
                        }
                        // Any non-empty array sets both flags, even if every item failed to parse
                        // into a VideoDataInfo.
                        result.hasNextPage = true;
                        result.hasVideos = true;
                    } else {
                        result.hasNextPage = false;
                        result.hasVideos = false;
                    }
                    HomePageDataMgr instance1 = HomePageDataMgr.Holder.INSTANCE;
                    int position = instance1.getPosition(key);
                    // Example: position 3 becomes 4 after a page with videos and stays 3 after an
                    // empty page.
                    instance1.setPosition(key,
                            result.hasVideos ? position + 1 : position);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.resultCode = 2;
                }
            } else {
                result.resultCode = 2;
            }
            // Listeners for the key hear only about pages that set hasVideos.
            if (result.hasVideos) {
                VideoListDownloader.notifyListeners(key);
            }
        } else {
            result = new VideoListDownloader.QueryResult();
            result.fromHead = flag;
            result.payload = null;
        }
        Message message = Message.obtain();
        message.what = 101;
        message.obj = result;
        // With no listener the result is built and then dropped.
        if (callback != null) {
            callback.onDataChanged(message);
        }
    }

    public HomePageDataLoadTask(ResultDispatchCallback fragment, boolean flag, DataListener callback, String key, Object data, int type) {
        this.fragment = fragment;
        this.flag = flag;
        this.callback = callback;
        this.key = key;
        this.data = data;
        this.type = type;
    }
}
