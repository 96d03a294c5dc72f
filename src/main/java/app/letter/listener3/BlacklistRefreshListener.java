/*
 * Drives blacklist loading from the pull-to-refresh view's two callbacks.
 */
package app.letter.listener3;

import android.widget.ListView;

import com.app.letter.view.fragment.BlacklistFragment;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class BlacklistRefreshListener implements PullToRefreshBase.f<ListView> {
   public final BlacklistFragment fragment;

   public BlacklistRefreshListener(BlacklistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void K4(PullToRefreshBase<ListView> refreshView) {
      // K4 resets paging to page 1 before loading, while S2 loads with whatever page the fragment
      // already holds.
      this.fragment.page = 1;
      this.fragment.loadData();
   }

   @Override
   public void S2(PullToRefreshBase<ListView> refreshView) {
      BlacklistFragment fragment = this.fragment;
      fragment.loadData();
   }
}
