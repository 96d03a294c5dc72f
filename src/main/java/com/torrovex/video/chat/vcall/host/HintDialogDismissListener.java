/*
 * When the hint dialog is shown, this marks it as shown on its hint manager, then calls bindUser
 * with the dialog's stored user and hint type.
 */
package com.torrovex.video.chat.vcall.host;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class HintDialogDismissListener implements LMDialogItem.OnDialogShowListener {
   public final HostVCallHintDialog dialog;

   public HintDialogDismissListener(HostVCallHintDialog dialog) {
      this.dialog = dialog;
   }

   public void onShow(LMDialogItem dialogItem) {
      this.dialog.hintManager.setDialogShown(true);
      HostVCallHintDialog hintDialog = this.dialog;
      hintDialog.bindUser(hintDialog.user, hintDialog.hintType);
   }
}
