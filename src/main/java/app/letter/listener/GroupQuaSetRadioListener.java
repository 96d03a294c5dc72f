/*
 * Wraps a GroupQuaSetActivity as an ExtendedRadioGroup.CheckedListener; no methods beyond the
 * constructor are declared.
 */
package app.letter.listener;

import com.app.letter.view.activity.GroupQuaSetActivity;
import com.app.user.account.ExtendedRadioGroup;

public class GroupQuaSetRadioListener implements ExtendedRadioGroup.CheckedListener {
   public final GroupQuaSetActivity activity;

   public GroupQuaSetRadioListener(GroupQuaSetActivity activity) {
      this.activity = activity;
   }
}
