/*
 * Wraps a KingDomCreateActivity as a GroupBadgeAdapter.BadgeSelectListener; no methods beyond the
 * constructor are declared.
 */
package app.letter.listener;

import com.app.letter.view.activity.KingDomCreateActivity;
import com.app.letter.view.adapter.GroupBadgeAdapter;

public class KingdomBadgeAdapterListener implements GroupBadgeAdapter.BadgeSelectListener {
   public final KingDomCreateActivity activity;

   public KingdomBadgeAdapterListener(KingDomCreateActivity activity) {
      this.activity = activity;
   }
}
