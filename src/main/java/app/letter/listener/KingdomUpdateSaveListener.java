/*
 * Confirm action of the second update dialog: creates the kingdom from the activity's account id,
 * selected badge and the current text of the name and declaration fields, read when confirm is
 * pressed.
 */
package app.letter.listener;

import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.dialog.KindomUpdateDialog;

public class KingdomUpdateSaveListener implements KindomUpdateDialog.UpdateListener {
   public final KingDomCreateActivity activity;

   public KingdomUpdateSaveListener(KingDomCreateActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onConfirm() {
      KingDomCreateActivity.createKingdom(activity, activity.accountId, activity.selectedBadge, activity.nameEdit.getText().toString(), activity.declarationEdit.getText().toString());
   }
}
