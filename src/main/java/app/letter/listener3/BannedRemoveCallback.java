/*
 * Applies the result of a remove request to the banned-list fragment on its UI handler. It hides
 * the loading view, and on success removes the user by the stored text and updates the list and
 * empty-state visibility.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.fragment.BannedListFragment;

import app.api.ResultCallback;

public class BannedRemoveCallback implements ResultCallback {
   public final BannedListFragment fragment;
   public final String text;

   public BannedRemoveCallback(BannedListFragment fragment, String text) {
      this.fragment = fragment;
      this.text = text;
   }

   @Override
   public void onResult(int result, Object data) {
      Runnable r = new Runnable() {
         @Override
         public void run() {
            if (BannedRemoveCallback.this.fragment.isActivityAlive()) {
               BannedRemoveCallback.this.fragment.loadingView.setVisibility(View.GONE);
               // Only result code 1 changes the list. Any other code just hides the loading view
               // and leaves the items as they were.
               if (result == 1) {
                  BannedRemoveCallback.this.fragment.adapter.removeUser(BannedRemoveCallback.this.text);
                  // The recycler is hidden when no items remain and shown otherwise, before the
                  // empty state is refreshed.
                  if (BannedRemoveCallback.this.fragment.adapter.getItemCount() == 0) {
                     BannedRemoveCallback.this.fragment.bannedRecycler.setVisibility(View.GONE);
                  } else {
                     BannedRemoveCallback.this.fragment.bannedRecycler.setVisibility(View.VISIBLE);
                  }

                  BannedRemoveCallback.this.fragment.updateEmptyState();
               }
            }

         }
      };
      this.fragment.uiHandler.post(r);
   }
}
