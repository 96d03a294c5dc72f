/*
 * Builds the signed POST request for the /GlobalMain/getLists page. The reply is accepted only
 * when its JSON status is 200, and the parsed object is then stored as the result.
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

public class GlobalListRequest extends SessionManager.SessionHttpMsg {
    public int currentNum;
    public String countryCode;
    public int originalPage;
    public int pageIndex;
    public int pageSize;
    public int supplement;
    public int gender;


    /**
     * An empty country code falls back to the current account's; page size is fixed at 30.
     */
    public GlobalListRequest(int pageIndex, String countryCode,int currentNum,int supplement,int originalPage,int gender, ResultCallback callback){
        super(true);
        this.pageIndex=pageIndex;
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = AccountManager2.INSTANCE.getCurrentAccount().countryCode;
        }
        this.countryCode = countryCode;
        this.pageSize=30;
        this.currentNum=currentNum;
        this.supplement=supplement;
        this.originalPage=originalPage;
        this.gender=gender;
        this.setCallback(callback);
        this.addSignature();
        this.setSenorsReport(true);
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(),"/GlobalMain/getLists");
    }

    @Override
    public int onRawResultContent(String url) {
        if (TextUtils.isEmpty(url)) {
            return 2;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(url);
                if (jSONObject.optInt("status") == 200) {
                    setResultObject(jSONObject);
                    return 1;
                }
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
        HashMap map = new HashMap();
        // page_size and page_index go into the map through ParamUtils; the other fields are put as
        // strings.
        StringBuilder builder = ParamUtils.appendKeyValueInt(new StringBuilder(), this.pageSize,"",map,"page_size");
        ParamUtils.putKeyValueInt(builder, this.pageIndex,"",map,"page_index");
        map.put("country_code",this.countryCode);
        map.put("current_num",String.valueOf(this.currentNum));
        // A negative supplement leaves the key out, so -1 is not sent while 0 is; originalPage
        // below follows the same rule.
        if(this.supplement >= 0){
            map.put("supplement",String.valueOf(this.supplement));
        }
        if(this.originalPage >= 0){
            map.put("original_page",String.valueOf(this.originalPage));
        }
        map.put("bf_pid","8");
        map.put("bf_posid","8011");
        map.put("pid", LiveMeCommonFlavor.getPackageName());
        map.put("posid","8003");
        // Gender is always sent, unlike the two optional keys above.
        map.put("gender",String.valueOf(this.gender));
        return ParamEncoder.encode(map);
    }
}
