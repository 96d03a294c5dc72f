/*
 * Hides the blacklist fragment's keyboard on the done, next or unspecified input-method actions.
 * It returns true for every action, so the editor's default handling is always consumed.
 */
package app.letter.listener3;

import android.view.KeyEvent;
import android.widget.TextView;

import com.app.letter.view.fragment.BlacklistFragment;

public class BlacklistEditorActionListener implements TextView.OnEditorActionListener {
   public final BlacklistFragment fragment;

   public BlacklistEditorActionListener(BlacklistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      if (actionId == 6 || actionId == 5 || actionId == 0) {
         this.fragment.hideKeyboard();
      }

      return true;
   }
}
