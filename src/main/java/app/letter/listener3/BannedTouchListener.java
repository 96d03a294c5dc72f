/*
 * Clears focus from the banned-list search input on any touch. It returns false so the event is
 * not consumed and the view still handles it.
 */
package app.letter.listener3;

import android.view.MotionEvent;
import android.view.View;

import com.app.letter.view.fragment.BannedListFragment;

public class BannedTouchListener implements View.OnTouchListener {

   public final BannedListFragment fragment;

   public BannedTouchListener(BannedListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      this.fragment.searchInput.clearFocus();
      return false;
   }
}
