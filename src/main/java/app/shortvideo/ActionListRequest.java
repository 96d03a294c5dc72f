/*
 * Builds a session-aware POST request for a paged action list and turns its JSON reply into an
 * ActionListResult. The constructor stores the paging and filter fields, then calls build().
 * getPostTextParam encodes those fields as a form body. onRawResultContent checks the reply
 * status, passes the "data" object to parseResult, stores the parsed object with setResultObject
 * and returns a result code.
 */
package app.shortvideo;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.global.StringUtils;

import com.app.user.account.SessionManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionListRequest extends SessionManager.SessionHttpMsg {
   public int page;
   public int pageSize;
   public String type;
   public String title;

   public ActionListRequest(int page, int pageSize, String type, String tag, ResultCallback callback) {
      super(true);
      this.page = page;
      this.pageSize = pageSize;
      this.type = type;
      this.title = tag;
      this.setCallback(callback);
      // build() comes last, so it runs only after every field and the callback are in place.
      this.build();
   }

   /**
    * items stays null when "list" is absent, and entries that are not JSON objects are skipped. A
    * missing "hasnext" leaves hasNext at 0.
    */
   public final ActionListRequest.ActionListResult parseResult(JSONObject data) {
      JSONArray array = data.optJSONArray("list");
      ActionListRequest.ActionListResult resultObject = new ActionListRequest.ActionListResult();
      if (array != null) {
         resultObject.items = new ArrayList();

         for(int i = 0; i < array.length(); ++i) {
            JSONObject obj = array.optJSONObject(i);
            if (obj != null) {
               ActionListRequest.ActionItem item = new ActionListRequest.ActionItem();
               item.title = obj.optString("title");
               item.count = obj.optString("num");
               resultObject.items.add(item);
            }
         }
      }

      resultObject.hasNext = data.optInt("hasnext");
      return resultObject;
   }

   public Map<String, String> getGetTextParam() {
      return null;
   }

   public String getPostTextParam() {
      StringBuilder sb = new StringBuilder();

      try {
         sb.append("page=" + URLEncoder.encode("" + this.page, "UTF-8"));
         sb.append("&pageSize=" + URLEncoder.encode("" + this.pageSize, "UTF-8"));
         // String concatenation turns a null type or title into the text "null" before it is
         // encoded.
         sb.append("&type=" + URLEncoder.encode("" + this.type, "UTF-8"));
         sb.append("&title=" + URLEncoder.encode("" + this.title, "UTF-8"));
         return sb.toString().trim();
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
         return "";
      }
   }

   public String getBaseUrl() {
      return StringUtils.appendWithKey(new StringBuilder(), "/VideoActivity/getActionList");
   }

   public int onRawResultContent(String result) {
      // Returns 2 unless the reply parses, has status 200 and a "data" object, in which case it
      // returns 1. A missing "data" throws before errorId changes, so the result stays 2.
      int errorId = 2;
      ActionListRequest.ActionListResult resultObject = null;
      if (!TextUtils.isEmpty(result)) {
         try {
            JSONObject json = new JSONObject(result);
            int errno = json.getInt("status");
            if (errno == 200) {
               resultObject = this.parseResult(json.getJSONObject("data"));
               errorId = 1;
            }
         } catch (JSONException e) {
         }
      }

      // The result object is set even on failure, as null.
      this.setResultObject(resultObject);
      return errorId;
   }

   /**
    * Not static, so each instance is bound to the request that created it.
    */
   public class ActionListResult {
      public List<ActionListRequest.ActionItem> items;
      public int hasNext;
   }

   public static class ActionItem {
      public String title;
      public String count;
   }
}
