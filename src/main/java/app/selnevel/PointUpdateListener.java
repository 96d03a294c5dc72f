/*
 * Moves target along the points of a PointF-valued animator by setting its translation to the
 * point minus offset, so offset (100,500) and point (150,400) give (50,-100). Values that are not
 * PointF are ignored.
 */
package app.selnevel;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

public class PointUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final View target;
   public final PointF offset;

   public PointUpdateListener(SelneVelHelper helper, View target, PointF offset) {
      this.target = target;
      this.offset = offset;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator animation) {
      Object value = animation.getAnimatedValue();
      if (!(value instanceof PointF)) {
         return;
      }
      PointF point = (PointF)value;
      this.target.setTranslationX(point.x - this.offset.x);
      this.target.setTranslationY(point.y - this.offset.y);
   }
}
