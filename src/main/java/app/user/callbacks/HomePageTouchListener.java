/*
 * Dims the fragment's upLiveButton while a finger rests or moves on it.
 */
package app.user.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.app.user.HomePageFra;

public class HomePageTouchListener implements View.OnTouchListener {
   public final HomePageFra fragment;

   public HomePageTouchListener(HomePageFra fragment) {
      this.fragment = fragment;
   }

   public boolean onTouch(View view, MotionEvent event) {
      // 0 and 2 are MotionEvent ACTION_DOWN and ACTION_MOVE, which give half alpha; up, cancel and
      // other actions restore full alpha. Returning false leaves the event unconsumed.
      if(event.getAction() != 0 && event.getAction() != 2) {
         this.fragment.upLiveButton.setAlpha(1.0F);
         return false;
      } else {
         this.fragment.upLiveButton.setAlpha(0.5F);
         return false;
      }
   }
}
