/*
 * When the first exit animation ends, hides hideView and, unless helper.cancelled is set, starts a
 * one-second AnimatorSet. The set shrinks scaleView to 10% while moving it along a Bezier curve
 * from startPos to endPos. The set is stored in helper.animatorSet, and a ViewHideListener hides
 * the view when the set ends or is cancelled.
 */
package app.selnevel;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

import app.checkin.ui.BezierEvaluator;

public class BoostExitAnimListener implements Animation.AnimationListener {
   public final View hideView;
   public final SelneVelHelper helper;
   public final int[] startPos;
   public final int[] endPos;
   public final View scaleView;

   public BoostExitAnimListener(SelneVelHelper helper, View hideView, View scaleView, int[] startPos, int[] endPos) {
      this.helper = helper;
      this.hideView = hideView;
      this.scaleView = scaleView;
      this.startPos = startPos;
      this.endPos = endPos;
   }

   @Override
   public void onAnimationStart(Animation animation) {

   }

   @Override
   public void onAnimationEnd(Animation animation) {
      this.hideView.setVisibility(View.GONE);
      // hideView is hidden before this check, so it disappears even when the follow-up animation
      // is cancelled.
      if (this.helper.cancelled) {
         return;
      }

      View target = this.scaleView;
      int[] p1 = this.startPos;
      int[] p2 = this.endPos;
      PointF start = new PointF();
      PointF end = new PointF();
      PointF control = new PointF();
      start.x = (float)p1[0];
      start.y = (float)p1[1];
      end.x = (float)p2[0];
      end.y = (float)p2[1];
      // Reduces to start.x, so the control point is (start.x, end.y): start (100,500) and end
      // (300,200) give control (100,200).
      control.x = end.x - 1.0F * (end.x - start.x);
      control.y = end.y;
      ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(target, View.SCALE_X, 1.0F, 0.1F);
      ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(target, View.SCALE_Y, 1.0F, 0.1F);
      ValueAnimator flyXAnim = ValueAnimator.ofObject(new BezierEvaluator(control), start, end);
      flyXAnim.setInterpolator(new AccelerateInterpolator());
      // Translations are measured from start, so the first frame has zero translation and the view
      // moves from where it already sits.
      flyXAnim.addUpdateListener(new PointUpdateListener(this.helper, target, start));
      this.helper.animatorSet = new AnimatorSet();
      // Set on the AnimatorSet, the one-second duration applies to the scale and path animators
      // alike.
      this.helper.animatorSet.setDuration(1000L);
      AnimatorSet set = this.helper.animatorSet;
      Animator[] animators = new Animator[] {scaleXAnim, scaleYAnim, flyXAnim};
      set.playTogether(animators);
      this.helper.animatorSet.start();
      this.helper.animatorSet.addListener(new ViewHideListener(this.helper, target));
   }

   @Override
   public void onAnimationRepeat(Animation animation) {

   }
}
