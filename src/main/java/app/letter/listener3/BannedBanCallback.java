/*
 * Forwards the result of a request to the banned-list fragment on its UI handler, passing the
 * stored text and true to the fragment's shared removal-result handler.
 */
package app.letter.listener3;

import com.app.letter.view.fragment.BannedListFragment;

import app.api.ResultCallback;

public class BannedBanCallback implements ResultCallback {
   public final BannedListFragment fragment;
   public final String text;

   public BannedBanCallback(BannedListFragment fragment, String text) {
      this.fragment = fragment;
      this.text = text;
   }

   @Override
   public void onResult(int result, Object data) {
      this.fragment.uiHandler.post(new Runnable() {
         @Override
         public void run() {
            // Skips the update once the fragment's activity is no longer alive, because the result
            // may arrive later.
            if (BannedBanCallback.this.fragment.isActivityAlive()) {
               BannedListFragment.onRemoveResult(BannedBanCallback.this.fragment, result, BannedBanCallback.this.text, true);
            }

         }
      });
   }
}
