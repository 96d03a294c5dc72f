/*
 * Handles the share button: with a callback set, it backs the fragment out, clears its state and
 * reports event 1615.
 */
package com.app.live.audio.view;

import android.view.View;

import app.jsbridge.StatReporter;

import com.torrovex.video.chat.activity.AudioHostBottomListener;

class AudioHostBottomDialog$5 implements View.OnClickListener {
   public final AudioHostBottomDialog dialog;

   public AudioHostBottomDialog$5(AudioHostBottomDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // A null callback makes the tap a no-op; this handler never dismisses the dialog itself.
      if(this.dialog.callback != null) {
         AudioHostBottomListener listener = (AudioHostBottomListener)this.dialog.callback;
         listener.audioUplive.onBackPressed(true);
         listener.audioUplive.clearState();
         StatReporter.reportActivity(1615);
      }

   }
}
