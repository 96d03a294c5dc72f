/*
 * Holds the client's first-recharge info, a page state and the settings for the returning-users
 * entry, and parses the optional flash and marquee blocks of a JSON config. requestConfig only
 * sends the first-recharge status request for a room. The caller receives the response through its
 * callback and can then store it with setConfig, which isEnabled reads. parseFlashConfig builds a
 * FlashConfig from a JSON object and hands its "marquee" child to MarqueeInfo.parseMarquee.
 */
package com.app.user.account;

import app.api.ResultCallback;
import app.live.ui.FirstRechargeInfo;
import app.live.ui.PageState;
import app.recharge.request.FirstRechargeStatusRequest;

import com.app.common.http.HttpManager;

import org.json.JSONObject;

public class AccountConfig {
   public FirstRechargeInfo config = new FirstRechargeInfo();
   public PageState settings = new PageState();
   /**
    * The entry to the returning users' page on the home screen: showType 3 shows it, 2 shows it
    * while return tasks are on, anything else hides it; url is the page it opens.
    */
   public ReturnEntry returnEntry = new ReturnEntry();

   public static class ReturnEntry {
      public int showType;
      public String url = "";
   }

   /**
    * The request is handed to the shared HttpManager and runs asynchronously, so this instance is
    * not changed here and results arrive only through the callback.
    */
   public static void requestConfig(String roomId, ResultCallback callback) {
      FirstRechargeStatusRequest req = new FirstRechargeStatusRequest(callback, roomId);
      HttpManager.getInstance().sendMessage(req);
   }

   public boolean isEnabled() {
      return this.config.status == 1;
   }

   /**
    * A null argument is ignored and the previous info is kept, so isEnabled can still read
    * config.status afterwards.
    */
   public void setConfig(FirstRechargeInfo config) {
      if (config != null) {
         this.config = config;
      }
   }

   public static class GuarantorInfo {
      public String name;
      public String avatar;
   }

   public static class FlashConfig {
      public int flashName = 0;
      public MarqueeInfo marquee;
      public GuarantorInfo guarantor;

      /**
       * Returns null only for a null object. Otherwise flashName defaults to 0, guarantor stays
       * null when the "guarantor" key is absent, and marquee is null when "marquee" is absent.
       */
      public static FlashConfig parseFlashConfig(JSONObject object) {
         FlashConfig ret = null;
         if (object != null) {
            FlashConfig flashCfg = new FlashConfig();
            flashCfg.flashName = object.optInt("flashName", 0);
            JSONObject robjGuarantee = object.optJSONObject("guarantor");
            if (robjGuarantee != null) {
               GuarantorInfo guarantorInfo = new GuarantorInfo();
               guarantorInfo.name = robjGuarantee.optString("name");
               guarantorInfo.avatar = robjGuarantee.optString("avatar");
               flashCfg.guarantor = guarantorInfo;
            }

            flashCfg.marquee = MarqueeInfo.parseMarquee(object.optJSONObject("marquee"));
            ret = flashCfg;
         }

         return ret;
      }

      public boolean isFlashing() {
         return this.flashName == 1;
      }
   }

   public static class MarqueeInfo {
      public int isFlash;
      public String barUrl;
      public String pointUrl;
      public String normalColor;

      /**
       * Reads the "f"-prefixed keys. Missing strings come back from optString as "" and a missing
       * isFlash as 0, so a present but empty object still yields a non-null MarqueeInfo.
       */
      public static MarqueeInfo parseMarquee(JSONObject jsonObject) {
         if (jsonObject == null) {
            return null;
         } else {
            try {
               MarqueeInfo info = new MarqueeInfo();
               info.isFlash = jsonObject.optInt("isFlash");
               info.barUrl = jsonObject.optString("fBarUrl");
               info.pointUrl = jsonObject.optString("fPointUrl");
               info.normalColor = jsonObject.optString("fNormalColor");
               jsonObject.optString("fAnimColor");
               return info;
            } catch (Exception e) {
               e.printStackTrace();
               return null;
            }
         }
      }

      public boolean isFlashing() {
         return this.isFlash == 1;
      }
   }
}
