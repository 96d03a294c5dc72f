/*
 * Asks /Upload/getuploadurllist for one upload URL pair per requested file type. The constructor
 * joins the types into a comma-separated string and records how many there are. getPostTextParam
 * posts that string as filetype. onRawResultContent returns the list of UploadUrlEntry only when
 * the reply holds exactly that many entries.
 */
package app.feed.request2;

import android.text.TextUtils;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUrlListRequest extends SessionManager.SessionHttpMsg {
    public StringBuilder filetypes = new StringBuilder();
    /**
     * The number of requested types; the reply's urllist must have exactly this length.
     */
    public int count = 0;

    public UploadUrlListRequest(List<String> filetypes) {
        super(true);
        addSignature();
        count = filetypes.size();
        // Commas go only between items, so ["jpg","mp4"] gives "jpg,mp4" with count 2, and an
        // empty list gives "" with count 0.
        for (int i = 0; i < filetypes.size(); i++) {
            this.filetypes.append(filetypes.get(i));
            if (i != filetypes.size() - 1) {
                this.filetypes.append(",");
            }
        }
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.buildUrl(new StringBuilder(), "/Upload/getuploadurllist");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> params = new HashMap<>();
        params.put("filetype", filetypes.toString());
        return ParamEncoder.encode(params);
    }

    @Override
    public int onRawResultContent(String rawContent) {
        if (TextUtils.isEmpty(rawContent)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawContent);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                JSONObject dataObject = jsonObject.optJSONObject("data");
                if (dataObject == null) {
                    return 2;
                }
                JSONArray urlArray = dataObject.optJSONArray("urllist");
                // A missing urllist, or one whose length differs from count, makes the request
                // fail with 2. For example, 1 entry for 2 requested types fails.
                if (urlArray != null && urlArray.length() == count) {
                    List<UploadUrlEntry> result = new ArrayList<>();
                    for (int i = 0; i < urlArray.length(); i++) {
                        UploadUrlEntry entry = new UploadUrlEntry();
                        entry.putUrl = urlArray.optJSONObject(i).optString("puturl");
                        entry.cdnUrl = urlArray.optJSONObject(i).optString("cdnurl");
                        result.add(entry);
                    }
                    this.setResultObject(result);
                    return 1;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }

}
