/*
 * Posts the host_id to the first-recharge status endpoint and parses the reply's data object into
 * a FirstRechargeInfo wrapped in a FirstRechargeStatusResult. The constructor sets the callback
 * and batching before build(), so those settings are in place when the request is assembled.
 */
package app.recharge.request;

import androidx.browser.trusted.e_2;

import app.params.ParamEncoder;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.HashMap;
import java.util.Map;

import app.live.ui.FirstRechargeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstRechargeStatusRequest extends SessionManager.SessionHttpMsg {
   public String hostId;

   public FirstRechargeStatusRequest(ResultCallback callback, String hostId) {
      super(true);
      this.hostId = hostId;
      this.setCallback(callback);
      this.setCanBatch(true);
      this.build();
   }

   public String getBaseUrl() {
      return StringUtils.appendWithKey(new StringBuilder(), "/firstrecharge/status");
   }

   /**
    * Parameters travel in the POST body from getPostTextParam, so the query map is empty.
    */
   public Map<String, String> getGetTextParam() {
      return new HashMap();
   }

   /**
    * Returns 1 and sets the result object only when data exists and fromJson yields non-null info;
    * a missing data object, a null parse or malformed JSON all return 2.
    */
   public int onRawResultContent(String content) {
      e_2.b("onRawResultContent content = ", content, "FirstRechargeStatusMess");
      try {
         JSONObject data = new JSONObject(content).optJSONObject("data");
         if(data != null) {
            FirstRechargeStatusResult result = new FirstRechargeStatusResult();
            FirstRechargeInfo info = FirstRechargeInfo.fromJson(data);
            if(info != null) {
               result.info = info;
               this.setResultObject(result);
               return 1;
            }
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return 2;
   }

   public String getPostTextParam() {
      HashMap params = new HashMap();
      params.put("host_id", this.hostId);
      return ParamEncoder.encode(params);
   }

   public static class FirstRechargeStatusResult {
      public FirstRechargeInfo info;
   }
}
