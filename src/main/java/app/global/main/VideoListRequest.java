/*
 * Builds the signed POST request for /GlobalMain/getVideoList with a fixed page size of 30. Any
 * reply body that parses as JSON is stored as the result.
 */
package app.global.main;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;
import app.params.ParamEncoder;
import app.params.ParamUtils;

import com.app.LiveMeCommonFlavor;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListRequest extends SessionManager.SessionHttpMsg {
    public int currentNum;
    public String countryCode;
    public int originalPage;
    public int pageIndex;
    public int supplement;

    /**
     * An empty country code falls back to the current account's; unlike GlobalListRequest there is
     * no gender field and no setSenorsReport call.
     */
    public VideoListRequest(int pageIndex, String countryCode, int currentNum, int supplement, int originalPage, ResultCallback callback){
        super(true);
        this.pageIndex=pageIndex;
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
        }

        this.countryCode = countryCode;


        this.currentNum=currentNum;
        this.supplement=supplement;
        this.originalPage=originalPage;
        this.setCallback(callback);
        this.addSignature();
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/GlobalMain/getVideoList");
    }

    @Override
    public int onRawResultContent(String url) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(url);
                setResultObject(jSONObject);
                return 1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        return null;
    }

    @Override
    public String getPostTextParam() {
        // The map starts with page_size 30 from StringUtils.newParams; page_index is added through
        // ParamUtils.
        HashMap map = StringUtils.newParams("page_size","30");
        ParamUtils.putKeyValueInt(new StringBuilder(), this.pageIndex,"",map,"page_index");
        map.put("country_code",this.countryCode);
        map.put("current_num",String.valueOf(this.currentNum));
        // supplement and original_page are always sent, negative values included.
        map.put("supplement",String.valueOf(this.supplement));
        map.put("original_page",String.valueOf(this.originalPage));
        map.put("bf_pid","8");
        map.put("bf_posid","8011");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid","8003");
        return ParamEncoder.encode(map);
    }
}
