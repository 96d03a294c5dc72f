/*
 * On a swipe refresh, restarts the contact list at page 1, requests it through fetchBonus with a
 * ContactResultListener for the fragment, and clears the search box.
 */
package app.letter.listener3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.letter.view.fragment.MsgContactFragment;

import app.player.manager.PlayerConfigManager;

public class MsgContactRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

   public final MsgContactFragment fragment;

   public MsgContactRefreshListener(MsgContactFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onRefresh() {
      MsgContactFragment fragment = this.fragment;
      // The page is reset before the call because the call reads fragment.page as its page
      // argument.
      fragment.page = 1;
      PlayerConfigManager.getInstance().fetchBonus(new ContactResultListener(fragment), fragment.page, 50, "");
      this.fragment.searchEdit.getText().clear();
   }
}
