/*
 * Takes focus off the blacklist search box on any touch. It returns false so the event is not
 * consumed and the view still handles it.
 */
package app.letter.listener3;

import android.view.MotionEvent;
import android.view.View;

import com.app.letter.view.fragment.BlacklistFragment;

public class BlacklistTouchListener implements View.OnTouchListener {
   public final BlacklistFragment fragment;

   public BlacklistTouchListener(BlacklistFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      this.fragment.searchEdit.clearFocus();
      return false;
   }
}
