/*
 * Switches the banned-list fragment between four view states, based on the search box's focus and
 * whether it holds text.
 */
package app.letter.listener3;

import android.view.View;

import com.app.letter.view.fragment.BannedListFragment;

public class BannedSearchFocusListener implements View.OnFocusChangeListener {
   public final BannedListFragment fragment;

   public BannedSearchFocusListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      // Focused with text gives state 3, focused and empty gives 1, unfocused with text gives 4,
      // and unfocused and empty gives 2.
      if (hasFocus) {
         if (!this.fragment.searchInput.getText().toString().isEmpty()) {
            this.fragment.setViewState(3);
            return;
         }

         this.fragment.setViewState(1);
         return;
      } else if (!this.fragment.searchInput.getText().toString().isEmpty()) {
         this.fragment.setViewState(4);
         return;
      }

      this.fragment.setViewState(2);
   }
}
