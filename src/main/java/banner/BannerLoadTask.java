/*
 * Loads the cached banner, feature tag and feature video files back into a BannerManager when run.
 * Each file is read only when it exists; banner JSON goes to BannerData.parse, tag JSON to the
 * manager's parseFeatureTags, and video JSON is unpacked here into VideoDataInfo objects. A
 * failure while parsing the video file is printed and leaves the manager's earlier list in place.
 */
package banner;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.torrovex.tasksystem.banner.BannerData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.helper.AppHelper;

/**
 * 初始化 banner 缓存数据
 */
public class BannerLoadTask implements Runnable {

    /**
     * The manager whose fields this task fills; BannerManager's constructor creates the task with
     * itself.
     */
    public final BannerManager manager;

    public BannerLoadTask(BannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // banner数据
        if (AppHelper.isFileExists(manager.getBannerFilePath())) {
            String json = AppHelper.readFileToString(manager.getBannerFilePath());
            manager.bannerData = BannerData.parse(json);
        }

        // feature tags
        if (AppHelper.isFileExists(manager.getFeatureTagFilePath())) {
            String json = AppHelper.readFileToString(manager.getFeatureTagFilePath());
            if (!TextUtils.isEmpty(json)) {
                manager.parseFeatureTags(json);
            }
        }

        // feature data
        if (AppHelper.isFileExists(BannerManager.getFeatureFilePath(manager))) {
            String json = AppHelper.readFileToString(BannerManager.getFeatureFilePath(manager));
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject responseJO = new JSONObject(json);
                    // Only a response with status 200 and a non-empty data.video_info array
                    // replaces the list; an empty array keeps whatever videoList already holds.
                    if (responseJO.optInt("status") == 200) {
                        JSONObject dataJO = responseJO.optJSONObject("data");
                        if (dataJO != null) {
                            JSONArray videoJA = dataJO.optJSONArray("video_info");
                            if (videoJA != null) {
                                int length = videoJA.length();
                                if (length > 0) {
                                    // The list is built before taking the lock, so the lock is
                                    // held only for the swap.
                                    ArrayList<VideoDataInfo> list = new ArrayList<>();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject itemJO = videoJA.optJSONObject(i);
                                        if (itemJO != null) {
                                            list.add(VideoDataInfo.fromJson(itemJO));
                                        }
                                    }
                                    // Clearing and refilling under the manager's lock lets code
                                    // that also locks on the manager see either the old list or
                                    // the complete new one; a null videoList is replaced first.
                                    synchronized (manager) {
                                        if (manager.videoList == null) {
                                            manager.videoList = new ArrayList<>();
                                        }
                                        manager.videoList.clear();
                                        manager.videoList.addAll(list);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
