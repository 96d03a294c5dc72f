/*
 * Hides the message fragment's load-more footer first, then refreshes the adapter and updates the
 * empty state.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.MsgFragment;

public class MsgRefreshRunnable implements Runnable {
   public final MsgFragment fragment;

   public MsgRefreshRunnable(MsgFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      this.fragment.hideFooter();
      this.fragment.adapter.notifyDataSetChanged();
      this.fragment.updateEmptyState();
   }
}
