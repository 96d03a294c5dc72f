/*
 * Builds a session GET request for the country list, sending the current account's country code.
 * It parses the JSON reply into a list of CountryBo records. The constructor sets the callback and
 * batching and then calls build(). The overridden getters supply the query, an empty body and the
 * path. onRawResultContent returns 1 with the list set as the result. It returns 2 when the status
 * is not 200 or the JSON cannot be parsed.
 */
package app.country.request;

import app.api.ResultCallback;
import app.global.CountryCodes;
import app.global.StringUtils;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.account.SessionManager.SessionHttpMsg;
import com.app.user.global.presenter.bo.CountryBo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryListRequest extends SessionHttpMsg {
    public ResultCallback callback;

    public CountryListRequest(ResultCallback callback) {
        super(true);
        setCallback(callback);
        // The callback is kept twice, through setCallback and in this public field.
        this.callback = callback;
        setCanBatch(true);
        // build() runs last, after the callback and batching flag are in place.
        build();
    }


    @Override
    public Map<String, String> getGetTextParam() {
        Map<String, String> paramMap = new HashMap<>();
        // The current account is read on each call and its countryCode is sent as it stands.
        AccountInfo mCurrentAccountInfo = AccountManager2.INSTANCE.getCurrentAccount();
        paramMap.put("countryCode", mCurrentAccountInfo.countryCode);
        return paramMap;
    }

    @Override
    public String getPostTextParam() {

        // No POST body; all input travels in the GET parameters.
        return null;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/CountryLive/getCountryList");
    }

    @Override
    public int onRawResultContent(String obj) {
        try {
            ArrayList<CountryBo> list = new ArrayList<CountryBo>();
            JSONObject jsonObject = new JSONObject(obj);
            // getInt throws JSONException when status is missing, which lands in the catch and
            // returns 2.
            int status = jsonObject.getInt("status");
            if (status == 200) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    CountryBo data = new CountryBo();

                    JSONObject tmp = array.getJSONObject(i);
                    // The opt getters turn a missing key into an empty string, 0 or NaN rather
                    // than aborting the whole list.
                    data.countryName = tmp.optString("countryName");
                    data.countryCode = tmp.optString("countryCode");
                    data.countryNum = tmp.optInt("countryNum");
                    // The flag URL is derived from the parsed country code, not read from the
                    // reply.
                    data.flagUrl = CountryCodes.getCountryFlagUrl(data.countryCode);
                    data.latitude = tmp.optDouble("countryLat");
                    data.longitude = tmp.optDouble("countryLnt");

                    list.add(data);
                }
                setResultObject(list);
            } else {
                // A non-200 status sets a null result and reports failure with 2.
                setResultObject(null);
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
        return 1;
    }
}
