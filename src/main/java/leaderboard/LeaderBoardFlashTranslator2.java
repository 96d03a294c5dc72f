/*
 * Updates the view's flashLayout translationX on every animation frame, using the animator's
 * current float value as the horizontal offset.
 */
package leaderboard;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.leaderboard.LeaderBoardFlashView;

public class LeaderBoardFlashTranslator2 implements ValueAnimator.AnimatorUpdateListener {
   public final LeaderBoardFlashView view;

   public LeaderBoardFlashTranslator2(LeaderBoardFlashView view) {
      this.view = view;
   }

   public void onAnimationUpdate(ValueAnimator value) {
      float translation = ((Float)value.getAnimatedValue()).floatValue();
      // Checked each frame, so a null flashLayout just skips that update instead of throwing.
      if(this.view.flashLayout != null) {
         this.view.flashLayout.setTranslationX(translation);
      }

   }
}
