/*
 * Handles an unblock from the banned list by passing the user id to the fragment's searchByType.
 * It then reports the unblock with the owner id and the fragment's type plus 8. Item clicks do
 * nothing.
 */
package app.letter.listener3;

import com.app.letter.view.adapter.BannedAdapter;
import com.app.letter.view.fragment.BannedListFragment;

import entry.model.ConfigEntryFactory;

public class BannedListItemListener implements BannedAdapter.BannedUserActionListener {

   public final BannedListFragment fragment;

   public BannedListItemListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick() {
   }

   @Override
   public void onUnblock(String userId) {
      BannedListFragment.searchByType(this.fragment, userId);

      BannedListFragment fragment = this.fragment;
      ConfigEntryFactory.reportForbidden(fragment.ownerId, fragment.type + 8, 2, userId);
   }
}
