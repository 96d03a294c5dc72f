/*
 * Animator listener that moves the view's flashLayout horizontally to each animated value,
 * skipping frames while flashLayout is null.
 */
package leaderboard;

import android.animation.ValueAnimator;

import com.torrovex.video.chat.leaderboard.LeaderBoardFlashView;

public class LeaderBoardFlashTranslator implements ValueAnimator.AnimatorUpdateListener {
  public final LeaderBoardFlashView view;

  public LeaderBoardFlashTranslator(LeaderBoardFlashView view) {
    this.view = view;
  }

  public void onAnimationUpdate(ValueAnimator value) {
    // The cast assumes the animator produces Float values, as one built with ofFloat does.
    float translation = (Float)value.getAnimatedValue();
    if(this.view.flashLayout != null) {
      this.view.flashLayout.setTranslationX(translation);
    }

  }
}
