/*
 * Finishes a page load on the unfollowed chat screen and refreshes its list.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.fragment.UnFollowChatFragment;

public class UnFollowChatRefreshRunnable implements Runnable {
   public final UnFollowChatFragment fragment;

   public UnFollowChatRefreshRunnable(UnFollowChatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      // Only when the loaded flag marks a load-more is the footer hidden and the content scrolled
      // back to the top.
      if (this.fragment.loaded) {
         this.fragment.loaded = false;
         this.fragment.contentLayout.scrollTo(0, 0);
         this.fragment.footerView.setVisibility(View.GONE);
      }

      try {
         MsgAdapter adapter = this.fragment.adapter;
         if (adapter != null) {
            int size = adapter.getItemCount();
            // A non-empty adapter gets a range change over all items, for example 0 to 12 for 12
            // items, while an empty one gets a full data-set change. Exceptions are printed so the
            // empty-state update still runs.
            if (size > 0) {
               this.fragment.adapter.notifyItemRangeChanged(0, size);
            } else {
               this.fragment.adapter.notifyDataSetChanged();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      this.fragment.updateEmptyState();
   }
}
