/*
 * Finishes a follow-list page load. If a load was marked, it clears the loaded flag, scrolls the
 * content back to the top and hides the footer. It then refreshes the adapter and updates the
 * empty state.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.adapter.MsgAdapter;
import com.app.letter.view.fragment.UnFollwFollwFragment;

public class UnFollowRefreshRunnable implements Runnable {
   public final UnFollwFollwFragment fragment;

   public UnFollowRefreshRunnable(UnFollwFollwFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      if (this.fragment.loaded) {
         this.fragment.loaded = false;
         this.fragment.contentLayout.scrollTo(0, 0);
         this.fragment.footerView.setVisibility(View.GONE);
      }

      try {
         MsgAdapter adapter = this.fragment.adapter;
         if (adapter != null) {
            // When items are present, notifyItemRangeChanged covers 0 to size; with none, a full
            // notify is used. Exceptions are printed so the empty-state update still runs.
            int size = adapter.getItemCount();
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
