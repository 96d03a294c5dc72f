/*
 * Hides the banned-list fragment's keyboard when the input method reports done (6), next (5) or an
 * unspecified action (0). It returns true for every action, so the editor's default handling is
 * consumed.
 */
package app.letter.listener3;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.letter.view.fragment.BannedListFragment;

public class BannedEditorActionListener implements TextView.OnEditorActionListener {
   public final BannedListFragment fragment;

   public BannedEditorActionListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      if (actionId == 6 || actionId == 5 || actionId == 0) {
         this.fragment.hideKeyboard();
      }

      return true;
   }
}
