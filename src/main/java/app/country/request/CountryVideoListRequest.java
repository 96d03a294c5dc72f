/*
 * Requests one page of country-grouped live videos and parses the reply into a VideoListResult.
 * The query carries the page index, a fixed page size of 10, the package name and a fixed position
 * id. It adds spi only when spiType is 1. onRawResultContent stores the reply's rid before calling
 * parseCountryVideos for each country, because that method copies rid into every video's remark.
 * Countries whose video list is absent or empty are dropped.
 */
package app.country.request;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.CountryCodes;
import app.global.StringUtils;
import app.user.callbacks.UiHelper;
import app.user.model.LiveCountryData;
import com.app.LiveMeCommonFlavor;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.app.user.global.presenter.bo.CountryBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryVideoListRequest extends SessionHttpMsg {
    public int pageIndex;
    /**
     * Starts empty and is overwritten by each parsed reply. parseCountryVideos reads it, so it
     * must be set before that method runs.
     */
    public String rid = "";
    public int spiType;

    public CountryVideoListRequest(int pageIndex, ResultCallback callback, int spiType) {
        super(true);
        this.pageIndex = pageIndex;
        this.spiType = spiType;
        setCallback(callback);
        setCanBatch(true);
        build();
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> map = new HashMap<>();
        // page_index is the only computed parameter; the others are fixed strings or the package
        // name.
        UiHelper.appendIntToMap(new StringBuilder(), pageIndex, "", map, "page_index");
        map.put("page_size", "10");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid", "8008");
        // Only spiType 1 adds spi; any other value leaves it out.
        if (spiType == 1) {
            map.put("spi", "015");
        }
        return map;
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/CountryLive/getCountryVideoThree");
    }

    @Override
    public int onRawResultContent(String obj) {
        try {
            // A null or empty body fails with 2 before any parsing.
            if (TextUtils.isEmpty(obj)) {
                return 2;
            }
            ArrayList<LiveCountryData> list = new ArrayList<LiveCountryData>();
            JSONObject jsonObject = new JSONObject(obj);
            // getJSONObject and getJSONArray throw if data or video_info is missing, which turns
            // the whole reply into failure 2. Fields inside each entry use opt getters instead.
            JSONObject data = jsonObject.getJSONObject("data");
            // rid is set here, before the loop, since every parsed video is stamped with it.
            rid = data.optString("rid");
            JSONArray array = data.getJSONArray("video_info");

            for (int i = 0; i < array.length(); i++) {
                LiveCountryData s = parseCountryVideos(array.optJSONObject(i));
                // Example: of 3 countries, one with list missing (videos null) and one with list
                // [], only 1 is kept.
                if (s != null && s.videos != null && s.videos.size() > 0) {
                    list.add(s);
                }
            }

            VideoListResult videoListResult = new VideoListResult();
            videoListResult.list = list;
            // next_page is read from the top level, not from data; a missing value gives 0.
            videoListResult.nextPage = jsonObject.optInt("next_page");

            setResultObject(videoListResult);
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }


    /**
     * Returns null only for a null object. Otherwise videos is null when list is absent and empty
     * when list is [].
     */
    public final LiveCountryData parseCountryVideos(JSONObject object) {
        if(object == null) {
            return null;
        }

        LiveCountryData countryVideos = new LiveCountryData();
        CountryBo data = new CountryBo();
        data.countryName = object.optString("countryName");
        data.countryCode = object.optString("countryCode");
        data.countryNum = object.optInt("countryNum");
        data.flagUrl = CountryCodes.getCountryFlagUrl(data.countryCode);
        data.latitude = object.optDouble("countryLat");
        data.longitude = object.optDouble("countryLnt");

        JSONArray array = object.optJSONArray("list");

        ArrayList<VideoDataInfo> videoDataInfos = null;
        if (array != null) {
            videoDataInfos = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                VideoDataInfo videoInfo = VideoDataInfo.fromJson(array.optJSONObject(j));
                // remark on each video is overwritten with the current rid.
                videoInfo.remark = rid;
                videoDataInfos.add(videoInfo);
            }
        }

        countryVideos.country = data;
        countryVideos.videos = videoDataInfos;

        return countryVideos;
    }


    /**
     * Result handed back through setResultObject: the kept countries and the next page value.
     */
    public static class VideoListResult {
        public ArrayList<LiveCountryData> list;
        public int nextPage;
    }
}
