/*
 * Handles the whisper button by either launching the login guide or, through the callback's
 * fragment, backing out and opening the whisper list.
 */
package com.app.live.audio.view;

import android.app.Activity;
import android.view.View;

import app.jsbridge.StatReporter;

import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.torrovex.video.chat.activity.AudioHostBottomListener;

class AudioHostBottomDialog$6 implements View.OnClickListener {
   public final AudioHostBottomDialog dialog;

   public AudioHostBottomDialog$6(AudioHostBottomDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // A valid account sends the tap to LoginGuideDialog and returns early, skipping the report
      // and the dismiss below.
      if(AccountManager2.INSTANCE.hasValidAccount()) {
         LoginGuideDialog.launch((Activity)this.dialog.mContext, "4");
         return;
      } else if(this.dialog.callback != null) {
         AudioHostBottomListener listener = (AudioHostBottomListener)this.dialog.callback;
         listener.audioUplive.onBackPressed(true);
         StatReporter.reportActivity(5006);
         listener.audioUplive.toggleWhisperList(true);
      }

      // Reached only when there is no valid account, and runs even with a null callback.
      StatReporter.reportActivity(1629);
      this.dialog.dismiss();
   }
}
