/*
 * Fetches a page of visitor or share message entries from a Statistics endpoint chosen by
 * statisticsType. Each returned record becomes an AccountInfo. page and the current user id travel
 * in the query string, and there is no POST body. The constructor sets the fields and the
 * callback, then calls build without addSignature.
 */
package app.group.request;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsMsgListRequest extends SessionManager.SessionHttpMsg {
    public int statisticsType;
    public int page;

    public StatisticsMsgListRequest(int statisticsType, int page, ResultCallback resultCallback) {
        super(false);
        this.statisticsType = statisticsType;
        this.page = page;
        setCallback(resultCallback);
        build();
    }

    @Override
    public String getPostTextParam() {
        return null;
    }

    @Override
    public String getBaseUrl() {
        String url = StringUtils.appendWithKey(new StringBuilder(), "/Statistics/");
        int type = this.statisticsType;
        if (type == 1) {
            url = CommonUtils2.concatTwoStrings(url, "getvisitormsglist");
        } else if (type == 2) {
            url = CommonUtils2.concatTwoStrings(url, "getsharemsglist");
        } else {
            throw new IllegalArgumentException("bad type");
        }
        return url;
    }

    @Override
    public Map<String, String> getGetTextParam() {
        HashMap<String, String> hashMap = new HashMap<>();
        // page goes through UiHelper.appendIntToMap with a fresh builder and the query map.
        UiHelper.appendIntToMap(new StringBuilder(), this.page, "", hashMap, "page");
        hashMap.put("tuid", AccountManager2.INSTANCE.getUserId());
        return hashMap;
    }

    @Override
    public int onRawResultContent(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            ArrayList arrayList = new ArrayList();
            JSONArray dataArray = jsonObject.getJSONArray("data");
            if (dataArray != null) {
                int i = 0;
                while (i < dataArray.length()) {
                    JSONObject item = dataArray.getJSONObject(i);
                    AccountInfo accountInfo = new AccountInfo();
                    accountInfo.uid = item.getString("uid");
                    accountInfo.nickname = item.getString("nickname");
                    accountInfo.sex = item.getString("sex");
                    accountInfo.face = item.getString("face");
                    accountInfo.verifiedState = item.getInt("is_verified");
                    accountInfo.level = item.getInt("level");
                    accountInfo.followerCount = item.getInt("follower_count");
                    int relation = item.getInt("relation");
                    // muted is true only for relation 50001 or 50008; for example, 50002 gives
                    // false.
                    accountInfo.muted = relation == 50001 || relation == 50008;
                    accountInfo.nftFlag = item.optInt("is_nft");
                    arrayList.add(accountInfo);
                    i++;
                }
            }
            setResultObject(arrayList);
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }
}
