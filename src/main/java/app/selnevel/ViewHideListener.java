/*
 * Sets the view to GONE when the animator set ends or is cancelled, so the shrunken view does not
 * stay on screen either way; a null view is skipped.
 */
package app.selnevel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ViewHideListener extends AnimatorListenerAdapter {
   public final View view;

   public ViewHideListener(SelneVelHelper helper, View view) {
      this.view = view;
   }

   @Override
   public void onAnimationCancel(Animator animation) {
      super.onAnimationCancel(animation);
      if (this.view != null) {
         this.view.setVisibility(View.GONE);
      }

   }

   @Override
   public void onAnimationEnd(Animator animation) {
      super.onAnimationEnd(animation);
      if (this.view != null) {
         this.view.setVisibility(View.GONE);
      }

   }
}
