/*
 * Touch listener for an H5DialogFragment that hides the share bar on the first touch after
 * hideCloseButton is set and consumes that touch.
 */
package app.notification.listener;

import android.view.MotionEvent;
import android.view.View;

import com.app.notification.H5DialogFragment;

public class H5DialogTouchListener implements View.OnTouchListener {
   public final H5DialogFragment fragment;

   public H5DialogTouchListener(H5DialogFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean consumed;
      if (this.fragment.hideCloseButton) {
         this.fragment.shareFragment.setShareBarVisible(Boolean.FALSE);
         // Cleared here, so later touches return false and reach the view normally until the flag
         // is set again.
         this.fragment.hideCloseButton = false;
         consumed = true;
      } else {
         consumed = false;
      }

      return consumed;
   }
}
