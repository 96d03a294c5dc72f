/*
 * Settles a RollingTextView after its number animation stops. On end or cancel it copies toNumber
 * into fromNumber and shows toNumber as text, so the next roll starts from the displayed value.
 */
package com.app.user.view;

import android.animation.Animator;

/**
 * Listener for animation events.
 * This is used to handle transitions to the next number.
 */
public class RollingTextAnimatorListener implements Animator.AnimatorListener {

  public final RollingTextView view;

  public RollingTextAnimatorListener(RollingTextView view) {
    this.view = view;
  }


  @Override public void onAnimationStart(Animator animator) {
  }

  @Override public void onAnimationEnd(Animator animator) {
    view.fromNumber = view.toNumber;
    view.setText("" + view.toNumber);
  }

  /**
   * Example: a roll from 5 to 12 that is cancelled midway still leaves fromNumber at 12 and the
   * text as 12.
   */
  @Override public void onAnimationCancel(Animator animator) {
    view.fromNumber = view.toNumber;
    view.setText("" + view.toNumber);
  }

  @Override public void onAnimationRepeat(Animator animator) {
  }
}
