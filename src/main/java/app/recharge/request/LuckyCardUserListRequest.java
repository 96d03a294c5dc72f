/*
 * Asks the lucky-card user list endpoint, with no query or body parameters, for first-recharge
 * details (h5 page, countdown, box image, test group) and wraps them in a LuckyCardResult.
 */
package app.recharge.request;

import com.app.user.account.SessionManager;

import app.api.ResultCallback;
import app.global.StringUtils;

import java.util.Map;

import app.live.ui.FirstRechargeInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyCardUserListRequest extends SessionManager.SessionHttpMsg {
   public String getBaseUrl() {
      return StringUtils.appendWithKey(new StringBuilder(), "/firstrecharge/luckyCardUserList");
   }

   public Map<String, String> getGetTextParam() {
      return null;
   }

   /**
    * Returns 1 whenever the reply has a data object; fields are read with opt getters, so absent
    * keys give empty strings and a countdown of 0 rather than a failure. Missing data or
    * unparsable JSON returns 2.
    */
   public int onRawResultContent(String content) {
      try {
         JSONObject data = new JSONObject(content).optJSONObject("data");
         if(data != null) {
            FirstRechargeInfo info = new FirstRechargeInfo();
            info.h5Url = data.optString("h5");
            info.leftTime = data.optLong("countdown");
            info.boxImg = data.optString("boxImg");
            info.abTestGroup = data.optString("abTestGroup");
            LuckyCardResult result = new LuckyCardResult();
            result.info = info;
            this.setResultObject(result);
            return 1;
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return 2;
   }

   public String getPostTextParam() {
      return null;
   }

   public LuckyCardUserListRequest(ResultCallback callback) {
      super(true);
      this.setCallback(callback);
      this.setCanBatch(true);
      this.build();
   }

   public static class LuckyCardResult {
      public FirstRechargeInfo info;
   }
}
