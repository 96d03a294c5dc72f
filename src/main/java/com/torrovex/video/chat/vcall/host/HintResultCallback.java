/*
 * Applies a mute result on the UI thread: whatever code and result arrive, it stores the flag as
 * the user's muted state and sets the matching mute icon's visibility.
 */
package com.torrovex.video.chat.vcall.host;

import app.api.ResultCallback;

public class HintResultCallback implements ResultCallback {
   public final boolean flag;
   public final VCallUser user;
   public final HostVCallHintManage manage;

   public HintResultCallback(HostVCallHintManage manage, VCallUser user, boolean flag) {
      this.manage = manage;
      this.user = user;
      this.flag = flag;
   }

   public void onResult(int code, Object result) {
      this.manage.uiHandler.post(new Runnable() {
         public void run() {
            if(user != null) {
               user.muted = flag;
               if(manage.listener != null) {
                  if(user == manage.belowUser) {
                     // 0 is View.VISIBLE and 8 is View.GONE, so the icon shows only while muted;
                     // belowUser decides which icon, anything else uses the above icon.
                     manage.belowMuteIcon.setVisibility(!flag?8:0);
                  } else {
                     manage.aboveMuteIcon.setVisibility(!flag?8:0);
                  }
               }
            }

         }
      });
   }
}
