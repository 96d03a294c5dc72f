/*
 * Posts the user id to "/Everest/v1/search/taglist" and turns the "data" array into a
 * TagListResult. Each entry is a SimpleResult with tag_id in code and tag_name in message. When
 * the list is non-empty, the raw reply is also written to BannerManager's feature-tag file and
 * parsed for feature tags, so the call updates banner state as well as returning tags.
 */
package app.net.request;

import android.text.TextUtils;

import app.api.ResultCallback;

import server.ServerUrl;

import app.homepage.model.SimpleResult;

import app.common.helper.AppHelper;

import banner.BannerManager;

import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.params.ParamEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagListRequest extends SessionManager.SessionHttpMsg {

    public TagListRequest(ResultCallback callback) {
        super(false);
        setCallback(callback);
        setCanBatch(true);
        this.build();
    }

    @Override
    public String getBaseUrl() {
        return ServerUrl.build(new StringBuilder(), "/Everest/v1/search/taglist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> body = new HashMap<String, String>();
        body.put("tuid", AccountManager2.INSTANCE.getUserId());
        return ParamEncoder.encode(body);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if(TextUtils.isEmpty(rawContent)) {
            return 2;
        }

        try {
            JSONObject json = new JSONObject(rawContent);
            int status = json.optInt("status");
            if (status != 200) {
                return 2;
            }

            TagListResult result = new TagListResult();
            JSONArray jsonArray = json.optJSONArray("data");
            // An empty or missing array still succeeds, with an empty tags list and no file write.
            if(jsonArray != null && jsonArray.length() > 0) {
                for(int i=0; i<jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if(obj != null) {
                        SimpleResult tag = new SimpleResult();
                        // A missing tag_id becomes 0 and a missing tag_name becomes "", so such
                        // entries are kept rather than dropped.
                        tag.code = obj.optInt("tag_id");
                        tag.message = obj.optString("tag_name");
                        result.tags.add(tag);
                    }
                }
                BannerManager bm = BannerManager.getInstance();
                // The whole reply is written first and then parsed, so the file holds the same
                // text that parseFeatureTags reads.
                AppHelper.writeStringToFile(rawContent, bm.getFeatureTagFilePath());
                if(!TextUtils.isEmpty(rawContent)){
                    bm.parseFeatureTags(rawContent);
                }
            }
            setResultObject(result);
            return 1;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

    /**
     * Holds the tags in reply order. The list starts empty and is never null.
     */
    public static class TagListResult {
        public ArrayList<SimpleResult> tags = new ArrayList<SimpleResult>();
    }
}
