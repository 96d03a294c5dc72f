/*
 * Builds and parses the visitor device-login request to /sns/deviceLogin. The POST body carries
 * the visitor password, a nonce, a fixed "data[from]" value, a timestamp and a sign. The sign
 * sorts seven values, joins them with '|', keys them with HMAC-SHA256 using
 * SessionManager.flavorSecret and MD5-hashes the hex digest. The reply maps to result codes: 1 for
 * status 200 with a token, 5 and 7 for two specific statuses, 2 otherwise. parseStatus reads a
 * status back from the stored result object.
 */
package app.user.login;

import android.text.TextUtils;

import app.params.ParamEncoder;

import app.jsbridge.AppHelper2;
import app.api.ResultCallback;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.global.StringUtils;
import app.ui.toast.Md5Utils;
import app.ui.toast.SignUtils;

import com.app.live.utils.CommonsSDK;
import com.app.user.account.SessionManager;
import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceLoginRequest extends SessionManager.SessionHttpMsg {
    /**
     * Visitor password, sent as "pwd" and included in the sign.
     */
    public String visitorPwd;

    public DeviceLoginRequest(String str, ResultCallback resultCallback) {
        super(true);
        this.visitorPwd = str;
        setCallback(resultCallback);
        setSenorsReport(true);
    }

    /**
     * Recovers a status from a result object: an Integer is returned directly and a JSON string
     * gives its "status". Absent, unparsable, null, empty or other input gives 2. E.g. the stored
     * success reply gives 200.
     */
    public static int parseStatus(Object obj) {
        if (obj instanceof Integer) {
            return ((Integer) obj).intValue();
        }
        if (obj instanceof String) {
            String str = (String) obj;
            if (TextUtils.isEmpty(str)) {
                return 2;
            }
            try {
                return new JSONObject(str).optInt("status", 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 2;
    }

    @Override
    public String getBaseUrl() {
        return StringUtils.appendWithKey(new StringBuilder(), "/sns/deviceLogin");
    }

    @Override
    public String getPostTextParam() {
        String str;
        HashMap hashMap = new HashMap();
        hashMap.put("pwd", this.visitorPwd);
        hashMap.put("transaction_id", SignUtils.buildNonce());
        hashMap.put("data[from]", "301");
        // Seconds since epoch as a string; the same string goes into the sign, so body and sign
        // agree.
        hashMap.put("timestamp", (System.currentTimeMillis() / 1000) + "");
        ArrayList arrayList = new ArrayList();
        arrayList.add(SessionManager.flavorKey);
        arrayList.add(CommonsSDK.getDeviceKey());
        arrayList.add("android");
        arrayList.add((String) hashMap.get("pwd"));
        arrayList.add((String) hashMap.get("timestamp"));
        arrayList.add((String) hashMap.get("transaction_id"));
        arrayList.add(((AppHelper2) AppState.sessionListener).getTongdunBlackBox());
        // Sorting makes the sign independent of add order; a null among the seven values, such as
        // a null visitorPwd, makes compareTo throw NullPointerException.
        Collections.sort(arrayList, new StringComparator());
        // Sign input: the sorted values joined with '|'
        String str2 = "";
        for (int i = 0; i < arrayList.size(); i++) {
            str2 = CommonUtils2.newBuilderWith(str2).append((String) arrayList.get(i)).toString();
            // No separator follows the last value, e.g. "a", "b", "c" give "a|b|c".
            if (i != arrayList.size() - 1) {
                str2 = CommonUtils2.concatTwoStrings(str2, "|");
            }
        }
        LogHelper.d("b", "getSign");
        String str3 = SessionManager.flavorSecret;
        char[] cArr = Md5Utils.HEX_DIGITS;
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(str3.getBytes(), "HmacSHA256"));
            byte[] doFinal = instance.doFinal(str2.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i2 = 0; doFinal != null && i2 < doFinal.length; i2++) {
                // & 255 turns the signed byte into 0..255, e.g. -1 becomes 255 and "ff"; single
                // digits get a leading zero, so the 32-byte MAC yields 64 hex characters.
                String hexString = Integer.toHexString(doFinal[i2] & 255);
                if (hexString.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexString);
            }
            str = sb.toString().toLowerCase();
            System.out.println(str);
        } catch (Exception e) {
            System.out.println(CommonUtils2.newBuilderWith("Error HmacSHA256 ===========").append(e.getMessage()).toString());
            // On any failure the MD5 below is taken of an empty string instead of the MAC.
            str = "";
        }
        // The sent sign is the MD5 of the hex HMAC, not the HMAC itself.
        hashMap.put("sign", Md5Utils.md5Text(str));
        return ParamEncoder.encode(hashMap);
    }

    /**
     * Only status 200 with a non-empty data.token returns 1; it stores the raw JSON as the result
     * object and saves a returned non-empty pwd in SessionManager.
     */
    @Override
    public int onRawResultContent(String str) {
        if (TextUtils.isEmpty(str)) {
            return 2;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i = jSONObject.getInt("status");
            // A missing "status", or on 200 a missing "data", throws JSONException and yields 2.
            if (i == 200) {
                JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                if (!TextUtils.isEmpty(jSONObject2.optString("token"))) {
                    String optString = jSONObject2.optString("pwd");
                    if (!TextUtils.isEmpty(optString)) {
                        LogHelper.d("b", "login success");
                        SessionManager.instance.setVisitorPwd(optString);
                    }
                    setResultObject(str);
                    return 1;
                }
                LogHelper.d("b", "token isEmpty");
                return 2;
            } else if (i == 12004) {
                LogHelper.d("b", "error pwd");
                setResultObject(Integer.valueOf(i));
                return 5;
            } else if (i == 12053) {
                LogHelper.d("b", "too fast");
                setResultObject(Integer.valueOf(i));
                return 7;
            } else {
                LogHelper.d("b", "failed status" + i);
                setResultObject(Integer.valueOf(i));
                return 2;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public Map<String, String> getGetTextParam() {
        // No GET parameters are supplied; every field travels in the POST body.
        return null;
    }
}
