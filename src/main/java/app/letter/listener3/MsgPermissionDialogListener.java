/*
 * Handles the permission dialog's buttons. The button opens the app settings for the fragment's
 * activity and reports 15301, while closing reports 15302 without opening anything.
 */
package app.letter.listener3;

import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.letter.view.fragment.MsgFragment;
import com.app.util.PermissionUtil;

import app.letter.chat.StatsReporter;

public class MsgPermissionDialogListener implements LMBottomDialogOneButton.OnDialogButtonListener {
   public final MsgFragment fragment;

   public MsgPermissionDialogListener(MsgFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick() {
      PermissionUtil.openAppSettings(this.fragment.act);
      StatsReporter.reportActivity(15301);
   }

   @Override
   public void onClose() {
      StatsReporter.reportActivity(15302);
   }
}
