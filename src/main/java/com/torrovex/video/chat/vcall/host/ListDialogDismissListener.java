/*
 * When the list dialog is cancelled, this tells the callback the list closed and hides the hints
 * through the hint manager. It then drops the dialog's reference to its dialog item.
 */
package com.torrovex.video.chat.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class ListDialogDismissListener implements LMDialogItem.OnDialogCancelListener {
   public final HostVCallListDialog dialog;

   public ListDialogDismissListener(HostVCallListDialog dialog) {
      this.dialog = dialog;
   }

   public void onCancel(LMDialogItem dialogItem) {
      if(this.dialog.callback != null) {
         this.dialog.callback.onListClosed();
      }

      if(this.dialog.hintManager != null) {
         this.dialog.hintManager.updateHintVisibility(false);
      }

      this.dialog.dialog = null;
   }
}
