/*
 * Builds a banner entry from a JSON object, copying each field with optString or optInt so missing
 * keys become empty strings or zero instead of throwing; a null object yields null.
 */
package game.model;

import org.json.JSONObject;

public class BannerInfo {
   public String gid;
   public int type;
   public String url;
   public boolean recommend;
   public String icon;
   public String desc;
   public String tdesc;
   public String turl;
   public String pid;
   public String dicon;

   public static BannerInfo fromJson(JSONObject json) {
      if(json == null) {
         return null;
      } else {
         BannerInfo info = new BannerInfo();
         info.desc = json.optString("desc");
         info.icon = json.optString("icon");
         info.type = json.optInt("type");
         info.gid = json.optString("gid");
         info.url = json.optString("url");
         json.optLong("ctime");
         info.tdesc = json.optString("tdesc");
         info.turl = json.optString("turl");
         info.pid = json.optString("pid");
         // Only an is_recommend value of exactly 1 marks the banner recommended; absent, 0 or 2
         // all give false.
         info.recommend = json.optInt("is_recommend") == 1;
         info.dicon = json.optString("dicon");
         return info;
      }
   }
}
