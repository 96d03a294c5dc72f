/*
 * Routes banned-list item events to the fragment. A click switches the fragment to view state 10,
 * and an unblock for a user id goes to the fragment's searchByType.
 */
package app.letter.listener3;

import com.app.letter.view.adapter.BannedAdapter;
import com.app.letter.view.fragment.BannedListFragment;

public class BannedItemListener implements BannedAdapter.BannedUserActionListener {
   public final BannedListFragment fragment;

   public BannedItemListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onItemClick() {
      this.fragment.setViewState(10);
   }

   @Override
   public void onUnblock(String userId) {
      BannedListFragment.searchByType(this.fragment, userId);
   }
}
