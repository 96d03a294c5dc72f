/*
 * Builds a signed POST request for an anchor's wish list in one video and parses the reply into
 * WishBean objects. The constructor stores the anchor and video ids, which getPostTextParam
 * encodes together with the current user's id; no GET parameters are sent. onRawResultContent
 * turns the JSON reply into a filtered list handed to setResultObject and returns 1, or returns 2
 * for empty input, a status other than 200, a missing data object or a JSON error.
 */
package app.live.request2;

import android.text.TextUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;
import com.torrovex.video.chat.presenter.wishlist.bean.WishBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.params.ParamEncoder;
import app.global.StringUtils;

public class WishlistRequest extends SessionManager.SessionHttpMsg {

    public WishlistRequest(String anchorId, String videoId) {
        super(true);
        addSignature();
        this.anchorId = anchorId;
        this.videoId = videoId;
    }

    public String anchorId;
    public String videoId;

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/finan/gift/wish/Wishlist");
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> param = new HashMap<>();
        param.put("uid", AccountManager2.INSTANCE.getUserId());
        param.put("anchor_id", anchorId);
        param.put("vid", videoId);
        String str = ParamEncoder.encode(param);
        return str;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public int onRawResultContent(String data) {
        if (TextUtils.isEmpty(data)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            int status = jsonObject.optInt("status");
            if (status == 200) {
                JSONObject dataObj = jsonObject.optJSONObject("data");
                if (dataObj == null) {
                    return 2;
                }
                // getJSONArray throws when "list" is absent or not an array, so that case ends in
                // the catch below and the method returns 2.
                JSONArray array = dataObj.getJSONArray("list");
                ArrayList<WishBean> results = new ArrayList<>();
                int size = array.length();
                for (int i=0;i<size;i++) {
                    JSONObject object = array.getJSONObject(i);
                    WishBean bean = WishBean.fromJson(object);
                    // Entries that fromJson turns into null are skipped.
                    if (bean != null) {
                        // Beans without gift aliases are kept for every app; beans with aliases
                        // are kept only if that list holds the current app name.
                        if (bean.giftAliases == null || bean.giftAliases.size() <= 0) {
                            results.add(bean);
                        } else if (bean.giftAliases.contains(LiveMeCommonFlavor.getAppName())) {
                            results.add(bean);
                        }
                    }
                }
                setResultObject(results);
                return 1;
            }
        } catch (JSONException e) {
            e.toString();
        }

        return 2;
    }
}
