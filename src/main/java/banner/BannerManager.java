/*
 * Keeps the banner data and feature video list in memory and locates their cache files.
 * getInstance creates the single instance lazily. Its constructor hands a BannerLoadTask to
 * ThreadPools.execute2, so bannerData stays null and videoList empty until that task fills them.
 * The path methods place the three caches in one storage directory, and parseFeatureTags turns a
 * tag response into a filtered RecordList.
 */
package banner;

import android.text.TextUtils;

import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.torrovex.tasksystem.banner.BannerData;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.homepage.model.HomeItemInfo;
import app.logging.ThreadPools;
import app.net.request.RecordList;
import app.storage2.StorageHelper;

/**
 * feature tag 数据
 * feature video 数据
 * 存储至本地
 */
public class BannerManager {

    public BannerData bannerData = null;
    /**
     * Refilled in place by the load task while it holds this object's lock.
     */
    public ArrayList<VideoDataInfo> videoList = new ArrayList();

    public BannerManager() {
        ThreadPools.execute2(new BannerLoadTask(this));
    }

    public static BannerManager instance;

    /**
     * The second null check inside the lock stops two callers that both passed the first check
     * from creating two managers and starting two load tasks.
     */
    public static BannerManager getInstance() {
        if (instance == null) {
            synchronized ("BannerManager") {
                if (instance == null) {
                    instance = new BannerManager();
                }
            }
        }
        return instance;
    }

    public String getBannerFilePath() {
        // All three paths share this storage directory and differ only in file name; each is null
        // when getStorageDir gives null.
        File file = StorageHelper.getStorageDir("", true, false);
        if (file != null) {
            return file.getAbsolutePath() +
                    File.separatorChar + "banner_data";
        }
        return null;
    }

    public final String getFeatureTagFilePath() {
        File file = StorageHelper.getStorageDir("", true, false);
        if (file != null) {
            return file.getAbsolutePath() +
                    File.separatorChar + "feature_tag_data";
        }
        return null;
    }

    public static String getFeatureFilePath(BannerManager bannerManager) {
        File file2 = StorageHelper.getStorageDir("", true, false);
        if (file2 != null) {
            return file2.getAbsolutePath() +
                    File.separatorChar + "feature_video_data";
        }
        return null;
    }

    public final RecordList parseFeatureTags(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject responseJO = new JSONObject(content);
            // Empty content, a status other than 200 or a JSONException yields null; a 200
            // response with a missing or empty data array yields an empty RecordList.
            if (responseJO.optInt("status") == 200) {
                RecordList recordList = new RecordList();
                JSONArray dataJA = responseJO.optJSONArray("data");
                if (dataJA != null && dataJA.length() > 0) {
                    for (int i = 0; i < dataJA.length(); i++) {
                        // getJSONObject throws JSONException for a non-object element, which
                        // abandons the whole list and returns null.
                        JSONObject itemJO = dataJA.getJSONObject(i);
                        if (itemJO != null) {
                            HomeItemInfo item = new HomeItemInfo();
                            item.sort = itemJO.optInt("type");
                            item.name = itemJO.optString("name");
                            itemJO.optString("area");
                            item.icon = itemJO.optString("icon");
                            itemJO.optString("navigation_id");

                            boolean showIt;
                            // The main app keeps types 2, 3, 4, 5, 6, 7 and 12, while other builds
                            // also drop type 3. For example, a type 3 tag is listed only in the
                            // main app, and a type 8 tag in neither.
                            if (CommonsSDK.isMainApp()) {
                                showIt = item.sort == 2 || item.sort == 3 || item.sort == 4 || item.sort == 5 || item.sort == 6 || item.sort == 7 || item.sort == 12;
                            } else {
                                showIt = item.sort == 2 || item.sort == 4 || item.sort == 5 || item.sort == 6 || item.sort == 7 || item.sort == 12;
                            }

                            if (showIt) {
                                recordList.items.add(item);
                            }
                        }
                    }
                }

                return recordList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
