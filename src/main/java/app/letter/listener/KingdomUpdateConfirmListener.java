/*
 * Confirm action of a kingdom update dialog. When the activity's pendingMode is positive, it opens
 * a second KindomUpdateDialog, pre-filled with the stored group name, whose confirm goes to
 * KingdomUpdateSaveListener. Otherwise it creates the kingdom at once from the activity's account,
 * selected badge and edit fields.
 */
package app.letter.listener;

import android.text.TextUtils;

import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.dialog.KindomUpdateDialog;

public class KingdomUpdateConfirmListener implements KindomUpdateDialog.UpdateListener {
   public final KingDomCreateActivity activity;
   public final String groupName;

   public KingdomUpdateConfirmListener(KingDomCreateActivity activity, String groupName) {
      this.activity = activity;
      this.groupName = groupName;
   }

   @Override
   public void onConfirm() {
      if (activity.pendingMode > 0) {
         String name = this.groupName;
         KindomUpdateDialog dialog = new KindomUpdateDialog(activity);
         dialog.listener = new KingdomUpdateSaveListener(activity);
         dialog.show();
         // Text is set after show(), so messageView has been created; an empty name leaves the field
         // blank.
         if (dialog.messageView != null && !TextUtils.isEmpty(name)) {
            dialog.messageView.setText(name);
         }
      } else {
         // The name and declaration are read from the edit fields at confirm time, not from the
         // groupName captured when this listener was built.
         KingDomCreateActivity.createKingdom(activity, activity.accountId,
            activity.selectedBadge, activity.nameEdit.getText().toString(),
            activity.declarationEdit.getText().toString());
      }

   }
}
