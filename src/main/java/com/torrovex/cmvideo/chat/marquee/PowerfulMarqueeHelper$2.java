/*
 * Handles a tap on a marquee chat message. It reads the message's extra JSON for a VIP level.
 * Levels 2 and 3 go to the callback's VIP handler, and any other level opens the sender's user
 * card. Both paths drop rapid repeat taps and report the tap through ConfigReader. Nothing happens
 * when the helper has no message or the extra text is empty.
 */
package com.torrovex.cmvideo.chat.marquee;

import android.text.TextUtils;
import android.view.View;

import sdk.base.stat.ConfigReader;
import sdk.live.chat.marquee.helper.PowerfulMarqueeHelper;

import app.video.chat.HeadIconInfo;
import com.app.live.utils.CommonsSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class PowerfulMarqueeHelper$2 implements View.OnClickListener {
   public final PowerfulMarqueeHelper helper;

   public PowerfulMarqueeHelper$2(PowerfulMarqueeHelper helper) {
      this.helper = helper;
   }

   public void onClick(View view) {
      if (this.helper.msg != null) {
         String extra = this.helper.msg.getmExtra();
         if (TextUtils.isEmpty(extra)) {
            return;
         }

         // Stays 0 when the JSON does not parse, and optInt also gives 0 when the key is absent,
         // so such messages take the user-card path.
         int vipLevel = 0;

         try {
            vipLevel = (new JSONObject(extra)).optInt("vipLevel");
         } catch (JSONException e) {
            e.printStackTrace();
         }

         if (vipLevel != 2 && vipLevel != 3) {
            if (CommonsSDK.isRapidClick()) {
               return;
            }

            if (this.helper.callback != null && !this.helper.callback.isUserCardDisabled()) {
               this.helper.callback.showUserCard(HeadIconInfo.fromFields(this.helper.msg.getmUid(), this.helper.msg.getmNickName(), this.helper.msg.getmIconUrl()));
               // Reported with result 0, and only when the card was actually requested.
               ConfigReader.report(1, vipLevel, this.helper.msg.getmUid(), (byte)0);
            }
         } else {
            if (CommonsSDK.isRapidClick()) {
               return;
            }

            // Stays 0 when there is no callback or the VIP handler returns false; unlike the other
            // path, the report below is sent either way.
            byte result = 0;
            if (this.helper.callback != null) {
               if (this.helper.callback.onVipMarqueeClick(this.helper.msg.getmVid(), this.helper.msg.getmUid())) {
                  result = 1;
               } else {
                  result = 0;
               }
            }

            ConfigReader.report(1, vipLevel, this.helper.msg.getmUid(), result);
         }
      }

   }
}
