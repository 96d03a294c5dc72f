/*
 * Fetches one page of new users for a vid and parses it into a SayhiRespone. The POST carries vid,
 * page and pagesize. A 200 reply's data object yields the say-hi list from infolist, the new users
 * from regusers, the two invite counts, rank and its URL, the intro URL, a next-page flag and an
 * isCall flag. Any other status, empty content or unparsable JSON gives 2.
 */
package app.sayhi2;

import android.text.TextUtils;

import app.api.ResultCallback;

import app.params.ParamEncoder;

import com.app.live.activity.sayhi.bean.NewUserInfo;
import com.app.live.activity.sayhi.bean.SayhiInfo;
import com.app.live.activity.sayhi.bean.SayhiRespone;
import com.app.live.activity.sayhi.bean.SayhiTypeInfo;
import com.app.user.account.SessionManager;

import app.global.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  : 获取新用户列表
 */
public class NewUserListRequest extends SessionManager.SessionHttpMsg {
    public String vid;
    public int page;
    public int pageSize;
    public NewUserListRequest(String vid, int page, int pageSize, ResultCallback callback) {
        super(false);
        this.vid = vid;
        this.page = page;
        this.pageSize = pageSize;
        this.setNeedCheckStatus(false);
        this.setCallback(callback);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/Contribution/getNewUserList");
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", vid);
        map.put("page", String.valueOf(page));
        map.put("pagesize", String.valueOf(pageSize));
        return ParamEncoder.encode(map);
    }

    @Override
    public int onRawResultContent(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return 2;
        }
        try {
            JSONObject jsonObject = new JSONObject(rawResult);
            int status = jsonObject.optInt("status");
            // Status is checked before data is read, so no result object is set on failure.
            if (status != 200) return 2;
            JSONObject data = jsonObject.optJSONObject("data");
            String infolist = data.optString("infolist");
            String regusers = data.optString("regusers");

            // infolist and regusers arrive as JSON text and are parsed by each bean class's own
            // parser.
            List<SayhiInfo> sayhiInfolist = SayhiInfo.parseSayhiContent(infolist);
            List<NewUserInfo> newUserInfoList = NewUserInfo.parseSayhiContent(regusers);
            SayhiRespone sayhiRespone = new SayhiRespone();

            sayhiRespone.setInfolist(sayhiInfolist);
            sayhiRespone.setRegusers(newUserInfoList);

            SayhiTypeInfo sayhiTypeInfo = new SayhiTypeInfo();
            sayhiTypeInfo.setReguser_invited_count(data.optInt("reguser_invited_count"));
            sayhiTypeInfo.setArea_reguser_invite_count(data.optInt("area_reguser_invite_count"));

            sayhiRespone.setSayhiTypeInfo(sayhiTypeInfo);
            sayhiRespone.setRank(data.optString("rank"));
            sayhiRespone.setRankUrl(data.optString("rankUrl"));
            sayhiRespone.setIntroUrl(data.optString("introUrl"));
            // Only the exact string "1" means another page exists; "0", a missing key or any other
            // value marks this as the last page.
            sayhiRespone.setNextpage(TextUtils.equals( data.optString("nextpage"),"1"));
            // isCall defaults to 0 when absent, so the flag is true only for the value 1.
            int isCall = data.optInt("isCall", 0);
            sayhiRespone.isCall = isCall == 1;
            // The result object is set only on this full success path, after all fields are
            // filled.
            setResultObject(sayhiRespone);
            return 1;
        } catch (JSONException e) {
            return 2;
        }
    }
}
