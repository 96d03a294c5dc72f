package app.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.menu.ItemInfo;
import app.params.ParamEncoder;
import com.app.user.account.SessionManager.SessionHttpMsg;

/**
 * One page of the user's footprints (the users whose pages the user visited): the callback hears
 * 1 with the page's rows as ItemInfo, filled as MyFootprintsAdapter reads them (key the uid, name
 * the avatar, url the gender, title the nickname, size the visit time in seconds, timestamp the level, type the
 * verified type, pinned the NFT avatar mark, level 1 when followed).
 */
public class FootprintsRequest extends SessionHttpMsg {
    public final int page;
    public final int pageSize;

    public FootprintsRequest(ResultCallback callback, int page, int pageSize) {
        super(true);
        this.page = page;
        this.pageSize = pageSize;
        addSignature();
        setCallback(callback);
        build();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/user/footprints");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.optInt("status") != 200) {
                return 2;
            }
            JSONObject data = jsonObject.optJSONObject("data");
            JSONArray list = data != null ? data.optJSONArray("list") : null;
            List<ItemInfo> items = new ArrayList<ItemInfo>();
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    JSONObject user = list.optJSONObject(i);
                    if (user == null) {
                        continue;
                    }
                    ItemInfo item = new ItemInfo();
                    item.key = user.optString("uid");
                    item.name = user.optString("face");
                    item.url = user.optString("sex");
                    item.title = user.optString("nickname");
                    item.size = user.optLong("time");
                    item.timestamp = user.optInt("level");
                    item.type = user.optInt("is_verified");
                    item.pinned = user.optInt("is_nft") == 1;
                    item.level = user.optInt("is_follow");
                    items.add(item);
                }
            }
            setResultObject(items);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 2;
    }
}
