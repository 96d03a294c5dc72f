/*
 * Opens the room's block list from the host panel. If the fragment reached through the dialog
 * callback is still alive, it builds a BlockListDialog in super-admin, non-simple mode for its
 * anchor and room and shows it under the tag "banned".
 */
package com.app.live.audio.view;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.letter.view.dialog.BlockListDialog;
import com.torrovex.video.chat.activity.AudioHostBottomListener;
import com.torrovex.video.chat.activity.ChatFraAudioUplive;

class AudioHostBottomDialog$4 implements View.OnClickListener {
   public final AudioHostBottomDialog dialog;

   public AudioHostBottomDialog$4(AudioHostBottomDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // The callback must be an AudioHostBottomListener whose audioUplive is a ChatFraAudioUplive;
      // a null callback throws here.
      ChatFraAudioUplive audioUplive = (ChatFraAudioUplive)((AudioHostBottomListener)this.dialog.callback).audioUplive;
      if(audioUplive.isActivityAlive()) {
         FragmentActivity activity = audioUplive.getActivity();
         String anchorId = audioUplive.anchorId;
         String roomId = audioUplive.roomId;
         BlockListDialog blockListDialog = new BlockListDialog();
         blockListDialog.mContext = activity;
         blockListDialog.ownerId = anchorId;
         blockListDialog.simpleMode = false;
         blockListDialog.superAdmin = true;
         blockListDialog.roomId = roomId;
         // Stored on the fragment, replacing any earlier block list dialog reference, before it is
         // shown.
         audioUplive.blockListDialog2 = blockListDialog;
         audioUplive.blockListDialog2.show(audioUplive.getChildFragmentManager(), "banned");
      }

      // Runs whether or not the block list was shown.
      this.dialog.dismiss();
   }
}
